/*
 * Fills BaseHAdapter table rows from item_browse: each row sets the pixel widths of three text
 * columns from the comWeights list and writes the date and the total into the first two.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.dto.BrowseChartBean;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends BaseHAdapter<BrowseChartBean.ListDate> {

    private Context mContext;
    private List<Integer> mComWeights;//每一列的宽度
    private List<BrowseChartBean> delList = new ArrayList<>();

    public BrowseAdapter(Context context , List<BrowseChartBean.ListDate> data , List<Integer> comWeights) {
        super(context , data , R.layout.item_browse);
        mComWeights = comWeights;
        mContext = context;
    }
    @Override
    public void bindData(CommonViewHolder holder , BrowseChartBean.ListDate bean, int position) {
        // Only the footer, a single view, is kept from recycling; rows are reused as they scroll.
        if (getItemViewType(position) == TYPE_FOOTER) {
            holder.setIsRecyclable(false);
            return;
        }

        TextView tv0 = holder.getView(R.id.tv_0);
        TextView tv1 = holder.getView(R.id.tv_1);
        TextView tv2 = holder.getView(R.id.tv_2);
        // comWeights must hold at least three entries, read by index 0 to 2, and they are used as
        // widths, not layout weights.
        setViewWeight(tv0, mComWeights.get(0));
        setViewWeight(tv1, mComWeights.get(1));
        setViewWeight(tv2, mComWeights.get(2));

        tv0.setText(bean.date);
        // A total of 12 shows as 12次.
        tv1.setText(bean.total + "次");
    }

    /**
     * Needs LinearLayout params on the view; the cast fails for any other parent layout.
     */
    private void setViewWeight(View view , int weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = weight;
        view.setLayoutParams(params);
    }
}
