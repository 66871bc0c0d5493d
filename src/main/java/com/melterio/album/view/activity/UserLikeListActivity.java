/*
 * Shows a paged, pull-to-refresh list of the users who liked an item identified by the intent's
 * "id" extra. On start it loads page 1 and separately asks the server to clear that item's
 * red-point marker. Refresh resets mPage to 1 and load-more increments it; both call loadData,
 * whose callback funnels into getSuccess or getFail. Those two always stop both refresh indicators
 * and roll mPage back when a later page yields nothing. zoneId is read in initView and used by the
 * requests started in initData, so initView has to run first.
 */
package com.melterio.album.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melterio.album.R;
import com.melterio.album.adapter.UserLikeAdapter;
import com.melterio.album.dto.UserLikeDto;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.widgets.TitleNavBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserLikeListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * One-based page counter shared by refresh, load-more and both result handlers; it only stays
     * ahead of the loaded data while a page is in flight.
     */
    private int mPage = 1;
    private UserLikeAdapter mAdapter;
    private int checkPosition = -1;
    /**
     * Item id sent with both the like-list and red-point requests; it is 0 when the launching
     * intent carries no "id" extra.
     */
    private int zoneId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like_list;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        zoneId = getIntent().getIntExtra("id", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new UserLikeAdapter(this, new ArrayList<>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Shown by the adapter whenever the list is empty, including after a first page that
        // returns no rows.
        mAdapter.setEmptyView(R.layout.list_empty);
    }

    @Override
    public void initData() {
        mTitleBar.setLeftListener(view -> finish());
        mTitleBar.setTitle("点赞列表");
        loadData();
        // Sent right after the first page request without waiting for it, so the marker is cleared
        // whether or not the list loads.
        clearPoint();
    }

    private void clearPoint() {
        // Both outcomes are ignored, so a failure here is silent and leaves the list unaffected.
        NetworkMaster.getInstance().getCommonService().clearRedPoint(zoneId,new ServiceCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void loadData() {
        NetworkMaster.getInstance().getCommonService().likeUserList(zoneId,mPage,new ServiceCallback<BaseResp<List<UserLikeDto>>>() {

            @Override
            public void onSuccess(BaseResp<List<UserLikeDto>> listBaseResp) {
                // Only code 1 counts as success; any other code shows the server's message through
                // getFail, just like a transport error.
                if (listBaseResp.getCode() == 1) {
                    getSuccess(listBaseResp.getData());
                } else {
                    getFail(listBaseResp.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                getFail(e.errorInfo.error_message);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    public void getSuccess(List<UserLikeDto> datas) {
        // The field is nulled when the view binding is released, so this guards a response that
        // arrives after the screen is gone.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }

        // Page 1 replaces the list and later pages append. An empty later page undoes the
        // increment: if page 3 comes back empty, mPage drops to 2 and the next load-more asks for
        // 3 again.
        if (datas != null && datas.size() > 0) {
            if (mPage == 1) {
                this.mAdapter.setNewData(datas);
            } else {
                this.mAdapter.addData(datas);
            }
        } else {
            if (mPage > 1) {
                mPage--;
            } else {
                // An empty or null first page still clears the list, so a refresh that finds
                // nothing removes stale rows and shows the empty view.
                this.mAdapter.setNewData(datas);
            }
        }
    }

    public void getFail(String error) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
        // Same rollback as an empty page, so a failed load-more retries the same page next time;
        // on page 1 the counter is already minimal.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtils.showCenterToast(error);
    }
}
