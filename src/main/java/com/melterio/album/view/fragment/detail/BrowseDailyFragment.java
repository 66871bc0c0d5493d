/*
 * Shows a paged list of daily view counts for one item id and expands a row with its detail when
 * that row is clicked. newInstance stores the id in the arguments. onViewCreated reads it in
 * initView, wires the adapter and refresh listeners, then calls getDate for the first page.
 * Pull-to-refresh and load-more set mPage before calling getDate, whose callback replaces or
 * appends rows and steps mPage back after an empty page or a failure. A TYPE_ON_BROWSE_DAILY_CLICK
 * event stores the row position in mCheckPosition, which getDetail uses both to pick the date and
 * to update that row.
 */
package com.melterio.album.view.fragment.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.adapter.BrowseDailyAdapter;
import com.melterio.album.dto.BrowseChartBean;
import com.melterio.album.dto.BrowseDailyDetailBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 图片 日 浏览量统计
 */
public class BrowseDailyFragment extends BaseFragment {

    @BindView(R.id.mChartRecyclerView)
    RecyclerView mChartRecyclerView;
    private BrowseDailyAdapter mDailyAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private int mDetailId;
    /**
     * 1-based page number sent by getDate; only the refresh listener and the rollbacks in
     * getDate's callbacks change it.
     */
    private int mPage = 1;
    /**
     * Row index from the latest click event, -1 until one arrives; getDetail indexes the adapter
     * data with it.
     */
    private int mCheckPosition = -1;

    public static BrowseDailyFragment newInstance(int detailId) {
        BrowseDailyFragment fragment = new BrowseDailyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("detailId", detailId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browse_daily;
    }

    private void initView() {
        // Bundle.getInt returns 0 when the key is missing, so the fragment should be created
        // through newInstance.
        mDetailId = getArguments().getInt("detailId");
        mChartRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDailyAdapter = new BrowseDailyAdapter(getActivity(), new ArrayList<>());
        mDailyAdapter.bindToRecyclerView(mChartRecyclerView);
        mDailyAdapter.setEmptyView(R.layout.layout_browse_empty);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2 a load-more asks for page 3; if page 3 comes back empty,
                // getDate's callback returns mPage to 2.
                mPage++;
                getDate();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getDate();
            }
        });
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            case MessageType.TYPE_ON_BROWSE_DAILY_CLICK://获取详情
                mCheckPosition = event.getPosition();
                getDetail();
                break;
        }
    }

    private void getDetail() {
        // The callback reads mCheckPosition when the response arrives, so a click made before then
        // moves the update to the newer row.
        NetworkMaster.getInstance().getCommonService().viewHistoryDayDetail(mDetailId, mDailyAdapter.getData().get(mCheckPosition).date, new ServiceCallback<BaseResp<BrowseDailyDetailBean>>() {
            @Override
            public void onSuccess(BaseResp<BrowseDailyDetailBean> resp) {
                if (resp.getCode() == 1) {//成功
                    mDailyAdapter.getData().get(mCheckPosition).show = true;
                    // An empty detail leaves the row's previous detail in place, but the row is
                    // still marked as shown.
                    if (ObjectUtil.isNotEmpty(resp.getData().detail)) {
                        mDailyAdapter.getData().get(mCheckPosition).detail = resp.getData().detail;
                    }
                    mDailyAdapter.notifyItemChanged(mCheckPosition);
                } else {
                    ToastUtils.showCenterToast(resp.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    public void getDate() {
        // Requests page mPage with 20 rows per page.
        NetworkMaster.getInstance().getCommonService().viewHistoryDay(mDetailId, mPage, 20, new ServiceCallback<BaseResp<BrowseChartBean>>() {
            @Override
            public void onSuccess(BaseResp<BrowseChartBean> resp) {
                // unbind in BrowseDailyFragment_ViewBinding sets mRefreshLayout to null, so this
                // check skips the finish calls once bindings are cleared; both calls run because
                // either gesture may have started the request.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                if (resp.getCode() == 1) {//成功
                    List<BrowseChartBean.ListDate> list = resp.getData().list;
                    if (ObjectUtil.isNotEmpty(list)) {
                        // Page 1 replaces all rows, so a refresh drops earlier pages; later pages
                        // are appended.
                        if (mPage == 1) {
                            mDailyAdapter.setNewData(list);
                        } else {
                            mDailyAdapter.addData(list);
                        }
                    } else {
                        // An empty page means there is no more data, and undoing the increment
                        // makes the next load-more ask for the same page; on page 1 the existing
                        // rows stay shown.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                } else {
                    ToastUtils.showCenterToast(resp.getMsg());
                    if (mPage > 1) {
                        mPage--;
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                // Same rollback as for an empty page, so the failed page is requested again on the
                // next load-more.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }
}
