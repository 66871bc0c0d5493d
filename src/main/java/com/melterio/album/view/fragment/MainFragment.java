/*
 * Shows a banner, a category filter and a paged album list from the common service, and adds a
 * management bar where rows can be picked for sharing, posting to the zone, or deletion.
 * onViewCreated builds the list and listeners and then calls loadData, which sends the banner,
 * category and first-page requests at once; onVisible repeats that load. The fields mPage, limit,
 * keyword and categoryId feed getDataList, where page 1 replaces the adapter rows and later pages
 * append. While isCanSelect is set, curShareType decides how a row click edits the adapter's
 * selection list of ids, and the share and delete helpers resolve those ids back to rows. EventBus
 * messages reload the list or update the row remembered in notifyIndex when the detail screen was
 * opened.
 */
package com.melterio.album.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.dto.BannerBean;
import com.melterio.album.dto.CategoryBean;
import com.melterio.album.dto.DyShareIdAndDescAndTitle;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.Constants;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.BannerPresenter;
import com.melterio.album.presenter.ConfigPresenter;
import com.melterio.album.presenter.ZonePresenter;
import com.melterio.album.utils.GlideImageLoader;
import com.melterio.album.utils.PermissionsUtils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.activity.DetailActivity;
import com.melterio.album.view.activity.MainCollectActivity;
import com.melterio.album.view.activity.SearchActivity;
import com.melterio.album.view.activity.WebViewActivity;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.iview.IBannerView;
import com.melterio.album.view.widgets.dialog.ColorChooseDialog;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IBannerView so that BannerPresenter can hand its results to getBannerSuccess and
 * getBannerFail.
 */
public class MainFragment extends BaseFragment implements IBannerView {
    @BindView(R.id.bv_main)
    Banner mBanner;
    @BindView(R.id.rv_main)
    StaggerdRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_list_type0)
    TextView mTvListType0;
    @BindView(R.id.tv_list_type1)
    TextView mTvListType1;

    /**
     * The default bar, which is swapped with mLlDelete when the management bar opens and is
     * restored by btnDismiss.
     */
    @BindView(R.id.ll_del_default)
    View mRlDeleteDefault;
    @BindView(R.id.ll_delete)
    View mLlDelete;
    @BindView(R.id.tv_drop_mark)
    TextView mTvCategory;
    /**
     * mTvOpt1 to mTvOpt10 are the buttons of the management bar; onClick shows or hides a
     * different set for each mode, and btnDismiss hides every one of them.
     */
    @BindView(R.id.tv_del_1)
    TextView mTvOpt1;
    @BindView(R.id.tv_del_2)
    TextView mTvOpt2;
    @BindView(R.id.tv_del_3)
    TextView mTvOpt3;
    @BindView(R.id.tv_del_4)
    TextView mTvOpt4;
    @BindView(R.id.tv_del_5)
    TextView mTvOpt5;
    @BindView(R.id.tv_del_6)
    TextView mTvOpt6;
    @BindView(R.id.tv_del_7)
    TextView mTvOpt7;
    @BindView(R.id.tv_del_8)
    TextView mTvOpt8;
    @BindView(R.id.tv_del_9)
    TextView mTvOpt9;
    @BindView(R.id.tv_del_10)
    TextView mTvOpt10;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_to_top)
    ImageView ivTop;

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * This adapter is replaced each time the list style changes. It also holds the selection, as
     * string ids in getSelList, which every share and delete helper reads.
     */
    ListAdapter mAdapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * The rows of the previous adapter are copied here when intRecycleView rebuilds it, so that
     * switching the style keeps the rows already loaded.
     */
    private List<ListData> mDateList = new ArrayList<>();
    //轮播图地址
    private List<String> imgUrlList = new ArrayList<>();
    private BannerPresenter mBannerPresenter;
    //分页
    private int mPage = 1;
    //关键字
    private String keyword = "";
    /**
     * An empty string means no category filter; the "-1" id of the all entry is turned into ""
     * before the list is requested.
     */
    private String categoryId = "";
    //限制条数
    private int limit = 10;
    //0 批量分享 1 单选分享 2 删除
    private int curShareType = 0;
    //是否可以进入选择模式
    private boolean isCanSelect = false;

    /**
     * Receives the permission results that onRequestPermissionsResult passes on.
     */
    private PermissionsUtils permissionsUtils = new PermissionsUtils();
    /**
     * The choices for the category dialog. getCategory puts the all entry first, so dialog index 0
     * means every category.
     */
    private List<CategoryBean> datas = new ArrayList<>();
    /**
     * The category passed to the dialog as its current choice; it is replaced by the element of
     * datas that the user picks.
     */
    private CategoryBean curCategory = new CategoryBean();

    //需要刷新的列
    private int notifyIndex = -1;
    //共享上墙对应的ListData
    private ListData shareZoneData;

    /**
     * initView must run before loadData, because it creates the banner presenter and the adapter
     * that the requests and their callbacks use.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        loadData();


    }

    /**
     * Every time the fragment becomes visible, the banner, categories and first page are
     * reloaded.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        // Resetting to page 1 makes getDataList replace the rows rather than append to them.
        mPage = 1;
        loadData();
    }

    private void initView() {
        mBannerPresenter = new BannerPresenter(this);
        // Restores the list style saved by an earlier intRecycleView call.
        intRecycleView(ConfigStorage.getInstance().getMainListType());
    }

    /**
     * Rebuilds the adapter for a list style: "1" gives one column and any other value gives two.
     * It keeps the current rows, saves the style, and sets up the click handling for both normal
     * mode and selection mode.
     */
    private void intRecycleView(String type) {
        mDateList = new ArrayList<>();
        // On the first call there is no adapter yet, so the list starts empty.
        if (mAdapter != null) {
            mDateList.addAll(mAdapter.getData());
        }
        // Only the button for switching to the other style is visible. In two-column mode
        // tv_list_type0 shows, and clicking it switches to "1".
        mTvListType0.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
        mTvListType1.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        ConfigStorage.getInstance().setMainListType(type);
        mAdapter = new ListAdapter();
        mAdapter.setHasStableIds(true);
        mAdapter.setType(type);
        //列数：类型 1 单列，其余双列
        mRecyclerView.link(mAdapter, "1".equals(type) ? 1 : 2);
        mAdapter.bindToRecyclerView(mRecyclerView.rv);
        mAdapter.setEmptyView(R.layout.list_empty);
        // The recycler view is reused across rebuilds, so the spacing decoration is added only
        // once; without this check, each style switch would add another one.
        if (itemDecoration == null) {
            GridItemDecoration decoration = new GridItemDecoration(getContext(), 10);
            itemDecoration = decoration;
            mRecyclerView.addDecoration(decoration);
        }

        // Turning off change animations keeps rows from cross-fading when a selection toggle calls
        // notifyItemChanged or notifyDataSetChanged.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.rv.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.rv.getItemAnimator().setChangeDuration(0);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ListData data = mAdapter.getData().get(position);
            // In selection mode a click changes the selection; otherwise it opens the detail
            // screen.
            if (isCanSelect) {
                //进入到批量管理时
                //单选1个
                if (curShareType == 1) {
                    // Single-pick mode replaces the whole selection with this id and remembers the
                    // row for shareToZone. notifyDataSetChanged is used because the row selected
                    // before also has to redraw.
                    mAdapter.getSelList().clear();
                    mAdapter.getSelList().add(String.valueOf(data.getId()));
                    shareZoneData = data;
                    mAdapter.notifyDataSetChanged();
                }
                //多选
                else {
                    // Multi-pick toggles the id, so a second click on a row deselects it.
                    if (mAdapter.getSelList().contains(String.valueOf(data.getId()))) {
                        mAdapter.getSelList().remove(String.valueOf(data.getId()));
                    } else {
                        mAdapter.getSelList().add(String.valueOf(data.getId()));
                    }
                    //只有第一步的时候
                    if (curShareType == 0) {
                        // The opt5 share supports only one album, so it hides while two or more
                        // are picked. opt4 also hides above nine: picking a tenth row hides it,
                        // and going back to nine shows it again.
                        if (mAdapter.getSelList().size() > 1) {
                            mTvOpt5.setVisibility(View.GONE);
                            if (mAdapter.getSelList().size() > 9) {
                                mTvOpt4.setVisibility(View.GONE);
                            } else {
                                mTvOpt4.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTvOpt5.setVisibility(View.VISIBLE);
                        }
                    }

                    if (curShareType == 2) {
                        // Shows the count on the confirm label, for example "确认删除（3)" when three
                        // rows are picked.
                        if (!mAdapter.getSelList().isEmpty()) {
                            mTvOpt8.setText("确认删除（" + mAdapter.getSelList().size() + ")");
                        } else {
                            mTvOpt8.setText("确认删除");
                        }
                    }
                    // Only the clicked row needs to redraw in multi-pick mode.
                    mAdapter.notifyItemChanged(position);
                }
            } else {
                // The position is remembered so that onResume can blink this row and the detail
                // delete or red-point events can act on it.
                notifyIndex = position;
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("detail", data);
                intent.putExtra("fromType", DetailActivity.FROM_TYPE_MAIN);
                startActivity(intent);
            }
        });
        mAdapter.setNewData(mDateList);
    }

    private void initListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The back-to-top button appears once the page has scrolled 300 px or more.
            if (scrollY < 300) {
                ivTop.setVisibility(View.GONE);
            } else {
                ivTop.setVisibility(View.VISIBLE);
            }

        });
        // Load-more happens only on an explicit pull-up. getDataList also turns load-more off
        // after a short page and back on after a full one.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the request, and getDataList steps it back if the
                // request fails.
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

    /**
     * The loading dialog is hidden only by the list request's callbacks. The banner and category
     * requests run alongside it, and nothing waits for them or orders their results.
     */
    private void loadData() {
        DialogHelper.showFailDialog("加载中", 0);
        mBannerPresenter.getBanner();
        getCategory();
        getDataList();
    }

    @OnClick({R.id.tv_search, R.id.iv_collects, R.id.tv_del_1, R.id.tv_del_2, R.id.tv_del_3, R.id.tv_del_4, R.id.tv_del_5, R.id.tv_del_6, R.id.tv_del_7, R.id.tv_drop_mark, R.id.ll_del_default, R.id.iv_delete_dismiss, R.id.tv_to_top, R.id.tv_list_type0, R.id.tv_list_type1, R.id.tv_del_8, R.id.tv_del_9, R.id.tv_del_10})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Page type 0 is passed on to the search screen.
                intent.putExtra("pageType", 0);
                startActivity(new Intent(intent));
                break;
            case R.id.iv_collects:
                startActivity(new Intent(getActivity(), MainCollectActivity.class));
                break;
            case R.id.tv_del_1:
                //批量分享
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                // Mode 0 is multi-pick with the share buttons opt4 to opt6 and the cancel button
                // opt7.
                curShareType = 0;
                isCanSelect = true;
                mTvOpt1.setVisibility(View.GONE);
                mTvOpt2.setVisibility(View.GONE);
                mTvOpt3.setVisibility(View.GONE);
                mTvOpt9.setVisibility(View.GONE);

                mTvOpt4.setVisibility(View.VISIBLE);
                mTvOpt5.setVisibility(View.VISIBLE);
                mTvOpt6.setVisibility(View.VISIBLE);
                mTvOpt7.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_del_2:
                //单选分享
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                // Mode 1 uses the same buttons as mode 0 but allows a single pick, so the share
                // helpers take their single-album branches.
                curShareType = 1;
                isCanSelect = true;
                mTvOpt1.setVisibility(View.GONE);
                mTvOpt2.setVisibility(View.GONE);
                mTvOpt3.setVisibility(View.GONE);
                mTvOpt9.setVisibility(View.GONE);

                mTvOpt4.setVisibility(View.VISIBLE);
                mTvOpt5.setVisibility(View.VISIBLE);
                mTvOpt6.setVisibility(View.VISIBLE);
                mTvOpt7.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_del_3:
                //删除
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                // Delete mode shows only cancel (opt7) and the confirm-delete button (opt8).
                curShareType = 2;
                isCanSelect = true;
                mTvOpt1.setVisibility(View.GONE);
                mTvOpt2.setVisibility(View.GONE);
                mTvOpt3.setVisibility(View.GONE);
                mTvOpt9.setVisibility(View.GONE);
                mTvOpt7.setVisibility(View.VISIBLE);
                mTvOpt8.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_delete_dismiss://删除取消
                btnDismiss();
                break;
            case R.id.tv_del_4://分享到微信好友
                shareWX();
                break;
            case R.id.tv_del_5://分享到朋友圈
                shareWXCircleOfFriends();
                break;
            case R.id.tv_del_6://分享到抖音
                shareDY();
                break;
            case R.id.tv_del_7://取消选择
                btnDismiss();
                break;
            case R.id.tv_del_8://删除图册
                delGallerys();
                break;
            case R.id.tv_del_9://分享到动态
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                // Zone posting reuses single-pick mode 1, but shows the zone confirm button opt10
                // next to cancel.
                curShareType = 1;
                isCanSelect = true;
                mTvOpt1.setVisibility(View.GONE);
                mTvOpt2.setVisibility(View.GONE);
                mTvOpt3.setVisibility(View.GONE);
                mTvOpt9.setVisibility(View.GONE);

                mTvOpt7.setVisibility(View.VISIBLE);
                mTvOpt10.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_del_10://确认分享当前图册到动态
                shareToZone();
                break;
            case R.id.tv_to_top:
                // Going back to the top also starts a refresh, which reloads page 1 through
                // onRefresh.
                scrollView.smoothScrollTo(0, 0);
                ivTop.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
                break;
            case R.id.ll_del_default:
                // Opens the management bar with its two entry buttons, opt2 and opt3.
                mRlDeleteDefault.setVisibility(View.GONE);
                mLlDelete.setVisibility(View.VISIBLE);
                mTvOpt1.setVisibility(View.GONE);
                mTvOpt2.setVisibility(View.VISIBLE);
                mTvOpt3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_list_type0:
                // Saves the chosen style under album_list_style, rebuilds the list, then posts
                // TYPE_ON_LIST_TYPE_CHANGED_CLICK on the default EventBus.
                ConfigPresenter.writeConfig("album_list_style", "1");
                intRecycleView("1");
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_LIST_TYPE_CHANGED_CLICK));
                break;
            case R.id.tv_list_type1:
                ConfigPresenter.writeConfig("album_list_style", "0");
                intRecycleView("0");
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_LIST_TYPE_CHANGED_CLICK));
                break;
            case R.id.tv_drop_mark:
                // The dialog lists datas, which stays empty until getCategory has succeeded. A
                // pick stores the category, shows its name and reloads from page 1 with the new
                // filter.
                new ColorChooseDialog.Builder(getActivity()).setChoosetList(datas).setChooseData(curCategory)
                        .setOnClickListener((dialog, index) -> {
                            dialog.dismiss();
                            curCategory = datas.get(index);
                            mTvCategory.setText(curCategory.getName());
                            categoryId = curCategory.getId();
                            //"-1" 表示全部分类
                            if ("-1".equals(categoryId)) {
                                categoryId = "";
                            }
                            mPage = 1;
                            getDataList();
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the management bar, hides every option button, and clears the selection together with
     * the redraw of the rows it marked.
     */
    private void btnDismiss() {
        mRlDeleteDefault.setVisibility(View.VISIBLE);
        mLlDelete.setVisibility(View.GONE);
        mTvOpt1.setVisibility(View.GONE);
        mTvOpt2.setVisibility(View.GONE);
        mTvOpt3.setVisibility(View.GONE);
        mTvOpt4.setVisibility(View.GONE);
        mTvOpt5.setVisibility(View.GONE);
        mTvOpt6.setVisibility(View.GONE);
        mTvOpt7.setVisibility(View.GONE);
        mTvOpt8.setVisibility(View.GONE);
        mTvOpt9.setVisibility(View.GONE);
        mTvOpt10.setVisibility(View.GONE);
        hideSelectedShade();//同步tvdel8
    }

    private void shareToZone() {
        // shareZoneData is set only by a click in single-pick mode, so both the selection size and
        // that row are checked.
        if (mAdapter.getSelList().size() != 1 || shareZoneData == null) {
            ToastUtils.showCenterToast("请先选择图册");
            return;
        }
        // A row can be posted only if it has a map image and either an intro or a remark.
        // Otherwise a notice is shown, and both of its buttons just close it.
        if (TextUtils.isEmpty(shareZoneData.getMapImage()) || (TextUtils.isEmpty(shareZoneData.getIntro()) && TextUtils.isEmpty(shareZoneData.getRemark()))) {
            new CommonDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setHtmlDesc(getString(R.string.share_zone_error))
                    .setButton("取消", "确定")
                    .setOnClickListener((dialog, confirmed) -> {
                        dialog.dismiss();
                    })
                    .show();
            return;
        }
        // After a successful post, onMessage receives TYPE_ON_ZONE_SHARE_SUCCESS and leaves the
        // mode.
        ZonePresenter.shareMomentCheck(0, shareZoneData.getId());
    }

    /**
     * Leaves selection mode. The positions of the selected rows are collected before the list is
     * cleared, because afterwards no row would match and the shaded rows would not redraw.
     */
    private void hideSelectedShade() {
        isCanSelect = false;
        ArrayList<Integer> indexs = getAdapterNotifyPosition();

        mAdapter.getSelList().clear();
        mTvOpt8.setText("确认删除");
        if (!indexs.isEmpty()) {
            for (Integer i : indexs) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Maps the selected ids to positions by comparing each row's id, as a string, with every
     * selected id. The result is empty when there are no rows or no selection.
     */
    private ArrayList<Integer> getAdapterNotifyPosition() {
        ArrayList<Integer> indexs = new ArrayList<>();
        List<ListData> data = mAdapter.getData();
        List<String> selList = mAdapter.getSelList();
        if (data.isEmpty() || selList.isEmpty()) {
            return indexs;
        }
        for (int i = 0; i < data.size(); i++) {
            for (String id : selList) {
                if (id.equals(String.valueOf(data.get(i).getId()))) {
                    indexs.add(i);
                }
            }
        }
        return indexs;
    }

    /**
     * In mode 0, one album shares its cover image after its text is copied, and several albums
     * share cover and id pairs. In other modes, exactly one album is shared as a web page: the URL
     * is Constants.WEB_PAGE_SHARE_TASK followed by its shareId, the title is its intro and the
     * description is its remark.
     */
    private void shareWX() {
        if (curShareType == 0) {
            if (mAdapter.getSelList().size() == 1) {
                //主墙分页只分享一张封面时，封面内容（相册简介、相册备注、相册封面）复制到剪切板，（相册简介为空时，复制相册备注）
                onlyShareSingleCover();
                ((BaseActivity) getActivity()).shareImageToWx(null, getCoverImages().get(0), true, -1);
                btnDismiss();
            } else if (mAdapter.getSelList().size() > 1) {
                ((BaseActivity) getActivity()).shareImageToWxMore(getCoverImagesAndName());
                btnDismiss();
            } else {
                ToastUtils.showCenterToast("请先选择图册");
            }
        } else {
            if (mAdapter.getSelList().size() == 1) {
                onlyShareSingleCover();
                // 分享到微信好友 分享网页 标题相册简介，副标题相册备注，图：优先相册封面，如果为空取相册第一张
                ((BaseActivity) getActivity()).shareWeb(getChooseImage().get(0), false, Constants.WEB_PAGE_SHARE_TASK + getShareIdAndName().shareId, getShareIdAndName().shareTitle, getShareIdAndName().shareDesc);
                btnDismiss();
            } else {
                ToastUtils.showCenterToast("请先选择图册");
            }
        }

    }

    /**
     * This matches shareWX except for the boolean passed to shareImageToWx and shareWeb. In mode
     * 0, more than one pick does nothing, and the row click handler hides this button then.
     */
    private void shareWXCircleOfFriends() {
        if (curShareType == 0) {
            if (mAdapter.getSelList().size() == 1) {
                onlyShareSingleCover();
                ((BaseActivity) getActivity()).shareImageToWx(null, getCoverImages().get(0), false, -1);
                btnDismiss();
            } else if (mAdapter.getSelList().size() == 0) {
                ToastUtils.showCenterToast("请先选择图册");
            }
        } else {
            if (mAdapter.getSelList().size() == 1) {
                onlyShareSingleCover();
                ((BaseActivity) getActivity()).shareWeb(getChooseImage().get(0), true, Constants.WEB_PAGE_SHARE_TASK + getShareIdAndName().shareId, getShareIdAndName().shareTitle, getShareIdAndName().shareDesc);
                btnDismiss();
            } else {
                ToastUtils.showCenterToast("请先选择图册");
            }
        }
    }

    /**
     * In mode 0, one pick shares its cover with the album id, and several picks share every cover
     * and id pair. In the other modes, one pick shares the cover followed by all of the album's
     * images.
     */
    private void shareDY() {
        //主墙分页 只分享一张封面时，封面内容（相册简介、相册备注、相册封面）复制到剪切板，（相册简介为空时，复制相册备注）
        if (curShareType == 0) {
            if (mAdapter.getSelList().size() == 1) {
                onlyShareSingleCover();
                ((BaseActivity) getActivity()).shareImgToDy(null, getCoverImagesAndName().get(0).first,getCoverImagesAndName().get(0).second, -1);
                btnDismiss();

            } else if (mAdapter.getSelList().size() > 1) {
                ((BaseActivity) getActivity()).shareImgToDyMore(getCoverImagesAndName());
                btnDismiss();

            } else {
                ToastUtils.showCenterToast("请先选择图册");
            }
        } else {
            if (mAdapter.getSelList().size() == 1) {
                onlyShareSingleCover();
                ((BaseActivity) getActivity()).shareImgToDyMore(getCoverImgAndAlbumImgs());
                btnDismiss();
            } else {
                ToastUtils.showCenterToast("请先选择图册");
            }
        }

    }


    //返回封面和相册中的所有图片，以及对应名称
    private ArrayList<Pair<String, String>> getCoverImgAndAlbumImgs() {
        // Returns an empty list unless exactly one album is selected. The cover and id pair comes
        // first, then one pair per comma-separated image with the file name after its last "/".
        // For example, "a/b/x.jpg,y.png" gives ("a/b/x.jpg","x.jpg") and ("y.png","y.png"),
        // because lastIndexOf gives -1 and the substring then starts at 0.
        ArrayList<Pair<String, String>> covers = new ArrayList<>();
        if (mAdapter.getSelList().size() == 1) {
            for (ListData data : mAdapter.getData()) {
                for (String s : mAdapter.getSelList()) {
                    if (s.equals(String.valueOf(data.getId()))) {
                        covers.add(new Pair(data.getCoverImage(), String.valueOf(data.getId())));
                        String images = data.getImages();
                        for (String ima : images.split(",")) {
                            String fileName = ima.substring(ima.lastIndexOf("/") + 1);
                            covers.add(new Pair(ima, fileName));
                        }
                    }
                }
            }
        }
        return covers;
    }

    /**
     * 只分享一页封面 简介文字长度为空是，备注文字复制到剪切板
     */
    private void onlyShareSingleCover() {
        // get(0) needs the selected id to be among the current rows; every caller first checks
        // that exactly one album is selected.
        Pair<String, String> introAndRemark = getIntroAndRemark().get(0);
        Log.d(TAG, "onlyShareSingleCover: " + introAndRemark.first + " === " + introAndRemark.second);
        // The intro is copied when it is not empty. Otherwise the remark is copied when it is not
        // empty, and if both are empty nothing is copied and no toast shows.
        if (TextUtils.isEmpty(getIntroAndRemark().get(0).first)) {
            if (!TextUtils.isEmpty(getIntroAndRemark().get(0).second))
                copyToClipboard(getIntroAndRemark().get(0).second);
        } else {
            copyToClipboard(getIntroAndRemark().get(0).first);
        }
    }

    //返回相册简介和相册备注
    private ArrayList<Pair<String, String>> getIntroAndRemark() {
        // Pairs come out in the order of the list rows, not the order in which they were picked.
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        for (ListData data : mAdapter.getData()) {
            for (String s : mAdapter.getSelList()) {
                if (s.equals(String.valueOf(data.getId()))) {
                    pairs.add(new Pair(data.getIntro(), data.getRemark()));
                }
            }
        }
        return pairs;
    }

    // DY share id and name
    private DyShareIdAndDescAndTitle getShareIdAndName() {
        // The object keeps its initial fields unless exactly one album is selected; the id, title
        // and description come from that row's shareId, intro and remark.
        DyShareIdAndDescAndTitle dyShareIdAndDesc = new DyShareIdAndDescAndTitle();
        if (mAdapter.getSelList().size() == 1) {
            for (ListData data : mAdapter.getData()) {
                for (String s : mAdapter.getSelList()) {
                    if (s.equals(String.valueOf(data.getId()))) {
                        dyShareIdAndDesc.shareId = data.getShareId();
                        dyShareIdAndDesc.shareTitle = data.getIntro();
                        dyShareIdAndDesc.shareDesc = data.getRemark();
                    }
                }
            }
        }
        return dyShareIdAndDesc;
    }

    //选中图册对应的列表封面图
    private ArrayList<String> getChooseImage() {
        // Collects each selected row's choose image in list order; the web-page shares use its
        // first entry.
        ArrayList<String> chooseImage = new ArrayList<>();
        for (ListData data : mAdapter.getData()) {
            for (String s : mAdapter.getSelList()) {
                if (s.equals(String.valueOf(data.getId()))) {
                    chooseImage.add(data.getChooseImage());
                }
            }
        }
        return chooseImage;
    }

    private ArrayList<String> getCoverImages() {
        // Collects the cover image of each selected row in list order.
        ArrayList<String> covers = new ArrayList<>();
        for (ListData data : mAdapter.getData()) {
            for (String s : mAdapter.getSelList()) {
                if (s.equals(String.valueOf(data.getId()))) {
                    covers.add(data.getCoverImage());
                }
            }
        }
        return covers;
    }

    //图片地址 相册id
    private ArrayList<Pair<String, String>> getCoverImagesAndName() {
        // The second element of each pair is the album id as a string, which the multi-share
        // helpers receive with the cover URL.
        ArrayList<Pair<String, String>> covers = new ArrayList<>();
        for (ListData data : mAdapter.getData()) {
            for (String s : mAdapter.getSelList()) {
                if (s.equals(String.valueOf(data.getId()))) {
                    covers.add(new Pair(data.getCoverImage(), String.valueOf(data.getId())));
                }
            }
        }
        return covers;
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            case MessageType.TYPE_ON_COLLECT_CANCEL:
                mPage = 1;
                getDataList();
                break;
            case MessageType.TYPE_ON_SAVE_SUCCESS:
                notifyIndex = 0;
                mPage = 1;
                getDataList();
                break;
            case MessageType.TYPE_ON_MAIN_RECOVERY:

                mPage = 1;
                getDataList();
                break;
            case MessageType.TYPE_ON_ZONE_SHARE_SUCCESS:
                // Clicking opt7 runs the same cancel path as the user's own click, which closes
                // the management bar.
                mTvOpt7.callOnClick();
                break;
            case MessageType.TYPE_ON_DETAIL_DEL:
                // Removes the row that was opened in the detail screen, then clears the index so
                // that onResume does not blink a removed position.
                if (mAdapter != null && -1 != notifyIndex) {
                    mAdapter.remove(notifyIndex);
                    notifyIndex = -1;
                }
                break;
            case MessageType.TYPE_ON_DETAIL_RED_POINT_CLEAR:
                if (mAdapter != null && -1 != notifyIndex) {
                    // notifyIndex is left as it is here, so onResume still blinks this row and
                    // then clears the index.
                    mAdapter.getData().get(notifyIndex).setRed_point(0);
                    mAdapter.notifyItemChanged(notifyIndex);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getBannerSuccess(final List<BannerBean> bannerBeans) {
        // The URL list is cleared first so that repeated loads do not pile up banners, and an
        // empty or null result hides the banner.
        imgUrlList.clear();
        if (bannerBeans == null || bannerBeans.size() == 0) {

            mBanner.setVisibility(View.GONE);
            return;
        }
        for (BannerBean banner : bannerBeans) {
            imgUrlList.add(banner.getImgurl());
        }
        mBanner.setVisibility(View.VISIBLE);
        mBanner.isAutoPlay(true).setImageLoader(new GlideImageLoader())
                .setOnBannerListener(position -> {
                    // Banner positions follow the order of bannerBeans, because imgUrlList was
                    // filled from them in the same order.
                    BannerBean bannerBean = bannerBeans.get(position);
                    // Every click is reported to the presenter, but the web page opens only when
                    // the banner has a URL.
                    mBannerPresenter.clickBanner(bannerBean.getId());
                    if (TextUtils.isEmpty(bannerBean.getUrl())) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", bannerBean.getTitle());
                    intent.putExtra("url", bannerBean.getUrl());
                    intent.putExtra("shareTiTle", bannerBean.getTitle());
                    intent.putExtra("isShowShare", true);
                    startActivity(intent);
                })
                //设置图片集合
                .setImages(imgUrlList)
                //banner设置方法全部调用完毕时最后调用
                .start();

    }

    @Override
    public void getBannerFail(String msg) {
        // On failure the banner stays hidden instead of showing old images.
        mBanner.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_main;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that PermissionsUtils can handle requests it made through this
        // fragment.
        permissionsUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Requests the page mPage of size limit with the current keyword and category. Both refresh
     * and load-more states are finished on every outcome, and the loading dialog is hidden.
     */
    public void getDataList() {
        NetworkMaster.getInstance().getCommonService().getList(ConfigStorage.getInstance().getToken(),
                String.valueOf(mPage), String.valueOf(limit), keyword, categoryId,
                "", "",
                new ServiceCallback<BaseResp<List<ListData>>>() {
                    @Override
                    public void onSuccess(BaseResp<List<ListData>> result) {
                        DialogHelper.hideDialog();
                        mRefreshLayout.finishLoadMore(true);
                        mRefreshLayout.finishRefresh(true);
                        if (result.getCode() == 1) {
                            List<ListData> data = result.getData();
                            // Page 1 replaces the rows, for example after a refresh or a category
                            // change; later pages append.
                            if (mPage == 1) {
                                mAdapter.setNewData(data);
                            } else {
                                mAdapter.addData(data);
                            }
                            // A short page means the end of the list. For example, with limit 10,
                            // receiving 7 rows shows the end label for 3 seconds and turns
                            // load-more off, while a full page of 10 turns it back on.
                            if (data.size() < limit) {
                                tvFinish.setVisibility(View.VISIBLE);
                                // The ticks are ignored; the timer is used only to hide the label
                                // when 3000 ms have passed.
                                new CountDownTimer(3000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        tvFinish.setVisibility(View.GONE);
                                    }
                                }.start();
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                tvFinish.setVisibility(View.GONE);
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // A code other than 1 leaves the current rows unchanged, and a failed
                            // load-more asks for the same page again on the next pull-up.
                            if (mPage > 1) mPage--;
                            ToastUtils.showCenterToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        DialogHelper.hideDialog();
                        // For example, when a pull-up has raised the page to 3 and the request
                        // fails, the page goes back to 2, so the next pull-up asks for page 3
                        // again.
                        if (mPage > 1) mPage--;
                        mRefreshLayout.finishLoadMore(true);
                        mRefreshLayout.finishRefresh(true);
                        ToastUtils.showCenterToast(apiException.errorInfo.error);
                    }
                });
    }


    /**
     * Rebuilds datas with the all entry (id "-1", name "全部") first, followed by the server
     * categories. On error the old list is kept.
     */
    private void getCategory() {
        NetworkMaster.getInstance().getCommonService().mainCategory(
                new ServiceCallback<BaseResp<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(BaseResp<List<CategoryBean>> result) {
                        datas.clear();
                        curCategory.setId("-1");
                        curCategory.setName("全部");
                        datas.add(curCategory);
                        datas.addAll(result.getData());
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        ToastUtils.showCenterToast(apiException.errorInfo.error);
                    }
                });

    }

    //图册删除
    private void delGallerys() {
        // Asks for confirmation and, only when the user confirms, sends the selected ids joined
        // with a trailing comma; for example, ids "12" and "15" become "12,15,". The dialog closes
        // in either case.
        new CommonDialog.Builder(getActivity())
                .setDesc("是否删除选中图册")
                .setButton("取消", "确定")
                .setBackground(R.mipmap.ic_login_error)
                .setOnClickListener((dialog, confirmed) -> {
                    if (confirmed) {
                        StringBuilder ids = new StringBuilder();
                        for (String s : mAdapter.getSelList()) {
                            ids.append(s + ",");
                        }
                        NetworkMaster.getInstance().getCommonService().mainDel(ConfigStorage.getInstance().getToken(), ids.toString(), new ServiceCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // Each row's position is looked up while the row is still in the
                                // data, and it is then removed both from the view and from the
                                // data list.
                                for (String s : mAdapter.getSelList()) {
                                    ListData itemById = mAdapter.getItemById(s);
                                    int itemPosition = mAdapter.getItemPosition(itemById);
                                    mAdapter.notifyItemRemoved(itemPosition);
                                    mAdapter.getData().remove(itemById);
                                }
                                mAdapter.getSelList().clear();
                                mTvOpt8.setText("确认删除");
                                // After the rows are removed, the selection is cleared,
                                // TYPE_ON_MAIN_DEL is posted, and clicking opt7 closes the bar. If
                                // the request fails, only a toast shows and the selection stays.
                                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_MAIN_DEL));
                                mTvOpt7.callOnClick();
                            }

                            @Override
                            public void onError(ApiException apiException) {
                                ToastUtils.showCenterToast(apiException.errorInfo.error);
                            }
                        });
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Puts the text on the clipboard as plain text labelled "text". The confirmation toast shows
     * only if the clipboard service was obtained.
     */
    public void copyToClipboard(String toParseCopyData) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("text", toParseCopyData);

        // Set the clipboard's primary clip.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ToastUtils.showCenterToast("相册简介/相册备注已复制到剪切板！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blinks the row the user last opened or that a save event marked, then resets the index
        // so the blink happens only once.
        if (mAdapter != null && notifyIndex != -1) {
            mAdapter.blink(notifyIndex);
            notifyIndex = -1;
        }
    }


}
