/*
 * Search screen for the album lists, run in one of three modes chosen by the "pageType" intent
 * extra: 0 searches the main list, 1 searches the recycle list with multi-select permanent delete
 * and restore, and any other value searches the collect list. Keyword text, history tags, the date
 * range from ChooseDateView and the category picked in a dialog all write shared fields (keyword,
 * startDate, endDate, categoryId, mPage). getDataList reads those fields, calls the service for
 * the current mode, and fills ListAdapter page by page. notifyIndex remembers the last tapped row
 * so that onResume and EventBus messages can update that row after DetailActivity returns.
 */
package com.melterio.album.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melterio.album.network.utils.MyDateUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.widgets.ChooseDateView;
import com.melterio.album.view.widgets.dialog.ColorChooseDialog;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtContent;

    @BindView(R.id.mTagFlowLayout)
    TagFlowLayout mTagFlowLayout;

    @BindView(R.id.ll_history)
    RelativeLayout mLlHistory;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    StaggerdRecyclerView mRecyclerView;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;

    /**
     * tvDel1 and tvDel2 form the default pair in the delete bar; tapping tvDel2 hides them and
     * shows tvDel3 and tvDel4, and tvDel3 switches back.
     */
    @BindView(R.id.tv_del_1)
    TextView tvDel1;
    @BindView(R.id.tv_del_2)
    TextView tvDel2;
    @BindView(R.id.tv_del_3)
    TextView tvDel3;
    @BindView(R.id.tv_del_4)
    TextView tvDel4;
    /**
     * Delete bar shown in recycle mode while at least one item is selected; hidden again after
     * cancel, delete or restore.
     */
    @BindView(R.id.ll_delete)
    View mLlDelete;


    @BindView(R.id.choose_view)
    ChooseDateView mChooseView;

    /**
     * Created in initView, so it is null before then; onMessage and onResume check for null before
     * using it.
     */
    private ListAdapter mAdapter;

    /**
     * 0 is the main list, 1 the recycle list, anything else the collect list; it chooses both the
     * click behaviour and the service used by getDataList.
     */
    private int mPageType = 0;

    @BindView(R.id.tv_drop_mark)
    TextView mTvDrop;

    /**
     * Category options for the dialog; empty until getCategory succeeds, then headed by a
     * synthetic entry with id "-1".
     */
    private List<CategoryBean> datas = new ArrayList<>();
    /**
     * Empty string means no category filter is sent; the "-1" entry maps to it.
     */
    private String categoryId = "";
    private CategoryBean curCategory = new CategoryBean();
    /**
     * 1-based page number; reset to 1 for every new query and stepped back when a later page fails
     * to load.
     */
    private int mPage = 1;
    /**
     * Page size sent to the main list service and used there to decide whether more pages may
     * exist.
     */
    private int limit = 10;
    private String keyword = "";
    /**
     * Both dates are yyyy-MM-dd strings, set to a default range in initView and onReset, or
     * replaced by the range chosen in ChooseDateView.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Adapter position of the last tapped row, or -1 when none is pending.
     */
    private int notifyIndex = -1;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        // Falls back to 0, the main list mode, when the extra is missing.
        mPageType = getIntent().getIntExtra("pageType", 0);
        initListener();
        // Default start date is computed by MyDateUtils from today with offset -1 and formatted as
        // yyyy-MM-dd; the end date is today's date string, and both are shown as hints in the date
        // view.
        startDate = MyDateUtils.date2String(MyDateUtils.getYearOfLater1(new Date(), -1),
                "yyyy-MM-dd");
        endDate = MyDateUtils.getCurrentDateStr();
        mChooseView.setHint(startDate, endDate);
        mAdapter = new ListAdapter();
        // A stored main list type of "0" passes 2 to link and any other value passes 1, so the
        // search results follow the layout type saved for the main list.
        String mainListType = ConfigStorage.getInstance().getMainListType();
        mAdapter.setType(mainListType);
        mRecyclerView.link(mAdapter, !"0".equals(mainListType) ? 1 : 2);

        // Binds the adapter to the RecyclerView inside the wrapper so the list_empty layout and
        // item clicks attach to that list.
        mAdapter.bindToRecyclerView(mRecyclerView.rv);
        mAdapter.setEmptyView(R.layout.list_empty);
        mRecyclerView.addDecoration(new GridItemDecoration(this, 10));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before branching, so when DetailActivity returns,
                // onResume or an event can find this row.
                ListData detail = mAdapter.getData().get(position);
                notifyIndex = position;
                if (mPageType == 0) {
                    Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                    intent.putExtra("detail", detail);
                    intent.putExtra("fromType", DetailActivity.FROM_TYPE_MAIN);
                    startActivity(intent);
                } else if (mPageType == 1) {
                    // Selection is kept as id strings; for example, a first tap on id 42 adds "42"
                    // and a second tap removes it, then the whole list is redrawn to update the
                    // marks.
                    if (mAdapter.getSelList().contains(String.valueOf(detail.getId()))) {
                        mAdapter.getSelList().remove(String.valueOf(detail.getId()));
                    } else {
                        mAdapter.getSelList().add(String.valueOf(detail.getId()));
                    }
                    mAdapter.notifyDataSetChanged();
                    mLlDelete.setVisibility(mAdapter.getSelList().size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                    intent.putExtra("detail", detail);
                    intent.putExtra("fromType", DetailActivity.FROM_TYPE_COLLECT);
                    startActivity(intent);
                }
            }
        });

        // Recycle mode turns off the adapter's recovery flag and stops automatic load-more, so the
        // next page loads only on an explicit pull.
        if (mPageType == 1) {
            mAdapter.setRecovery(false);
            mSmartRefreshLayout.setEnableAutoLoadMore(false);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_drop_mark, R.id.iv_history_clear, R.id.iv_delete_dismiss,
            R.id.tv_del_1, R.id.tv_del_2, R.id.tv_del_3, R.id.tv_del_4})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_drop_mark: {
                // The dialog lists the loaded categories with the current one preselected;
                // choosing one updates the label, the filter and the page, then reloads from page
                // 1.
                new ColorChooseDialog.Builder(this).setChoosetList(datas)
                        .setChooseData(curCategory)
                        .setOnClickListener((dialog, position) -> {
                            dialog.dismiss();
                            mTvDrop.setText(datas.get(position).getName());
                            curCategory = datas.get(position);
                            categoryId = datas.get(position).getId();
                            // The synthetic "all" entry carries id "-1", which is turned into an
                            // empty filter before the request.
                            if("-1".equals(categoryId)) {
                                categoryId = "";
                            }
                            mPage = 1;
                            getDataList();
                        }).show();
                break;
            }

            case R.id.iv_history_clear:
                // History is cleared in storage, and then the tag list is rebuilt from the now
                // empty history.
                ConfigStorage.getInstance().clearSearchHistory();
                setHistory();
                break;

            // Dismissing the bar and tapping tvDel3 both cancel the selection, hide the bar and
            // restore the default button pair.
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
                // The confirmation opens only when items are selected, and its message includes
                // the selection count; deleteComplete runs only on confirm, and the dialog closes
                // in both cases.
                if (!mAdapter.getSelList().isEmpty()) {
                    new CommonDialog.Builder(this)
                            .setDesc("您是否彻底删除该" + mAdapter.getSelList().size() + "个图册\n彻底删除后分享链接也会失效").setButton("取消", "确定")
                            .setBackground(R.mipmap.ic_login_error)
                            .setOnClickListener((dialog, confirm) -> {
                                if (confirm) {
                                    deleteComplete();
                                }
                                dialog.dismiss();
                            }).show();
                }
                break;

            case R.id.tv_del_2:
                // Swaps the visible pair so that tvDel3 (cancel) and tvDel4 (restore) are offered
                // instead.
                tvDel1.setVisibility(View.GONE);
                tvDel2.setVisibility(View.GONE);
                tvDel3.setVisibility(View.VISIBLE);
                tvDel4.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_del_4:
                // Restore is sent only when at least one item is selected.
                if (!mAdapter.getSelList().isEmpty()) {
                    restore();
                }
                break;
        }
    }


    /**
     * 初始化监听器
     */
    private void initListener() {
        // A search from the date view takes the trimmed editor text and the chosen range and
        // starts again at page 1; a non-empty keyword is also saved to history and the tag list is
        // refreshed.
        mChooseView.setOnSearchClickListener(new ChooseDateView.OnSearchListener() {
            @Override
            public void onSearchClick(String startDate, String endDate) {
                keyword = mEtContent.getText().toString().trim();
                SearchActivity.this.startDate = startDate;
                SearchActivity.this.endDate = endDate;
                mPage = 1;
                if (!TextUtils.isEmpty(keyword)) {
                    ConfigStorage.getInstance().saveSearchHistory(keyword);
                    setHistory();
                    getDataList();
                }
                getDataList();
            }

            @Override
            public void onReset() {
                startDate = MyDateUtils.date2String(MyDateUtils.getYearOfLater1(new Date(), -1),
                        "yyyy-MM-dd");
                endDate = MyDateUtils.getCurrentDateStr();
                mChooseView.setHint(startDate, endDate);
                keyword = "";
                mEtContent.setText("");
                mPage = 1;
                mAdapter.setNewData(new ArrayList<ListData>());
                mLlResult.setVisibility(View.GONE);
                mLlHistory.setVisibility(View.VISIBLE);
            }
        });

        // Load-more advances the page and appends results; pull-to-refresh goes back to page 1 and
        // replaces them.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; the text is used untrimmed here, an empty
                // keyword is ignored, and false is returned so the editor's default action
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        return false;
                    }
                    ConfigStorage.getInstance().saveSearchHistory(keyword);
                    setHistory();
                    mPage = 1;
                    getDataList();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        setHistory();
        getCategory();
    }

    /**
     * Rebuilds the tag adapter from stored history on each call; it is called again after every
     * save or clear so the tags stay current.
     */
    private void setHistory() {
        List<String> historyList = ConfigStorage.getInstance().getSearchHistory();
        mTagFlowLayout.setAdapter(new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.layout_tag_view,
                        mTagFlowLayout, false);
                tag.setText(s);
                return tag;
            }
        });
        // The click handler indexes into the list captured at build time, so a tapped position
        // matches the tag shown; the keyword is copied to the editor with the cursor at its end,
        // and a new search runs from page 1.
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            mPage = 1;
            keyword = historyList.get(position);
            mEtContent.setText(keyword);
            mEtContent.setSelection(keyword.length());
            getDataList();
            // Returning true marks the tag click as handled.
            return true;
        });
    }

    /**
     * 分类列表
     */
    private void getCategory() {
        // On success a new "-1" entry is created, added first and made the current category, so
        // the dialog opens with it selected ahead of the server's categories.
        NetworkMaster.getInstance().getCommonService().mainCategory(new ServiceCallback<BaseResp<List<CategoryBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<CategoryBean>> resp) {
                curCategory = new CategoryBean();
                curCategory.setId("-1");
                curCategory.setName("全部");
                datas.add(curCategory);
                datas.addAll(resp.getData());
            }

            @Override
            public void onError(ApiException e) {
                // Failure leaves datas without entries, so the category dialog has nothing to
                // offer.
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    /**
     * 查询新数据
     */
    public void getDataList() {
        // Shows the loading dialog and switches from history to results before the request, and
        // every callback hides the dialog again.
        DialogHelper.showLoadingDialog();
        mLlResult.setVisibility(View.VISIBLE);
        mLlHistory.setVisibility(View.GONE);
        if (mPageType == 0) {
            NetworkMaster.getInstance().getCommonService().getList(ConfigStorage.getInstance().getToken(), String.valueOf(mPage),
                    String.valueOf(limit), keyword, categoryId, startDate, endDate, new ServiceCallback<BaseResp<List<ListData>>>() {
                        @Override
                        public void onSuccess(BaseResp resp) {
                            DialogHelper.hideDialog();
                            // Both the load-more and refresh indicators are finished because
                            // either gesture may have started this request.
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh(true);
                            // Only code 1 counts as success; any other code shows the server
                            // message and keeps the current list.
                            if (resp.getCode() == 1) {
                                List<ListData> datas = (List<ListData>) resp.getData();
                                // Page 1 replaces the list and later pages append to it.
                                if (mPage == 1) {
                                    mAdapter.setNewData(datas);
                                } else {
                                    mAdapter.addData(datas);
                                }

                                // A page shorter than the page size is taken as the last one; for
                                // example, 7 rows with limit 10 disable load-more, while 10 rows
                                // keep it enabled.
                                if (datas.size() < limit) {
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                ToastUtils.showCenterToast(resp.getMsg());
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh(true);
                            // The page number is stepped back so the next load-more asks for the
                            // same page again; for example, a failure on page 3 sets mPage to 2,
                            // and the next pull requests 3.
                            if (mPage > 1) {
                                mPage--;
                            }
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
        } else if (mPageType == 1) {
            // The recycle list sends the token, page, keyword, category and dates, but no page
            // size.
            NetworkMaster.getInstance().getCommonService().listRecycle(ConfigStorage.getInstance().getToken(),
                    String.valueOf(mPage), keyword, categoryId, startDate, endDate, new ServiceCallback<BaseResp<List<ListData>>>() {
                        @Override
                        public void onSuccess(BaseResp resp) {
                            DialogHelper.hideDialog();
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh(true);
                            if (resp.getCode() == 1) {
                                List<ListData> datas = (List<ListData>) resp.getData();
                                if (mPage == 1) {
                                    mAdapter.setNewData(datas);
                                } else {
                                    mAdapter.addData(datas);
                                }

                                // Pages here are judged against a fixed 10 rows rather than limit.
                                if (datas.size() < 10) {
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                ToastUtils.showCenterToast(resp.getMsg());
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh(true);
                            if (mPage > 1) {
                                mPage--;
                            }
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
        } else {
            // The collect list sends only the keyword, page and dates, with no token or category.
            NetworkMaster.getInstance().getCommonService().mainCollectList(keyword, String.valueOf(mPage),
                    startDate, endDate, new ServiceCallback<BaseResp<List<ListData>>>() {
                        @Override
                        public void onSuccess(BaseResp resp) {
                            DialogHelper.hideDialog();
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh(true);
                            if (resp.getCode() == 1) {
                                List<ListData> datas = (List<ListData>) resp.getData();
                                if (mPage == 1) {
                                    mAdapter.setNewData(datas);
                                } else {
                                    mAdapter.addData(datas);
                                }

                                if (datas.size() < 10) {
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                ToastUtils.showCenterToast(resp.getMsg());
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh(true);
                            if (mPage > 1) {
                                mPage--;
                            }
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
        }
    }

    /**
     * 彻底删除
     */
    private void deleteComplete() {
        // Selected ids are joined with a trailing comma; for example, "3" and "8" give "3,8,".
        StringBuilder builder = new StringBuilder();
        for (String id : mAdapter.getSelList()) {
            builder.append(id + ",");
        }
        NetworkMaster.getInstance().getCommonService().delComplete(ConfigStorage.getInstance().getToken(), builder.toString(), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success each selected id is resolved to its adapter item, that row is
                // notified as removed and the item is dropped from the data; the selection is then
                // cleared and the bar reset.
                for (String id : mAdapter.getSelList()) {
                    ListData item = mAdapter.getItemById(id);
                    int itemPosition = mAdapter.getItemPosition(item);
                    mAdapter.notifyItemRemoved(itemPosition);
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

    /**
     * Restores the selected items using the same comma-joined ids as deleteComplete, then removes
     * the restored rows from this list.
     */
    private void restore() {
        StringBuilder builder = new StringBuilder();
        for (String id : mAdapter.getSelList()) {
            builder.append(id + ",");
        }
        NetworkMaster.getInstance().getCommonService().restore(ConfigStorage.getInstance().getToken(), builder.toString(), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                for (String id : mAdapter.getSelList()) {
                    ListData item = mAdapter.getItemById(id);
                    int itemPosition = mAdapter.getItemPosition(item);
                    mAdapter.notifyItemRemoved(itemPosition);
                    mAdapter.getData().remove(item);
                }
                mAdapter.getSelList().clear();
                // Posts TYPE_ON_MAIN_RECOVERY so that other EventBus subscribers can react to the
                // restored items.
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
    @Subscribe
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            // When the detail screen reports a deletion, the last tapped row is removed and
            // notifyIndex is cleared, so a second event cannot remove another row and onResume
            // will not blink; TYPE_ON_COLLECT_CANCEL is then posted in every case.
            case MessageType.TYPE_ON_DETAIL_DEL:
                if (mAdapter != null && -1 != notifyIndex) {
                    mAdapter.remove(notifyIndex);
                    notifyIndex = -1;
                }
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_COLLECT_CANCEL));
                break;
            // Clears the red point on the last tapped row and redraws only that row; notifyIndex
            // is kept, so onResume still blinks it.
            case MessageType.TYPE_ON_DETAIL_RED_POINT_CLEAR:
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
        if (mAdapter != null && notifyIndex != -1) {
            mAdapter.blink(notifyIndex);
            notifyIndex = -1;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
