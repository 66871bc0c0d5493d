/*
 * Shows a paged list of items from the common service's main collect list, as a grid or a single
 * column, and reacts to events sent back from the detail screen. initView builds the adapter, item
 * click and refresh listeners, and getDataList fetches the page held in mPage, replacing the list
 * on page 1 and appending otherwise. Tapping an item stores its position in notifyIndex before the
 * detail screen opens, so later events can clear its red point, remove it or blink it. Each return
 * to the visible state reloads from page 1, and the refresh and load-more gestures reset or raise
 * mPage before each request.
 */
package com.melterio.album.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.activity.DetailActivity;
import com.melterio.album.view.activity.SearchActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainCollectFragment extends BaseFragment {
    @BindView(R.id.rv_main)
    StaggerdRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    private ListAdapter mAdapter;
    /**
     * Position of the row last opened in the detail screen, or -1 when none is pending; the
     * red-point, delete and blink handling act only when it is not -1.
     */
    private int notifyIndex = -1;
    /**
     * One-based page number sent with the next request; load-more raises it before fetching and a
     * failed fetch lowers it again, never below 1.
     */
    private int mPage = 1;
    /**
     * Search text sent with every request; this class never changes it, so requests always carry
     * the empty keyword.
     */
    private String keyword = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before loadData because the response handler writes into mAdapter,
        // mRefreshLayout and tvFinish.
        initView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_main_collect;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the first page is fetched again.
        mPage = 1;
        loadData();
        // The row opened last is blinked once and then forgotten, so a later return does not blink
        // it again.
        if (mAdapter != null && notifyIndex != -1) {
            mAdapter.blink(notifyIndex);
            notifyIndex = -1;
        }
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            case MessageType.TYPE_ON_COLLECT_CANCEL:
                // Positions may shift after the reload, so the stored row is dropped rather than
                // reused.
                notifyIndex = -1;
                mPage = 1;
                getDataList();
                break;
            case MessageType.TYPE_ON_DETAIL_RED_POINT_CLEAR:
                if (mAdapter != null && -1 != notifyIndex) {
                    // Only the opened row is changed and redrawn; notifyIndex is kept so a later
                    // delete or blink still finds that row.
                    mAdapter.getData().get(notifyIndex).setRed_point(0);
                    mAdapter.notifyItemChanged(notifyIndex);
                }
                break;
            case MessageType.TYPE_ON_DETAIL_DEL:
                if (mAdapter != null && -1 != notifyIndex) {
                    // Removing the row shifts later positions down by one, so the index is cleared
                    // rather than left pointing at a neighbour.
                    mAdapter.remove(notifyIndex);
                    notifyIndex = -1;
                }
                break;
            case MessageType.TYPE_ON_LIST_TYPE_CHANGED_CLICK:
                // The adapter is rebuilt so the list type read from ConfigStorage takes effect
                // before reloading from page 1.
                initView();
                mPage = 1;
                loadData();
                break;
        }
    }

    @OnClick(R.id.tv_search)
    void OnClick(View view) {
        if (view.getId() == R.id.tv_search) {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra("pageType", 2);
            startActivity(new Intent(intent));
        }
    }

    private void initView() {
        mAdapter = new ListAdapter();
        String type = ConfigStorage.getInstance().getMainListType();
        mAdapter.setType(type);
        // List type "0" gives two columns and any other value one, e.g. "1" gives a single-column
        // list.
        mRecyclerView.link(mAdapter, "0".equals(type) ? 2 : 1);
        mAdapter.bindToRecyclerView(mRecyclerView.rv);
        mAdapter.setEmptyView(R.layout.list_empty);
        // initView runs again on each list type switch; the list keeps its first decoration.
        if (mRecyclerView.rv.getItemDecorationCount() == 0) {
            mRecyclerView.addDecoration(new GridItemDecoration(getContext(), 10));
        }
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.rv.getItemAnimator();
        // Change animations are turned off and their duration set to zero, so notifyItemChanged
        // after a red point is cleared redraws the row in place without a fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.rv.getItemAnimator().setChangeDuration(0);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListData data = mAdapter.getData().get(position);
                // The position is stored before the detail screen opens, so events that come back
                // from it apply to this row.
                notifyIndex = position;
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("detail", data);
                intent.putExtra("fromType", DetailActivity.FROM_TYPE_MAIN_COLLECT);
                startActivity(intent);
            }
        });
        // Load-more runs only on an explicit pull, not when the list reaches its end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; getDataList reads mPage both to build the
                // request and to choose between replace and append.
                mPage++;
                getDataList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getDataList();
            }
        });
    }

    private void loadData() {
        getDataList();
    }

    public void getDataList() {
        NetworkMaster.getInstance().getCommonService().mainCollectList(keyword,
                String.valueOf(mPage), "", "", new ServiceCallback<BaseResp<List<ListData>>>() {
                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        // Both indicators are finished because this one callback serves refresh,
                        // load-more and plain loads alike.
                        DialogHelper.hideDialog();
                        mRefreshLayout.finishLoadMore(true);
                        mRefreshLayout.finishRefresh(true);
                        // Code 1 counts as success; the data comes from the untyped response and
                        // is cast to the list type.
                        if (baseResp.getCode() == 1) {
                            List<ListData> dataList = (List<ListData>) baseResp.getData();
                            // Page 1 replaces the whole list, e.g. after a pull-to-refresh, while
                            // later pages are appended below the rows already shown.
                            if (mPage == 1) {
                                mAdapter.setNewData(dataList);
                            } else {
                                mAdapter.addData(dataList);
                            }
                            // A short page means there is nothing more to load
                            if (dataList.size() < 10) {
                                // E.g. 7 rows on page 3 show the end marker and stop further
                                // pulls, while a full page of 10 keeps load-more on; an empty
                                // first page also shows the marker beside the empty view.
                                tvFinish.setVisibility(View.VISIBLE);
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                tvFinish.setVisibility(View.GONE);
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // On any code other than 1, the list and whether load-more is on stay
                            // as they were; a failed load-more asks for the same page again next
                            // time.
                            if (mPage > 1) mPage--;
                            ToastUtils.showCenterToast(baseResp.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        DialogHelper.hideDialog();
                        // A failed load-more undoes its page increase: going from page 2 to 3 and
                        // failing leaves mPage at 2, so the next pull asks for page 3 again; page
                        // 1 stays 1.
                        if (mPage > 1) mPage--;
                        mRefreshLayout.finishLoadMore(true);
                        mRefreshLayout.finishRefresh(true);
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });
    }
}
