/*
 * Loads the total view count and the chart rows for one item id in a single request, and shows
 * them with the count above the chart list. onViewCreated reads the id in initView, then initData
 * makes the first getDate call. Pull-to-refresh repeats the call, and load-more stays off because
 * the request has no paging.
 */
package com.melterio.album.view.fragment.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melterio.album.R;
import com.melterio.album.adapter.BrowseChartAdapter;
import com.melterio.album.dto.BrowseChartBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 图片 总 浏览量统计
 */
public class BrowseTotalFragment extends BaseFragment {

    @BindView(R.id.ll_total)
    LinearLayout mLLTotal;
    @BindView(R.id.tv_browse_count)
    TextView mTvCount;
    @BindView(R.id.mChartRecyclerView)
    RecyclerView mChartRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    private BrowseChartAdapter mChartAdapter;

    /**
     * Read from the arguments in initView; it is 0 if the fragment was created without
     * newInstance.
     */
    private int mDetailId;

    public static BrowseTotalFragment newInstance(int detailId) {
        BrowseTotalFragment fragment = new BrowseTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("detailId", detailId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browse_total;
    }
    private void initView() {
        mDetailId = getArguments().getInt("detailId");
        mChartRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChartAdapter = new BrowseChartAdapter(getActivity(), new ArrayList<>());
        mChartAdapter.bindToRecyclerView(mChartRecyclerView);
        mChartAdapter.setEmptyView(R.layout.layout_browse_empty);
        // The request returns the whole chart at once, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getDate());
    }

    private void initData() {
        getDate();
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
        }
    }

    public void getDate() {
        NetworkMaster.getInstance().getCommonService().viewHistoryChart(mDetailId, new ServiceCallback<BaseResp<BrowseChartBean>>() {
            @Override
            public void onSuccess(BaseResp<BrowseChartBean> resp) {
                // The refresh ends before the code is checked, so a response with a failure code
                // still stops the animation.
                mRefreshLayout.finishRefresh(true);
                if (resp.getCode() == 1) {//成功
                    // Only a total above zero replaces the chart and shows mLLTotal; a total of 0
                    // or missing data leaves the earlier list and visibility unchanged, so the
                    // empty view remains after a first load.
                    if (resp.getData() != null && resp.getData().total > 0) {
                        mChartAdapter.setNewData(resp.getData().chart);
                        mTvCount.setText(String.valueOf(resp.getData().total));
                        mLLTotal.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showCenterToast(resp.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                mRefreshLayout.finishRefresh(true);
                // An error ends the refresh and shows its text without changing the data on
                // screen.
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }
}
