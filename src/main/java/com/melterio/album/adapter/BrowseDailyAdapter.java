/*
 * Binds one row per day with its date, its total and an arrow whose icon follows the item's show
 * flag. The detail area and its tags appear only for expanded items whose detail list is not
 * empty. The tag views are inflated through the activity MyApplication reports as current.
 * Collapsing is applied straight to the bound views and item, while expanding depends on whichever
 * handler receives the posted event updating the item and the list.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.dto.BrowseChartBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.view.base.BaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Daily rows that expand to show detail tags. Tapping a collapsed row posts
 * TYPE_ON_BROWSE_DAILY_CLICK; collapsing is handled here.
 */
public class BrowseDailyAdapter extends BaseAdapter<BrowseChartBean.ListDate> {

    private Context mContext;

    public BrowseDailyAdapter(Context context , List<BrowseChartBean.ListDate> list) {
        super(context , R.layout.item_browse_daily , list);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper , BrowseChartBean.ListDate item) {
        helper.setText(R.id.tv_date , item.date);
        helper.setText(R.id.tv_count , String.valueOf(item.total));
        helper.setImageResource(R.id.iv_show , item.show ? R.mipmap.ic_browse_down : R.mipmap.ic_browse_up);
        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
        // Null or empty detail keeps the area hidden even when show is true.
        helper.getView(R.id.ll_detail).setVisibility(item.show && ObjectUtil.isNotEmpty(item.detail) ? View.VISIBLE : View.GONE);
        if (item.show && ObjectUtil.isNotEmpty(item.detail)) {
            // A new TagAdapter is built on every bind of an expanded row; collapsed rows keep
            // whatever tags they had, hidden.
            mTagFlowLayout.setAdapter(new TagAdapter<String>(item.detail) {
                @Override
                public View getView(FlowLayout parent , int position , String name) {
                    // Uses the current activity's inflater, with the flow layout only supplying
                    // layout params since attachToRoot is false.
                    TextView textView = (TextView) MyApplication.getCurrentActivity().getLayoutInflater().inflate(R.layout.layout_browse_tag_view , mTagFlowLayout , false);
                    textView.setText(name);
                    return textView;
                }
            });
        }
        helper.getView(R.id.ll_content).setOnClickListener(v -> {
            // Collapsing changes the item and views in place without notifying the adapter.
            // Expanding is left to the receiver of TYPE_ON_BROWSE_DAILY_CLICK, which gets the layout
            // position.
            if (item.show) {
                helper.getView(R.id.ll_detail).setVisibility(View.GONE);
                item.show = false;
                helper.setImageResource(R.id.iv_show , R.mipmap.ic_browse_up);
            } else {
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_BROWSE_DAILY_CLICK , helper.getLayoutPosition()));
            }
        });
    }
}
