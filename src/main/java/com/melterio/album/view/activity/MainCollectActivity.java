/*
 * Shows the user's collected items in a staggered list with pull-to-refresh and manual load-more,
 * fetching pages from the common service. mPage drives paging: refresh resets it to 1, load-more
 * increments it, and getDataList() replaces or appends the adapter data depending on whether the
 * page is 1. Tapping an item records its position in notifyIndex and opens DetailActivity. Bus
 * events then remove or update that row, and onResume() blinks it. Because onResume() resets
 * notifyIndex to -1, those events act on the row only if they arrive before the activity resumes.
 */
package com.melterio.album.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainCollectActivity extends BaseActivity {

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
     * -1 means no row is pending. It is set on item click and cleared by onResume() or a delete
     * event.
     */
    private int notifyIndex = -1; //记录点击位置
    /**
     * Page number starting at 1, sent to the service as a string.
     */
    private int mPage = 1;
    /**
     * Never reassigned in this class, so the list request always sends an empty keyword.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        mAdapter = new ListAdapter();
        String type = ConfigStorage.getInstance().getMainListType();
        mAdapter.setType(type);
        // Column count follows the stored list type: "0" gives two columns, and any other value
        // gives one.
        mRecyclerView.link(mAdapter, "0".equals(type) ? 2:1);
        mAdapter.bindToRecyclerView(mRecyclerView.rv);
        mAdapter.setEmptyView(R.layout.list_empty);
        mRecyclerView.addDecoration(new GridItemDecoration(this, 10));
        // Disabling change animations and zeroing their duration makes notifyItemChanged redraw a
        // row, such as after a red-point clear, without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.rv.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.rv.getItemAnimator().setChangeDuration(0);
        // position indexes the adapter data directly. It is saved so that later events and
        // onResume() can address the same row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ListData bean = mAdapter.getData().get(position);
            notifyIndex = position;
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("detail", bean);
            intent.putExtra("fromType", DetailActivity.FROM_TYPE_COLLECT);
            startActivity(intent);
        });
        // Load-more fires only when the user pulls up, not automatically on reaching the end of
        // the list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getDataList();
            }
        });
    }

    @Override
    public void initData() {
        getDataList();
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("pageType", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取列表
     */
    public void getDataList() {
        // Requests page mPage. Success and error both end the refresh and load-more indicators,
        // whichever one was running.
        NetworkMaster.getInstance().getCommonService().mainCollectList(keyword, String.valueOf(mPage), "","", new ServiceCallback<BaseResp<List<ListData>>>() {
            @Override
            public void onSuccess(BaseResp<List<ListData>> listBaseResp) {
                DialogHelper.hideDialog();
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
                if(listBaseResp.getCode() ==1){
                    List<ListData> data = listBaseResp.getData();
                    // Page 1 replaces the list, which covers the first load, a refresh and a
                    // collect-cancel reload; later pages append. The search box is only made
                    // visible here, once the first page has items.
                    if(mPage == 1){
                        mAdapter.setNewData(data);
                        if(!data.isEmpty()){
                            mTvSearch.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mAdapter.addData(data);
                    }
                    // A page shorter than 10 items is taken as the last. For example, page 3
                    // returning 7 items shows the end footer and disables load-more, while a full
                    // page of 10 re-enables it.
                    if(data.size() < 10){
                        tvFinish.setVisibility(View.VISIBLE);
                        mRefreshLayout.setEnableLoadMore(false);
                    }else{
                        tvFinish.setVisibility(View.GONE);
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                }else{
                    // Shows the server message and leaves the list unchanged.
                    ToastUtils.showCenterToast(listBaseResp.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
                // A failed load-more leaves the page to be asked for again.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    @Override
    @Subscribe
    public void onMessage(MessageEvent messageEvent) {
        super.onMessage(messageEvent);
        int eventType = messageEvent.getType();
        switch (eventType) {
            case MessageType.TYPE_ON_DETAIL_DEL:
                //移除最近点击的条目
                if(mAdapter != null && -1 != notifyIndex){
                    mAdapter.remove(notifyIndex);
                    notifyIndex = -1;
                }
                break;
            case MessageType.TYPE_ON_COLLECT_CANCEL:
                // A cancelled collect reloads from the first page instead of locating the affected
                // row.
                mPage = 1;
                getDataList();
                break;
            case MessageType.TYPE_ON_DETAIL_RED_POINT_CLEAR:
                // Clears the row's red point in the data and rebinds just that row.
                if (-1 != notifyIndex) {
                    mAdapter.getData().get(notifyIndex).setRed_point(0);
                    mAdapter.notifyItemChanged(notifyIndex);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Blinks the row the user returned from, then forgets it so a later resume does not blink
        // it again.
        if (mAdapter != null && notifyIndex != -1) {
            mAdapter.blink(notifyIndex);
            notifyIndex = -1;
        }
    }
}
