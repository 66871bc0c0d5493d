/*
 * Shows one of the user's gallery lists, either uploaded images or custom items, in a two-column
 * staggered grid with pull-to-refresh. newInstance stores the list type and page type as
 * arguments, and onViewCreated then calls initData, which reads them, sets up the refresh layout,
 * grid and adapter, shows a loading dialog and starts loadContent. loadContent chooses the service
 * call by GALLERY_TYPE and uses the shared page field to decide whether a response replaces or
 * extends the adapter's data. Taps on a row's icons select, delete, download, view or share it.
 * onMessage reacts to EventBus events by updating counts, uploading, reloading or setting
 * needRefresh for onVisible to consume.
 */
package com.melterio.album.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.adapter.GalleryAdapter;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.DownLoadApkUtils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.activity.PhotoViewActivity;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 画册上传
 */
public class MyGalleryChildFragment extends BaseFragment {

    public static final String GALLERY_MY_CUS = "gallery_my_cus";
    public static final String GALLERY_UPLOAD = "gallery_upload";
    /**
     * Starts as GALLERY_UPLOAD, but initData overwrites it from the arguments. It also picks the
     * delete call and is matched against event messages, so events aimed at the other list are
     * ignored.
     */
    private String GALLERY_TYPE = GALLERY_UPLOAD;
    @BindView(R.id.conten_refresh)
    SmartRefreshLayout conten_refresh;
    @BindView(R.id.content_list)
    RecyclerView content_list;
    @BindView(R.id.control_mine)
    ImageView control_mine;

    private GalleryAdapter mAdapter;
    /**
     * One-based page of the last request. Refresh resets it to 1, load more adds 1, and an empty
     * or failed later page takes it back. For example, a failed request for page 3 leaves 2, so
     * the next load more asks for 3 again.
     */
    private int page = 1;
    /**
     * Row whose icon was last tapped, or -1 before any tap; the photo long-click event shares this
     * row.
     */
    private int clickPosition = -1;

    /**
     * Compared only with "tab_type" and "select_type". On select_type pages the delete icon and
     * the image select a row instead of deleting or opening it.
     */
    private String mPageType = "tab_type";
    /**
     * Set by event 101 on the GALLERY_MY_CUS list and by event 32 on Home's lists. The reload
     * waits for the next onVisible.
     */
    private boolean needRefresh = false;

    /**
     * initData reads both strings back from these arguments and calls equals on the page type. A
     * fragment without them, or with a null page type, therefore fails there with a
     * NullPointerException.
     */
    public static MyGalleryChildFragment newInstance(String type, String pageType) {
        MyGalleryChildFragment fragment = new MyGalleryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_gallery_child;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Consumes needRefresh once: autoRefresh fires the refresh listener set in initData, which
     * sets page to 1 and calls loadContent. The flag is cleared even when the layout is null, so
     * that reload is dropped rather than retried.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        Log.d("xxxxx", "页面可见");
        if (needRefresh) {
            if (null != conten_refresh) {
                conten_refresh.autoRefresh();
                Log.d("xxxxx", "刷新");
            }
            needRefresh = false;
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        GALLERY_TYPE = bundle.getString("type");
        mPageType = bundle.getString("pageType");
        // The upload button appears only on the upload list of a tab page. tab_type with
        // gallery_upload gives VISIBLE, while select_type or gallery_my_cus gives GONE.
        control_mine.setVisibility((mPageType.equals("tab_type") && GALLERY_TYPE.equals(GALLERY_UPLOAD)) ? View.VISIBLE : View.GONE);

        conten_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        conten_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Load more is switched off, so the pull gestures only start the refresh listener. The
        // load-more listener and the page greater than 1 branches take effect only if load more is
        // enabled.
        conten_refresh.setEnableLoadMore(false);
        conten_refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadContent();
        });
        conten_refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            loadContent();
        });

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout move items between the two columns to close gaps that differing item
        // heights leave after changes.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        content_list.setLayoutManager(staggeredGridLayoutManager);
        content_list.addItemDecoration(new GridItemDecoration(getContext(), 10));

        mAdapter = new GalleryAdapter(R.layout.item_gallery);
        // Binding attaches the adapter to content_list, and list_empty is shown whenever the data
        // is empty.
        mAdapter.bindToRecyclerView(content_list);
        mAdapter.setEmptyView(R.layout.list_empty);
        mAdapter.setType(GALLERY_TYPE, mPageType);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A true result from the visitor check stops every icon tap. The position is stored
            // before the switch so that a later long-click event can find the same row.
            if (VisitorChecker.checkVisitor()) return;
            GalleryBean item = mAdapter.getData().get(position);
            clickPosition = position;
            switch (view.getId()) {
                case R.id.iv_del:
                    if (mPageType.equals("select_type")) {
                        select(position);
                        return;
                    }
                    // The row is deleted only when the dialog is confirmed; the dialog is
                    // dismissed on either answer.
                    new CommonDialog.Builder(getActivity()).setTitle("提示").setDesc("确认删除该贴图").setOnClickListener((dialog, isConfirm) -> {
                        if (isConfirm) {
                            delMine(item, position);
                        }
                        dialog.dismiss();
                    }).show();
                    break;
                case R.id.iv_download2:
                    downloadUrl(item.getId(), item.getImage(), item.getName(), position);
                    break;
                case R.id.iv_image:
                    if (mPageType.equals("select_type")) {
                        select(position);
                        return;
                    }
                    PhotoViewActivity.start(getActivity(), item.getImage());
                    break;
                case R.id.iv_share2:
                    showBottomDialog(item, false, position);
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });

        // Each callback of loadContent hides this dialog when the first response or error arrives.
        DialogHelper.showFailDialog("加载中", 0);

        loadContent();
    }

    /**
     * Marks only the tapped row as selected and clears the rest; for example, position 2 of four
     * rows gives false, false, true, false. It then redraws all rows and posts the selected item
     * as a JSON string in a TYPE_ON_GALLEY_SELECT event.
     */
    private void select(int position) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            GalleryBean data = mAdapter.getData().get(i);
            data.setSelect(i == position);
        }
        mAdapter.notifyDataSetChanged();

        MessageEvent messageEvent = new MessageEvent(MessageType.TYPE_ON_GALLEY_SELECT, JSONObject.toJSONString(mAdapter.getData().get(position)));
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Opens a share sheet on the current activity, and isSelf sets whether it offers download;
     * both callers here pass false. The share actions cast the host to BaseActivity, so the
     * fragment must sit in one.
     */
    private void showBottomDialog(GalleryBean item, boolean isSelf, int position) {
        new ShareBottomDialog.Builder(MyApplication.getCurrentActivity())
                .setShowDownLoad(isSelf)
                .setCallBack(new ShareBottomDialog.Builder.ItemClickListener() {
                    // The friend and zone actions differ only in the boolean passed to
                    // shareImageToWx: true here, false in onZoneClick.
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
                        downloadUrl(item.getId(), item.getImage(), item.getName(), position);
                    }
                }).show();
    }

    /**
     * After the visitor check, the tap is only announced on the EventBus as
     * TYPE_ON_FRAGMENT_UPLOAD_MAP_CLICK; this fragment uploads nothing here.
     */
    @OnClick({R.id.control_mine})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_mine:
                if (VisitorChecker.checkVisitor()) return;
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_FRAGMENT_UPLOAD_MAP_CLICK));
                break;
        }
    }

    /**
     * Requests the list for GALLERY_TYPE; a type other than the two constants sends no request.
     * Only cusMineList receives page, so galleryMineList returns its list without a page number.
     */
    private void loadContent() {
        if (Objects.equals(GALLERY_TYPE, GALLERY_UPLOAD)) {
            NetworkMaster.getInstance().getCommonService().galleryMineList(new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                @Override
                public void onSuccess(BaseResp<List<GalleryBean>> response) {
                    DialogHelper.hideDialog();

                    // Page 1 replaces the data, and a later page is appended. An empty or null
                    // later page takes page back by one, so the same number is asked for next
                    // time.
                    if (page == 1) {
                        mAdapter.setNewData(response.getData());
                    } else {
                        if (response.getData() == null || response.getData().isEmpty()) {
                            page--;
                        }
                        mAdapter.addData(response.getData());
                    }
                    // conten_refresh is null once the view binding is unbound, which can happen
                    // before the response arrives. Both finish calls are made because the callback
                    // cannot tell a refresh from a load more.
                    if (null != conten_refresh) {
                        conten_refresh.finishRefresh();
                        conten_refresh.finishLoadMore();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    DialogHelper.hideDialog();
                    // Undoes the load-more step; page never drops below 1.
                    if (page > 1) page--;
                    if (null != conten_refresh) {
                        conten_refresh.finishRefresh();
                        conten_refresh.finishLoadMore();
                    }
                }
            });
        } else if (Objects.equals(GALLERY_TYPE, GALLERY_MY_CUS)) {
            NetworkMaster.getInstance().getCommonService().cusMineList(page, new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                @Override
                public void onSuccess(BaseResp<List<GalleryBean>> response) {
                    DialogHelper.hideDialog();

                    if (page == 1) {
                        mAdapter.setNewData(response.getData());
                    } else {
                        if (response.getData() == null || response.getData().isEmpty()) {
                            page--;
                        }
                        mAdapter.addData(response.getData());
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
        }
    }


    /**
     * Saves url as name.jpg in a downloads folder under the external cache directory, replacing
     * any file of that name. On success it shows the path, reports the use to the server with
     * midId, copies the image into the media store and asks the scanner to index the file. On
     * failure it only shows the error.
     */
    private void downloadUrl(String midId, String url, String name, int position) {
        File file = new File(getActivity().getExternalCacheDir().getAbsoluteFile().getPath() + File.separator + "downloads");
        if (!file.exists()) {
            file.mkdirs();
        }
        // getName keeps only the last path segment; for example, a name "a/b" gives "b.jpg".
        final File imageFile = new File(file, new File(name + ".jpg").getName());
        if (imageFile.exists()) {
            imageFile.delete();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DownLoadApkUtils.download(url, imageFile, new DownLoadApkUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess");
                ToastUtils.showCenterToast("下载成功：" + imageFile.getAbsolutePath());

                NetworkMaster.getInstance().getCommonService().getAddUseCount(midId, new ServiceCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The event carries this list's type and the row, so onMessage in this
                        // list raises that row's use count by one while other lists ignore it.
                        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH, GALLERY_TYPE, position));
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });

                try {
                    // insertImage copies the file into the system image collection with name as
                    // its title; a missing file is only printed.
                    MediaStore.Images.Media.insertImage(MyApplication.getApplication().getContentResolver(), imageFile.getAbsolutePath(), name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                MyApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            }

            @Override
            public void onDownloading(float progress) {
                Log.d(TAG, "onDownloading  : " + progress);
            }

            @Override
            public void onDownloadFailed(String error) {
                Log.d(TAG, "onDownloadFailed");
                ToastUtils.showCenterToast("下载失败：" + error);
            }
        });
    }

    /**
     * Deletes on the server by item id, using galleryMineDel for the upload list and cusMineDel
     * for any other type. On success it removes the row at the position captured when it was
     * tapped.
     */
    private void delMine(GalleryBean item, int position) {
        if (GALLERY_TYPE.equals(GALLERY_UPLOAD)) {
            NetworkMaster.getInstance().getCommonService().galleryMineDel(item.getId(), new ServiceCallback() {
                @Override
                public void onSuccess(Object o) {
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.getData().remove(position);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        } else {
            NetworkMaster.getInstance().getCommonService().cusMineDel(item.getId(), new ServiceCallback() {
                @Override
                public void onSuccess(Object o) {
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.getData().remove(position);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        }
    }

    /**
     * 监听器，接收广播
     */
    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            // Event 33: position -1 reloads from page 1. Otherwise the row's use_count string is
            // parsed, raised by one and stored back, e.g. "4" becomes "5". A non-numeric count
            // throws NumberFormatException. An event that names another list's type is left to it.
            case MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH:
                // An event with a null message is handled by every list; one with a message is
                // handled only by the list whose GALLERY_TYPE equals it.
                if (event.getMsg() != null && !event.getMsg().equals(GALLERY_TYPE)) break;

                int position = event.getPosition();
                if (position == -1) {
                    page = 1;
                    loadContent();
                } else {
                    GalleryBean galleryBean = mAdapter.getData().get(position);
                    galleryBean.setUse_count(String.valueOf(Integer.parseInt(mAdapter.getData().get(position).getUse_count()) + 1));
                    mAdapter.notifyItemChanged(position);
                }

                break;
            // Event 32 (the sticker picker's upload) is added by the picker's own list; Home's
            // lists below it reload when shown again.
            case MessageType.TYPE_ON_ACTIVITY_UPLOAD_MAP_SUCCESS:
                // On select_type pages there is no break here, so control falls through into the
                // upload case below.
                if (!mPageType.equals("select_type")) {
                    needRefresh = true;
                    break;
                }
            case MessageType.TYPE_ON_FRAGMENT_UPLOAD_MAP_SUCCESS:
                // Only the upload list sends addMap with the event's message. Response code 1
                // shows success and reloads from page 1; any other code shows the server's
                // message.
                if (GALLERY_TYPE.equals(GALLERY_UPLOAD)) {
                    NetworkMaster.getInstance().getCommonService().addMap(event.getMsg(), new ServiceCallback<BaseResp>() {
                        @Override
                        public void onSuccess(BaseResp response) {
                            DialogHelper.hideDialog();
                            if (response.getCode() == 1) {
                                ToastUtils.showCenterToast("上传成功");
                                page = 1;
                                loadContent();
                            } else {
                                ToastUtils.showCenterToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
                }
                break;
            case MessageType.TYPE_ON_CUSTOM_SAVE:
                if (GALLERY_TYPE.equals(GALLERY_MY_CUS)) {
                    needRefresh = true;
                }
                break;
            case MessageType.TYPE_ON_PHOTO_LONG_CLICKED:
                // Nothing is shared until a row has been tapped; after that, the long-clicked
                // photo is taken to be the last tapped row.
                if (clickPosition < 0) break;
                showBottomDialog(mAdapter.getItem(clickPosition), false, clickPosition);
                break;
        }
    }
}
