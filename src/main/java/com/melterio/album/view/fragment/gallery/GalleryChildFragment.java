/*
 * Shows one searchable, sortable, paged grid of gallery images and lets the user open, select,
 * collect, download or share each image. The "type" argument picks the list: system, customized,
 * or any other value, which is treated as the collect list. onViewCreated runs initData, which
 * reads the arguments and wires the search box, category strip, refresh layout and two-column
 * grid, then shows a loading dialog and makes the first loadContent call. Each query change writes
 * the shared fields category_id, keyword, page, sort_field and sort_order before calling
 * loadContent: a search, a category tap, a sort toggle, a pull, a visibility change or a matching
 * EventBus message. loadContent chooses one of three requests from GALLERY_TYPE and applies the
 * reply to the adapter, replacing the list on page 1 and appending on later pages.
 */
package com.melterio.album.view.fragment.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.adapter.CategoryAdapter;
import com.melterio.album.adapter.GalleryAdapter;
import com.melterio.album.dto.CategoryBean;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.DownLoadApkUtils;
import com.melterio.album.utils.SoftKeyBoardListener;
import com.melterio.album.utils.Utils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.activity.CustomActivity;
import com.melterio.album.view.activity.PhotoViewActivity;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.dialog.FeedDialog;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GalleryChildFragment extends BaseFragment {
    /**
     * loadContent tells only GALLERY_SYS and GALLERY_CUS apart; any other type value, including
     * COLLECT_SYS, falls through to the collect-list request.
     */
    public static final String GALLERY_SYS = "gallery_sys";//图像广场-系统
    public static final String GALLERY_CUS = "gallery_cus";//图像广场-定制
    public static final String COLLECT_SYS = "collect_sys";//系统-收藏

    private GalleryAdapter mAdapter;
    private CategoryAdapter categoryAdapter;

    /**
     * initData overwrites this with the "type" argument. It then picks the request in loadContent,
     * is handed to the adapter in setType, and decides which TYPE_ON_ACTIVITY_MAP_REFRESH events
     * this list accepts.
     */
    private String GALLERY_TYPE = GALLERY_SYS;//gallery_sys,gallery_cus,collect_sys
    /**
     * Empty until a category chip is tapped, and the "全部" chip sets it back to empty. It is sent
     * with the system and collect requests but not with the customized one.
     */
    private String category_id = "";
    private String keyword = "";
    /**
     * One-based page number sent by the system and customized requests. Every query change resets
     * it to 1 and load-more increments it. If a later page comes back empty or fails, it is
     * stepped back, so 3 empty gives 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Empty until a sort header is tapped; top_nums sets "use_count" and top_time sets
     * "createtime".
     */
    private String sort_field = "";// use_count  createtime
    /**
     * Both headers share this one field, so switching header keeps flipping it. For example,
     * tapping top_nums turns "" into "asc", and tapping top_time next turns "asc" into "desc", so
     * the time sort starts descending.
     */
    private String sort_order = "";// asc desc

    /**
     * Written on every child tap that passes the visitor check, whichever button was hit.
     * TYPE_ON_PHOTO_LONG_CLICKED reads it back; it stays -1 until the first tap.
     */
    private int clickPosition = -1;//记录点击的位置

    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.top_search)
    EditText top_search;
    @BindView(R.id.action_search)
    TextView action_search;
    @BindView(R.id.control_sys)
    TextView control_sys;
    @BindView(R.id.category_list)
    RecyclerView category_list;
    @BindView(R.id.top_nums)
    LinearLayout top_nums;
    @BindView(R.id.nums_down)
    ImageView nums_down;
    @BindView(R.id.nums_up)
    ImageView nums_up;
    @BindView(R.id.top_time)
    LinearLayout top_time;
    @BindView(R.id.time_down)
    ImageView time_down;
    @BindView(R.id.time_up)
    ImageView time_up;
    @BindView(R.id.content_list)
    RecyclerView content_list;
    @BindView(R.id.conten_refresh)
    SmartRefreshLayout conten_refresh;

    /**
     * initData overwrites this with the "pageType" argument, and it is passed to the adapter
     * together with GALLERY_TYPE.
     */
    private String mPageType = "tab_type";//图片点击跳转的页面

    /**
     * type is expected to be one of GALLERY_SYS, GALLERY_CUS or COLLECT_SYS. A page_type of
     * "select_type" turns image taps into selection.
     */
    public static GalleryChildFragment newInstance(String type, String page_type) {
        GalleryChildFragment fragment = new GalleryChildFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initData reads back with getString.
        bundle.putString("type", type);
        bundle.putString("pageType", page_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData uses the bound views straight away and ends by starting the first load.
        // backgroundLayoutListener only registers the keyboard callbacks.
        initData();
        backgroundLayoutListener();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // onVisible can run before the views are bound, hence the null check. autoRefresh fires
        // the refresh listener set in initData, which loads page 1.
        if (conten_refresh != null) {
            // Every time the fragment becomes visible, the list goes back to page 1, dropping any
            // pages added by load-more.
            page = 1;
            conten_refresh.autoRefresh();
        }
    }

    protected void backgroundLayoutListener() {
        // On keyboard hide, search focus is dropped and the sort headers come back, the same end
        // state as the focus-lost branch in initData. keyBoardShow does nothing because gaining
        // focus already hides the headers.
        SoftKeyBoardListener.newInstance(getActivity()).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                top_search.clearFocus();
                action_search.setVisibility(View.GONE);
                top_nums.setVisibility(View.VISIBLE);
                top_time.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化 RecycleView 数据
     */
    private void initData() {
        Bundle bd = getArguments();
        // bd is dereferenced without a check, so the fragment needs arguments such as those
        // newInstance sets.
        GALLERY_TYPE = bd.getString("type");
        mPageType = bd.getString("pageType");

        Log.e(TAG, "type is " + GALLERY_TYPE);

        top_search.setOnEditorActionListener((v, actionId, event) -> {
            // The search is accepted for an unspecified or null IME action, the search action, or
            // a hardware Enter key. Returning true consumes the event; any other action returns
            // false and goes to the default handling.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                keyword = top_search.getText().toString();
                page = 1;
                loadContent();//搜索事件
                // Clearing focus runs the focus listener's else branch, which puts the sort
                // headers back.
                top_search.clearFocus();
                Utils.hideKeyboard(v);

                return true;
            }
            return false;
        });
        // While the box has focus the sort headers are hidden to make room. Losing focus hides the
        // search button and shows the headers again.
        top_search.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                top_nums.setVisibility(View.GONE);
                top_time.setVisibility(View.GONE);
            } else {
                action_search.setVisibility(View.GONE);
                top_nums.setVisibility(View.VISIBLE);
                top_time.setVisibility(View.VISIBLE);
            }
        });

        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so each keystroke sends a page-1 request with the
                // current text. The editor action and the search button send the same query again.
                keyword = top_search.getText().toString();
                page = 1;
                loadContent();//搜索事件
            }
        });

        category_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // 下拉刷新
        conten_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        conten_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh always goes back to page 1, and so does autoRefresh in onVisible and in
        // the custom-save event.
        conten_refresh.setOnRefreshListener(refreshLayout -> {//下拉刷新
            page = 1;
            loadContent();
        });
        conten_refresh.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            page++;
            loadContent();
        });

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Items of varying heights can leave holes in a two-column staggered grid, and this
        // strategy lets the layout manager move items between columns to close them.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        content_list.setLayoutManager(staggeredGridLayoutManager);
        content_list.addItemDecoration(new GridItemDecoration(getContext(), 10));

        mAdapter = new GalleryAdapter(R.layout.item_gallery);

        // setEmptyView with a layout id inflates against the RecyclerView attached here, so the
        // binding has to come first.
        mAdapter.bindToRecyclerView(content_list);
        mAdapter.setEmptyView(R.layout.list_empty);
        mAdapter.setType(GALLERY_TYPE, mPageType);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A visitor's tap is dropped before anything else, so clickPosition keeps its old
            // value.
            if (VisitorChecker.checkVisitor()) return;

            GalleryBean item = mAdapter.getData().get(position);
            clickPosition = position;

            switch (view.getId()) {
                case R.id.iv_image:
                    // In select mode the image marks the item instead of opening a screen.
                    if (mPageType.equals("select_type")) {
                        select(position);
                        return;
                    }
                    // Customized images open CustomActivity with the image URL and item id; system
                    // and collect images open the full-screen viewer with the URL only.
                    if (GALLERY_TYPE.equals(GALLERY_CUS)) {
                        // 创建意图对象
                        Intent intent = new Intent(getActivity(), CustomActivity.class);
                        // 封装意图需要的数据，跳转
                        intent.putExtra("img_url", item.getImage());
                        intent.putExtra("mMid", item.getId());
                        startActivity(intent);
                    } else {
                        PhotoViewActivity.start(getActivity(), item.getImage());
                    }
                    break;
                case R.id.iv_del:
                    // The delete button does something only in select mode, where it selects just
                    // like the image.
                    if (mPageType.equals("select_type")) {
                        select(position);
                    }
                    break;
                case R.id.iv_collect:
                case R.id.iv_collect2:
                    collect(item, position);
                    break;
                case R.id.iv_download:
                case R.id.iv_download2:
                    // The grid's download buttons download straight away; the share buttons open
                    // the sheet with its download entry hidden.
                    downloadUrl(item.getId(), item.getImage(), item.getName(), position);
                    break;
                case R.id.iv_share:
                case R.id.iv_share2:
                    showBottomDialog(item, false, position);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        // The customized list has no search row or category strip, and categoryAdapter is never
        // created for it.
        if (ObjectUtil.equals(GALLERY_TYPE, GALLERY_CUS)) {
            rlSearch.setVisibility(View.GONE);
            category_list.setVisibility(View.GONE);
        } else {
            categoryAdapter = new CategoryAdapter(R.layout.item_category);
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The tapped chip is marked current before the id is read, and the first page
                    // of the new category is loaded.
                    categoryAdapter.setCurPosition(position);
                    category_id = categoryAdapter.getData().get(position).getId();
                    // "-1" is the synthetic "全部" entry added below. It maps back to the same
                    // empty category_id the field starts with.
                    if ("-1".equals(category_id)) {
                        category_id = "";
                    }
                    page = 1;
                    loadContent();
                }
            });
            category_list.setVisibility(View.VISIBLE);
            category_list.setAdapter(categoryAdapter);
            // The category strip is filled asynchronously; the first page load at the end of
            // initData does not wait for it.
            NetworkMaster.getInstance().getCommonService().gallerySysCategory(new ServiceCallback<BaseResp<List<CategoryBean>>>() {
                @Override
                public void onSuccess(BaseResp<List<CategoryBean>> model) {
                    List<CategoryBean> categories = model.getData();
                    // A null reply becomes an empty list, so the "全部" chip is always shown.
                    if (categories == null) categories = new ArrayList<>();
                    CategoryBean bean = new CategoryBean();
                    bean.setId("-1");
                    bean.setName("全部");
                    // Index 0 puts "全部" first. For example, a reply [A, B] becomes [全部, A, B], and
                    // tapping position 0 sets category_id to "-1" and then "".
                    categories.add(0, bean);
                    categoryAdapter.setNewData(categories);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        }

        // Every loadContent callback, success or error, calls hideDialog; the category request
        // does not.
        DialogHelper.showFailDialog("加载中", 0);
        loadContent();
    }

    /**
     * 定制图片选择
     */
    private void select(int position) {
        // Exactly one item is left selected and every other item is cleared. The whole list is
        // redrawn because the row selected before may be anywhere.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(i == position);
        }
        mAdapter.notifyDataSetChanged();
        // The chosen item is posted as a JSON string in a TYPE_ON_GALLEY_SELECT event.
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_GALLEY_SELECT, JSONObject.toJSONString(mAdapter.getData().get(position))));
    }

    private void showBottomDialog(GalleryBean item, boolean showDownLoad, int position) {
        // The sheet is built on MyApplication's current activity, but the share callbacks cast
        // this fragment's activity to BaseActivity, so the host must extend it. position is passed
        // through to each share call.
        new ShareBottomDialog.Builder(MyApplication.getCurrentActivity())
                .setShowDownLoad(showDownLoad)
                .setCallBack(new ShareBottomDialog.Builder.ItemClickListener() {
                    @Override
                    public void onFriendClick() {
                        ((BaseActivity) getActivity()).shareImageToWx(item.getId(), item.getImage(), true, position);
                    }

                    @Override
                    public void onZoneClick() {
                        ((BaseActivity) getActivity()).shareImageToWx(item.getId(), item.getImage(), false, position);
                    }

                    @Override
                    public void onDyClick() {
                        ((BaseActivity) getActivity()).shareImgToDy(item.getId(), item.getImage(), item.getName(), position);
                    }

                    @Override
                    public void onDownload() {
                        // The sheet's download entry runs the same downloadUrl as the grid's
                        // download buttons.
                        downloadUrl(item.getId(), item.getImage(), item.getName(), position);
                    }
                })
                .show();
    }

    @OnClick({R.id.action_search, R.id.top_nums, R.id.top_search, R.id.top_time, R.id.control_sys})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.control_sys:
                new FeedDialog.Builder(getActivity()).show();
                break;

            case R.id.action_search:
                // Same search as the keyboard action, but the headers are restored here directly
                // rather than through the focus listener.
                keyword = top_search.getText().toString();
                page = 1;
                loadContent();//搜索事件
                top_search.clearFocus();
                action_search.setVisibility(View.GONE);
                top_nums.setVisibility(View.VISIBLE);
                top_time.setVisibility(View.VISIBLE);
                break;

            case R.id.top_search:
                top_nums.setVisibility(View.GONE);
                top_time.setVisibility(View.GONE);
                break;

            case R.id.top_nums:
                // Any order other than "asc", including the initial empty string, becomes "asc",
                // so the first tap sorts ascending. The visible arrow then matches the new order.
                sort_field = "use_count";
                if ("asc".equals(sort_order)) {
                    sort_order = "desc";
                    nums_down.setVisibility(View.VISIBLE);
                    nums_up.setVisibility(View.INVISIBLE);
                } else {
                    sort_order = "asc";
                    nums_down.setVisibility(View.INVISIBLE);
                    nums_up.setVisibility(View.VISIBLE);
                }
                // The list scrolls to the top before page 1 reloads in the new order.
                content_list.smoothScrollToPosition(0);
                page = 1;
                loadContent();
                break;

            case R.id.top_time:
                // Mirrors the top_nums branch for creation time; only the time arrows are switched
                // here.
                sort_field = "createtime";
                if ("asc".equals(sort_order)) {
                    sort_order = "desc";
                    time_down.setVisibility(View.VISIBLE);
                    time_up.setVisibility(View.INVISIBLE);
                } else {
                    sort_order = "asc";
                    time_down.setVisibility(View.INVISIBLE);
                    time_up.setVisibility(View.VISIBLE);
                }
                content_list.smoothScrollToPosition(0);
                page = 1;
                loadContent();
                break;

            default:
                break;
        }
    }

    /**
     * The query comes from the shared fields at the moment of the call, so callers set page and
     * the filters first. Each callback hides the loading dialog and stops both the refresh and the
     * load-more animations, whichever gesture started the load.
     */
    private void loadContent() {
        if (Objects.equals(GALLERY_TYPE, GALLERY_SYS)) {
            NetworkMaster.getInstance().getCommonService().gallerySysList(category_id,
                    keyword, String.valueOf(page), sort_field, sort_order,
                    new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                        @Override
                        public void onSuccess(BaseResp<List<GalleryBean>> model) {
                            DialogHelper.hideDialog();
                            // Page 1 replaces the adapter data, which is how search, sort,
                            // category and refresh results take effect.
                            if (page == 1) {
                                mAdapter.setNewData(model.getData());
                            } else {
                                if (model.getData() == null || model.getData().isEmpty()) {
                                    // An empty later page means the end of the list. Stepping page
                                    // back keeps it at the last page that had data.
                                    page--;
                                } else {
                                    mAdapter.addData(model.getData());
                                }
                            }

                            // The refresh layout is null-checked here as in onVisible before the
                            // finish calls.
                            if (null != conten_refresh) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            // A failed later page is stepped back for a retry, while page 1 stays
                            // at 1.
                            if (page > 1) page--;

                            if (null != conten_refresh) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }
                    });
        } else if (Objects.equals(GALLERY_TYPE, GALLERY_CUS)) {
            // Same paging rules as the system branch, but the request has no category filter.
            NetworkMaster.getInstance().getCommonService().galleryCustomizeList(keyword,
                    String.valueOf(page), sort_field, sort_order,
                    new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                        @Override
                        public void onSuccess(BaseResp<List<GalleryBean>> model) {
                            DialogHelper.hideDialog();
                            if (page == 1) {
                                mAdapter.setNewData(model.getData());
                            } else {
                                if (model.getData() == null || model.getData().isEmpty()) {
                                    page--;
                                } else {
                                    mAdapter.addData(model.getData());
                                }
                            }

                            if (null != conten_refresh) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            if (page > 1) page--;

                            if (null != conten_refresh) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }
                    });
        } else {
            // The collect list sends no page number, so every load, including load-more, replaces
            // the whole list. The page value incremented by load-more has no effect here.
            NetworkMaster.getInstance().getCommonService().galleryCollectList(
                    category_id, keyword, sort_field, sort_order,
                    new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                        @Override
                        public void onSuccess(BaseResp<List<GalleryBean>> model) {
                            DialogHelper.hideDialog();
                            // Every reply replaces the whole list, since this request is not
                            // paged.
                            mAdapter.setNewData(model.getData());

                            if (null != conten_refresh) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            if (null != conten_refresh) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }
                    });
        }
    }

    /**
     * 下载图片
     */
    private void downloadUrl(String mId, String url, String fileName, int position) {
        // The image is saved as <fileName>.jpg under a "downloads" folder in the app's external
        // cache, created when absent. For example, fileName "sunset" gives
        // .../downloads/sunset.jpg.
        File dir = new File(getActivity().getExternalCacheDir().getAbsoluteFile().getPath() + File.separator + "downloads");
        if (!dir.exists()) dir.mkdirs();
        String outPath = fileName + ".jpg";
        File file = new File(dir, outPath);
        // An existing file of the same name is deleted and recreated empty, so the download writes
        // into a fresh file.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DownLoadApkUtils.download(url, file, new DownLoadApkUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess");
                ToastUtils.showCenterToast("下载成功：" + file.getAbsolutePath());
                // The use count is reported only after a successful download. Its success posts
                // TYPE_ON_ACTIVITY_MAP_REFRESH with this list's type and position, which onMessage
                // turns into a plus-one on that row.
                NetworkMaster.getInstance().getCommonService().getAddUseCount(mId, new ServiceCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH, GALLERY_TYPE, position));
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });

                //把文件插入到系统图库
                try {
                    // insertImage copies the file into the system image store with fileName as its
                    // title. A failure is only printed and the scan broadcast still runs.
                    MediaStore.Images.Media.insertImage(MyApplication.getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                //保存图片后发送广播通知更新数据库
                MyApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }

            @Override
            public void onDownloading(float progress) {
                Log.d(TAG, "onDownloading  : " + progress);
            }

            @Override
            public void onDownloadFailed(String error) {
                Log.d(TAG, "onDownloadFailed");
                // A failed download only shows a toast; no use count is reported.
                ToastUtils.showCenterToast("下载失败：" + error);
            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    private void collect(GalleryBean item, int position) {
        // "0" means not collected. Any other value, including null, is treated as collected and
        // sends the cancel request. The local flag changes only after the server succeeds.
        if ("0".equals(item.getIs_collect())) {
            NetworkMaster.getInstance().getCommonService().gallerySysCollect(item.getId(), new ServiceCallback() {
                @Override
                public void onSuccess(Object model) {
                    item.setIs_collect("1");
                    mAdapter.notifyItemChanged(position);

                    ToastUtils.showCenterToast("收藏成功");
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        } else {
            NetworkMaster.getInstance().getCommonService().gallerySysCollectCancel(item.getId(), new ServiceCallback() {
                @Override
                public void onSuccess(Object model) {
                    item.setIs_collect("0");
                    // In the system list the row stays and is redrawn with the new flag. In the
                    // other lists the item is removed, so cancelling at position 2 drops that row
                    // and the rows after it shift up.
                    if (Objects.equals(GALLERY_TYPE, GALLERY_SYS)) {
                        mAdapter.notifyItemChanged(position);
                    } else {
                        mAdapter.remove(position);
                    }

                    ToastUtils.showCenterToast("取消收藏成功");
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        }
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent messageEvent) {
        super.onMessage(messageEvent);

        switch (messageEvent.getType()) {
            case MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH:
                // An event that names another list's type is left to that list.
                if (messageEvent.getMsg() != null && !messageEvent.getMsg().equals(GALLERY_TYPE)) break;
                // position comes from the event and indexes this list's current data.
                int position = messageEvent.getPosition();
                // -1 means the whole list has to be reloaded
                if (position == -1) {
                    page = 1;
                    loadContent();
                    return;
                }
                // use_count is stored as a string, so it is parsed, raised by one and written
                // back, for example "7" becomes "8".
                mAdapter.getData().get(position).setUse_count(String.valueOf(Integer.parseInt(mAdapter.getData().get(position).getUse_count()) + 1));
                mAdapter.notifyItemChanged(position);
                break;
            case MessageType.TYPE_ON_PHOTO_LONG_CLICKED:
                if (clickPosition < 0) break;
                // The sheet reopens with the download entry hidden, as it is for the grid's share
                // buttons.
                showBottomDialog(mAdapter.getItem(clickPosition), false, clickPosition);
                // Event 34 reopens the share sheet for the item last tapped in this list; a list
                // not tapped yet shows none.
                break;

            case MessageType.TYPE_ON_CUSTOM_SAVE:
                // Only the customized list reloads after a custom save; autoRefresh runs the
                // refresh listener, which fetches page 1.
                if (GALLERY_TYPE.equals(GalleryChildFragment.GALLERY_CUS)) {
                    conten_refresh.autoRefresh();
                }
                break;

            default:
                break;
        }
    }
}
