/*
 * Shows one tab of background images, filtered to all, free or VIP-only, as a paged two-column
 * grid with pull-to-refresh and load-more. The user can select at most one item in a tab. VIP-only
 * items prompt non-VIP users to upgrade instead of being selected. A selection is posted on
 * EventBus tagged with this tab's type, and each instance's onMessage clears its own selection
 * when the tag differs from its type, which keeps sibling tabs from holding separate selections.
 */
package com.melterio.album.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.melterio.album.R;
import com.melterio.album.adapter.BackGroundListAdapter;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.activity.MemberActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BackgroundChildFragment extends BaseFragment {
    /**
     * These values are the accepted "type" arguments; loadContent maps them to the API filter.
     */
    public static final String BG_ALL = "bg_all";
    public static final String BG_FREE = "bg_free";//免费背景
    public static final String BG_VIP = "bg_vip";//VIP背景
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced by the argument in initData, so the fragment must be created through newInstance,
     * or getArguments() there is null.
     */
    private String BG_TYPE = BG_ALL;
    private BackGroundListAdapter mAdapter;
    /**
     * The currently chosen item, or null after it is deselected.
     */
    private BackGroundListBean selectBackGroundBean;
    /**
     * One-based page number, incremented before a load-more and rolled back when that page fails
     * or comes back empty.
     */
    private int page = 1;
    /**
     * Re-read from the stored user on each onVisible; it gates selection of VIP-only items.
     */
    private boolean isVip=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_background_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Re-reads VIP status, and if the user is now VIP and rows exist, rebinds them so VIP items
     * are redrawn under the new status.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        isVip=ConfigStorage.getInstance().getUserBean().getUserinfo().getIs_vip()==1;
        if(isVip){
            if(mAdapter!=null&& ObjectUtil.isNotEmpty(mAdapter.getData())){
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    public static BackgroundChildFragment newInstance(String type) {
        BackgroundChildFragment backgroundChildFragment = new BackgroundChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        backgroundChildFragment.setArguments(bundle);
        return backgroundChildFragment;
    }

    private void initData() {
        BG_TYPE = getArguments().getString("type");
        Log.e(TAG, "type is " + BG_TYPE);
        // A refresh resets to page 1, while load-more advances the page before requesting it.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadContent();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadContent();
        });
        mAdapter = new BackGroundListAdapter(getActivity(), R.layout.activity_add_background_select,BG_TYPE);
        // Two columns, with the decoration spacing items by 5.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new GridItemDecoration(getContext(), 5));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.list_empty);
        //点击不同的选择按钮
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAdapter.getData().get(position).getIsVip() == 1 &&!isVip) {
                new CommonDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setDesc("升级VIP可使用该背景图")
                        .setButton("取消", "去升级")
                        .setOnClickListener((dialog, confirmed) -> {
                            dialog.dismiss();
                            if (confirmed) {
                                startActivity(new Intent(getActivity(), MemberActivity.class));
                            }
                        })
                        .show();
            } else {

                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (i == position) {
                        boolean isSelect = mAdapter.getData().get(i).isSelect();
                        if (isSelect) {
                            selectBackGroundBean = null;
                        } else {
                            selectBackGroundBean = mAdapter.getData().get(i);
                            // An event is posted only when an item is selected, not when it is
                            // deselected. It carries this tab's type and the bean as JSON.
                            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_BG_SELECT_CHANGE, BG_TYPE, JSON.toJSONString(selectBackGroundBean)));
                        }
                        mAdapter.getData().get(i).setSelect(!isSelect);
                    } else {
                        mAdapter.getData().get(i).setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        loadContent();
    }


    private void loadContent() {
        // BG_ALL maps to "", BG_FREE to "free", and any other type to "vip". Ten items are
        // requested per page.
        String type = BG_TYPE.equals(BG_ALL) ? "" : BG_TYPE.equals(BG_FREE) ? "free" : "vip";
        NetworkMaster.getInstance().getCommonService().getSelectBackList("", type, page, 10, new ServiceCallback<BaseResp<List<BackGroundListBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<BackGroundListBean>> xResponse) {
                DialogHelper.hideDialog();
                if (xResponse.getCode() == 1) {
                    backGroundListSuccess(xResponse.getData());
                } else {
                    backGroundListFail(xResponse.getMsg());
                }
            }

            @Override
            public void onError(ApiException apiException) {
                backGroundListFail(apiException.errorInfo.error);
            }
        });
        // Both finish calls run as soon as the request is issued, with a 1000 ms delay, rather
        // than when the response arrives.
        smartRefreshLayout.finishRefresh(1000);
        smartRefreshLayout.finishLoadMore(1000);
    }

    /**
     * Rolls back a failed load-more so that the next one requests the same page. For example, a
     * failed page 3 resets page to 2, and the next load-more asks for 3 again. Page 1 is never
     * rolled back.
     */
    private void backGroundListFail(String msg) {
        if (page > 1) {
            page--;
        }
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Page 1 replaces the list, so an empty first page shows the empty view. A later page appends,
     * and an empty later page rolls back; for example, an empty page 4 leaves page at 3. Null data
     * is treated like a failed load-more.
     */
    private void backGroundListSuccess(List<BackGroundListBean> data) {
        if(data!=null){
            if (page == 1) {
                mAdapter.setNewData(data);
            } else {
                if (data.isEmpty()) {
                    page--;
                } else {
                    mAdapter.addData(data);
                }
            }
        }else {
            if(page>1){
                page--;
            }
        }
    }


    /**
     * Clears this tab's selection when the event's message differs from its own type, meaning
     * another tab made the selection. selectBackGroundBean is left as it was.
     */
    @Subscribe
    @Override
    public void onMessage(MessageEvent msg) {
        super.onMessage(msg);
        // 99: 背景选择变化
        if (msg.getType() == MessageType.TYPE_ON_BG_SELECT_CHANGE) {
            if (!BG_TYPE.equals(msg.getMsg())) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
