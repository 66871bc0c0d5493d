/*
 * Shows the recycle list fetched through listRecycle, lets the user pick items, and then either
 * restores them or deletes them for good through network calls. All loading goes through
 * getDataList, which reads mPage, keyword and categoryId. Pull-to-refresh, choosing a category,
 * the main-delete event and onVisible each reset mPage to 1 before calling it, and load-more
 * increments it. The selection is the adapter's list of selected ids: item clicks toggle it, and
 * cancel, delete and restore clear it. The delete bar holds two button pairs that tv_del_2 and
 * cancel swap between.
 */
package com.melterio.album.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.dto.CategoryBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.activity.SearchActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.widgets.dialog.ColorChooseDialog;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description : 回收站页面
 */
public class RecoveryFragment extends BaseFragment {

    @BindView(R.id.rv_main)
    StaggerdRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_drop_mark)
    TextView mTvCategory;
    @BindView(R.id.ll_delete)
    View mLlDelete;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Two button pairs in the delete bar: tvDel1 and tvDel2 show by default, and tvDel3 and tvDel4
     * replace them after tv_del_2 is tapped.
     */
    @BindView(R.id.tv_del_1)
   TextView tvDel1;
    @BindView(R.id.tv_del_2)
    TextView tvDel2;
     @BindView(R.id.tv_del_3)
    TextView tvDel3;
    @BindView(R.id.tv_del_4)
     TextView tvDel4;

    private ListAdapter mAdapter;
    /**
     * Page sent to the server, starting at 1. A response for page 1 replaces the list, and a
     * response for any higher page is appended.
     */
    private int mPage = 1;
    private String keyword = "";
    /**
     * Category filter for listRecycle. It is empty at first and goes back to empty when the "-1"
     * entry is chosen.
     */
    private String categoryId="";
    /**
     * Choices for the category dialog, filled by getCategory. It stays empty until that request
     * succeeds.
     */
    private List<CategoryBean> datas=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recovery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        mAdapter = new ListAdapter();
        // The same stored list type goes to both the adapter and link, which gets 2 for type "0"
        // and 1 otherwise, so the two stay in step.
        String type = ConfigStorage.getInstance().getMainListType();
        mAdapter.setType(type);
        mRecyclerView.link(mAdapter, "0".equals(type) ? 2 : 1);
        mAdapter.bindToRecyclerView(mRecyclerView.rv);
        mAdapter.setEmptyView(R.layout.list_empty);
        mAdapter.setRecovery(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the item's id, as a string, in the selection list, and the
                // contains check keeps an id from being added twice. Only that row is redrawn, and
                // the delete bar stays visible while at least one id is selected.
                ListData data = mAdapter.getData().get(position);
                if (mAdapter.getSelList().contains(String.valueOf(data.getId()))) {
                    mAdapter.getSelList().remove(String.valueOf(data.getId()));
                } else {
                    mAdapter.getSelList().add(String.valueOf(data.getId()));
                }
                mAdapter.notifyItemChanged(position);
                mLlDelete.setVisibility(mAdapter.getSelList().size()>0? View.VISIBLE:View.GONE);
            }
        });


        mRecyclerView.addDecoration(new GridItemDecoration(getContext(), 10));
        // With auto load-more off, the next page loads only when the user pulls up, not when
        // scrolling reaches the end.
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

    private void initData() {
        // getCategory does not hide this dialog. Only the getDataList callbacks call hideDialog,
        // so the dialog stays up until a list request finishes.
        DialogHelper.showFailDialog("加载中",0L);
        getCategory();
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        // This event reloads the first page. Other event types reach only the base class handler.
        if (event.getType() == MessageType.TYPE_ON_MAIN_DEL) {
            mPage = 1;
            getDataList();
        }
    }

    @OnClick({R.id.tv_drop_mark, R.id.tv_search, R.id.tv_del_1, R.id.tv_del_2, R.id.tv_del_3, R.id.tv_del_4, R.id.iv_delete_dismiss})
    void onClick(View view) {
        switch (view.getId()) {
            // Dismiss and tv_del_3 share this branch: both drop the whole selection, hide the bar
            // and bring back the first button pair. The full redraw runs only if something was
            // selected.
            case R.id.iv_delete_dismiss:
               case R.id.tv_del_3:
                if (mAdapter.getSelList().size() > 0) {
                    mAdapter.getSelList().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mLlDelete.setVisibility(View.GONE);
                tvDel1.setVisibility(View.VISIBLE);
                tvDel2.setVisibility(View.VISIBLE);
                tvDel3.setVisibility(View.GONE);
                tvDel4.setVisibility(View.GONE);

                break;

            case R.id.tv_del_1:
                // An empty selection does nothing. The message includes the selected count, so
                // three picked items read as 3. deleteComplete runs only on confirm, and the
                // dialog is dismissed either way.
                if (!mAdapter.getSelList().isEmpty()) {
                    new CommonDialog.Builder(getActivity())
                            .setDesc("您是否彻底删除该"+mAdapter.getSelList().size()+"个图册\n彻底删除后分享链接也会失效")
                            .setButton("取消", "确定")
                            .setBackground(R.mipmap.ic_login_error)
                            .setOnClickListener((dialog, confirmed) -> {
                                if (confirmed) {
                                    deleteComplete();
                                }
                                dialog.dismiss();
                            })
                            .show();
                }
                break;

            case R.id.tv_del_2:
                // Only swaps which button pair is visible and leaves the selection as it is.
                tvDel1.setVisibility(View.GONE);
                tvDel2.setVisibility(View.GONE);
                tvDel3.setVisibility(View.VISIBLE);
                tvDel4.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_del_4:
                // Restore is sent right away, with no confirmation dialog, and only when at least
                // one id is selected.
                if (!mAdapter.getSelList().isEmpty()) {
                    restore();
                }
                break;
            case R.id.tv_drop_mark:
                new ColorChooseDialog.Builder(getActivity())
                        .setChoosetList(datas)
                        .setOnClickListener(new ColorChooseDialog.OnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                // which indexes datas, the same list given to the dialog. The "-1"
                                // entry turns into an empty categoryId, and the list then reloads
                                // from page 1.
                                dialog.dismiss();
                                mTvCategory.setText(datas.get(which).getName());
                                categoryId=datas.get(which).getId();
                                if ("-1".equals(categoryId)) {
                                    categoryId="";
                                }
                                mPage=1;
                                getDataList();
                            }
                        })
                        .show();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("pageType", 1);
                startActivity(new Intent(intent));
                break;
        }
    }

    /**
     * Both callbacks hide the loading dialog and end both the refresh and the load-more animation,
     * so it does not matter which of the two started the call. A code other than 1 shows the
     * server message and leaves the list unchanged.
     */
    public void getDataList() {
        //网络请求


        NetworkMaster.getInstance().getCommonService().listRecycle(ConfigStorage.getInstance().getToken(), String.valueOf(mPage), keyword, categoryId, "","", new ServiceCallback<BaseResp<List<ListData>>>() {
            @Override
            public void onSuccess(BaseResp<List<ListData>> data) {
                DialogHelper.hideDialog();
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
                if (data.getCode() == 1) {
                    List<ListData> result = data.getData();
                    if (mPage == 1) {
                        mAdapter.setNewData(result);
                    } else {
                        mAdapter.addData(result);
                    }

                    // A page with fewer than 10 items counts as the last one. For example, 7
                    // results show the finished label and turn load-more off, while 10 results
                    // hide the label and keep load-more on.
                    if (result.size() < 10) {
                        tvFinish.setVisibility(View.VISIBLE);
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        tvFinish.setVisibility(View.GONE);
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    ToastUtils.showCenterToast(data.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh(true);
                // The current list stays on screen, and only the error text is shown.
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    private void getCategory() {
        // Fetched without a token. On error, datas keeps what it held before.
        NetworkMaster.getInstance().getCommonService().mainCategory( new ServiceCallback<BaseResp<List<CategoryBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<CategoryBean>> data) {

                // A "全部" entry with id "-1" goes first, ahead of the server categories. datas is
                // cleared first, so a repeated call does not append another full set.
                datas.clear();
                CategoryBean bean=new CategoryBean();
                bean.setId("-1");
                bean.setName("全部");
                datas.add(bean);
                datas.addAll(data.getData());
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });

    }

    private void deleteComplete() {
        // Each selected id is followed by a comma, so ids 5 and 9 become "5,9,".
        StringBuilder stringBuilder = new StringBuilder();

        for (String id : mAdapter.getSelList()) {
            stringBuilder.append(id + ",");
        }

        NetworkMaster.getInstance().getCommonService().delComplete(ConfigStorage.getInstance().getToken(), stringBuilder.toString(), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                // Each id is looked up and its position read while the item is still in the data,
                // and only then is the item removed. Reading the position after removal would give
                // the wrong row. The selection and the buttons are then reset as cancel does.
                for (String id : mAdapter.getSelList()) {
                    ListData item = mAdapter.getItemById(id);
                    int pos = mAdapter.getItemPosition(item);
                    mAdapter.notifyItemRemoved(pos);
                    mAdapter.getData().remove(item);
                }
                mAdapter.getSelList().clear();
                mLlDelete.setVisibility(View.GONE);
                tvDel1.setVisibility(View.VISIBLE);
                tvDel2.setVisibility(View.VISIBLE);
                tvDel3.setVisibility(View.GONE);
                tvDel4.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    private void restore() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the same comma-terminated id string as deleteComplete.
        for (String str : mAdapter.getSelList()) {
            stringBuilder.append(str + ",");
        }

        NetworkMaster.getInstance().getCommonService().restore(ConfigStorage.getInstance().getToken(), stringBuilder.toString(), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                // Restored items leave this list the same way deleted items do in deleteComplete.
                for (String id : mAdapter.getSelList()) {
                    ListData item = mAdapter.getItemById(id);
                    int pos = mAdapter.getItemPosition(item);
                    mAdapter.notifyItemRemoved(pos);
                    mAdapter.getData().remove(item);
                }
                mAdapter.getSelList().clear();

                // Posts TYPE_ON_MAIN_RECOVERY on the default EventBus so that subscribers
                // elsewhere can react.
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_MAIN_RECOVERY));
                ToastUtils.showCenterToast("恢复成功，请在首页查看。");
                mLlDelete.setVisibility(View.GONE);
                tvDel1.setVisibility(View.VISIBLE);
                tvDel2.setVisibility(View.VISIBLE);
                tvDel3.setVisibility(View.GONE);
                tvDel4.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    @Override
    public void onVisible() {
        mPage=1;
        getDataList();
    }
}
