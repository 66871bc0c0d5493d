/*
 * Shows one of two collected-image lists in a two-column staggered grid: COLLECT_SYS calls
 * galleryCollectList and COLLECT_ZONE calls collectList, chosen by the "type" argument.
 * onViewCreated runs initData, which reads the arguments, wires pull-to-refresh and the adapter's
 * child-click handler, shows a loading dialog and calls loadContent. Child taps lead to
 * downloadUrl, showBottomDialog, collect or select. After a download, a
 * TYPE_ON_ACTIVITY_MAP_REFRESH event is posted carrying the list type and row, and onMessage adds
 * one to that row's use count. Fields page, clickPosition, GALLERY_TYPE and mPageType carry state
 * between these handlers and the asynchronous callbacks.
 */
package com.melterio.album.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.adapter.GalleryAdapter;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.ZoneBean;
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

public class MyCollectChildFragment extends BaseFragment {

    /**
     * Overwritten in initData from the "type" argument. It picks the service call in loadContent
     * and the id sent to the server: getId for COLLECT_SYS, getMap_id otherwise. A value matching
     * neither constant makes loadContent send no request.
     */
    private String GALLERY_TYPE = COLLECT_SYS;
    public static final String COLLECT_SYS = "collect_sys";
    public static final String COLLECT_ZONE = "collect_zone";
    /**
     * The binding's unbind sets these view fields back to null, so a network callback that arrives
     * afterwards must check conten_refresh before using it.
     */
    @BindView(R.id.conten_refresh)
    SmartRefreshLayout conten_refresh;
    @BindView(R.id.content_list)
    RecyclerView content_list;
    @BindView(R.id.control_mine)
    ImageView control_mine;

    /**
     * One-based page counter: refresh resets it to 1, load-more adds 1, and a failed or empty
     * load-more in the zone list steps it back.
     */
    private int page = 1;
    private GalleryAdapter mAdapter;
    /**
     * Row of the last child tap, or -1 until the first one; onMessage reads it to reopen the share
     * dialog.
     */
    private int clickPosition = -1;
    /**
     * When this is "select_type", taps on the image or on iv_del select the row instead of opening
     * or ignoring it.
     */
    private String mPageType = "tab_type";

    /**
     * Both values go into the arguments Bundle, which initData reads, so they are present again
     * when the fragment is recreated.
     */
    public static MyCollectChildFragment newInstance(String type, String pageType) {
        MyCollectChildFragment fragment = new MyCollectChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_my_gallery_child;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override public void onVisible() {
        super.onVisible();
    }

    /**
     * The fragment needs arguments (newInstance sets them): getString on a null Bundle throws. The
     * pageType value must be non-null, because the click handler calls equals on it.
     */
    private void initData() {
        Bundle bundle = getArguments();
        GALLERY_TYPE = bundle.getString("type");
        Log.e(TAG, "type is " + GALLERY_TYPE);
        mPageType = bundle.getString("pageType");

        conten_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        conten_refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With load-more off, only pulling down starts a load from this layout, so page stays 1
        // unless load-more is turned on.
        conten_refresh.setEnableLoadMore(false);
        conten_refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadContent();
        });
        conten_refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            loadContent();
        });

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Uneven item heights can leave holes in a column; this strategy moves items between the
        // two spans to fill them.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        content_list.setLayoutManager(staggeredGridLayoutManager);
        int space = 10;
        content_list.addItemDecoration(new GridItemDecoration(getContext(), space));
        mAdapter = new GalleryAdapter(R.layout.item_gallery);
        // Binding first gives the adapter its RecyclerView, which setEmptyView(int) uses to
        // inflate the empty layout.
        mAdapter.bindToRecyclerView(content_list);
        mAdapter.setEmptyView(R.layout.list_empty);
        mAdapter.setType(GALLERY_TYPE, mPageType);
        // 添加事件监听
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // A visitor tap stops here before clickPosition changes, so a later long-click event
            // still refers to the previous row.
            if (VisitorChecker.checkVisitor()) return;
            GalleryBean item = mAdapter.getData().get(position);
            // Saved before the switch so onMessage can reopen the share dialog for this row after
            // a photo long-click.
            clickPosition = position;
            switch (view.getId()) {
                case R.id.iv_download:
                case R.id.iv_download2:
                    // The system list identifies an image by getId and the zone list by getMap_id.
                    // The share callbacks use the same rule.
                    downloadUrl(GALLERY_TYPE.equals(COLLECT_SYS) ? item.getId() : item.getMap_id(),
                            item.getImage(), item.getName(), position);
                    break;
                case R.id.iv_share:
                case R.id.iv_share2:
                    showBottomDialog(item, false, position);
                    break;
                case R.id.iv_del:
                    // Outside select mode the delete icon does nothing here.
                    if (mPageType.equals("select_type")) select(position);
                    break;
                case R.id.iv_collect:
                case R.id.iv_collect2:
                    collect(item, position);
                    break;
                case R.id.iv_image:
                    if (mPageType.equals("select_type")) {
                        select(position);
                    } else {
                        PhotoViewActivity.start(getActivity(), item.getImage());
                    }
                    break;
                default:
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Both callbacks in loadContent hide this dialog, whether the request succeeds or fails.
        DialogHelper.showFailDialog("加载中", 0L);
        loadContent();
    }

    /**
     * Single selection: every row's flag is rewritten, so with three rows and position 1 the flags
     * become false, true, false. The selected bean is then posted as a JSON string.
     */
    private void select(int position) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setSelect(i == position);
        }
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault()
                .post(new MessageEvent(MessageType.TYPE_ON_GALLEY_SELECT, JSONObject.toJSONString(mAdapter.getData().get(position))));
    }

    // 底部弹出分享对话框
    private void showBottomDialog(GalleryBean item, boolean showDownLoad, int position) {
        // The dialog is built on MyApplication's current activity, while the share callbacks cast
        // getActivity() to BaseActivity, so the host activity must be a BaseActivity.
        new ShareBottomDialog.Builder(MyApplication.getCurrentActivity()).setShowDownLoad(showDownLoad)
                .setCallBack(new ShareBottomDialog.Builder.ItemClickListener() {
                    // onFriendClick and onZoneClick make the same shareImageToWx call and differ
                    // only in its boolean, true here and false for the zone.
                    @Override
                    public void onFriendClick() {
                        ((BaseActivity) getActivity()).shareImageToWx(GALLERY_TYPE.equals(COLLECT_SYS) ? item.getId() : item.getMap_id(),
                                item.getImage(), true, position);
                    }

                    @Override
                    public void onZoneClick() {
                        ((BaseActivity) getActivity()).shareImageToWx(GALLERY_TYPE.equals(COLLECT_SYS) ? item.getId() : item.getMap_id(),
                                item.getImage(), false, position);

                    }

                    @Override
                    public void onDyClick() {
                        ((BaseActivity) getActivity()).shareImgToDy(GALLERY_TYPE.equals(COLLECT_SYS) ? item.getId() : item.getMap_id(),
                                item.getImage(), item.getName(), position);
                    }

                    // Downloads through the same path as the grid's download icons.
                    @Override
                    public void onDownload() {
                        downloadUrl(GALLERY_TYPE.equals(COLLECT_SYS) ? item.getId() : item.getMap_id(),
                                item.getImage(), item.getName(),
                                position);
                    }
                })
                .show();
    }

    // 获取数据
    private void loadContent() {
        // Objects.equals tolerates a null GALLERY_TYPE; then neither branch runs and no request is
        // sent.
        if (Objects.equals(GALLERY_TYPE, COLLECT_SYS)) {
            NetworkMaster.getInstance()
                    .getCommonService()
                    .galleryCollectList("", "", "", "",
                            new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                                @Override public void onSuccess(BaseResp<List<GalleryBean>> response) {
                                    DialogHelper.hideDialog();
                                    // The system list replaces all of its data on every response,
                                    // whatever the page value.
                                    mAdapter.setNewData(response.getData());
                                    // Either gesture may have started this load, so both finish
                                    // calls are made. The null check covers a view that was
                                    // unbound before the response arrived.
                                    if (conten_refresh != null) {
                                        conten_refresh.finishRefresh();
                                        conten_refresh.finishLoadMore();
                                    }
                                }

                                @Override public void onError(ApiException e) {
                                    DialogHelper.hideDialog();
                                    if (conten_refresh != null) {
                                        conten_refresh.finishRefresh();
                                        conten_refresh.finishLoadMore();
                                    }
                                }
                            });
        } else if (Objects.equals(GALLERY_TYPE, COLLECT_ZONE)) {
            NetworkMaster.getInstance()
                    .getCommonService()
                    .collectList("", "", "", new ServiceCallback<BaseResp<List<GalleryBean>>>() {
                        @Override public void onSuccess(BaseResp<List<GalleryBean>> response) {
                            DialogHelper.hideDialog();
                            // Page 1 replaces the data and later pages append. If page 3 comes
                            // back empty, page returns to 2, so the next load-more asks for page 3
                            // again.
                            if (page == 1) {
                                mAdapter.setNewData(response.getData());
                            } else {
                                if (response.getData() == null || response.getData().isEmpty()) page -= 1;
                                mAdapter.addData(response.getData());
                            }
                            if (conten_refresh != null) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }

                        @Override public void onError(ApiException e) {
                            DialogHelper.hideDialog();
                            // Only a failed load-more steps back; a failed refresh leaves page at
                            // 1.
                            if (page > 1) page -= 1;
                            if (conten_refresh != null) {
                                conten_refresh.finishRefresh();
                                conten_refresh.finishLoadMore();
                            }
                        }
                    });
        }
    }

    /**
     * Saves the image as <external cache>/downloads/<fileName>.jpg; for example, "sunset" becomes
     * downloads/sunset.jpg. The fragment must be attached and external storage available, because
     * getExternalCacheDir returns null otherwise. On success it raises the server's use count,
     * adds the file to MediaStore and asks the media scanner to index it.
     */
    private void downloadUrl(String midId, String imageUrl, String fileName, int position) {
        String prefix = getActivity().getExternalCacheDir().getAbsoluteFile() + File.separator + "downloads";
        File file = new File(prefix);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = fileName + ".jpg";
        File imageFile = new File(file, name);
        // A file with the same name is replaced by an empty one before the download writes to it.
        if (imageFile.exists()) {
            imageFile.delete();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DownLoadApkUtils.download(imageUrl, imageFile, new DownLoadApkUtils.OnDownloadListener() {
            @Override public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess");
                ToastUtils.showCenterToast("下载成功：" + imageFile.getAbsolutePath());
                //执行下载次数+1
                NetworkMaster.getInstance().getCommonService().getAddUseCount(midId, new ServiceCallback() {
                    @Override public void onSuccess(Object response) {
                        //下载完成后 通知更新下载次数
                        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH, GALLERY_TYPE, position));
                    }

                    @Override public void onError(ApiException e) {
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });

                try {
                    // Copies the downloaded file into the system image store with fileName as its
                    // title. A missing file is only logged.
                    MediaStore.Images.Media.insertImage(
                            MyApplication.getApplication().getContentResolver(),
                            imageFile.getAbsolutePath(),
                            fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 通知图库更新
                MyApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(imageFile)));
            }

            // Progress is only logged; nothing in the UI shows it.
            @Override public void onDownloading(float progress) {
                Log.d(TAG, "onDownloading  : " + progress);
            }

            @Override public void onDownloadFailed(String error) {
                Log.d(TAG, "onDownloadFailed");
                ToastUtils.showCenterToast("下载失败：" + error);
            }
        });
    }

    /**
     * The zone list always cancels, sending the id as an int, so it must parse as an integer. The
     * system list toggles on is_collect: "0" adds a collection, and any other value, null
     * included, cancels it.
     */
    private void collect(GalleryBean item, int position) {
        if (COLLECT_ZONE.equals(GALLERY_TYPE)) {
            NetworkMaster.getInstance().getCommonService().cancelCollect(Integer.parseInt(item.getId()),
                    new ServiceCallback<BaseResp<List<ZoneBean>>>() {
                        @Override public void onSuccess(BaseResp response) {
                            // Code 1 means success. On any other code the server's message is
                            // shown and the row stays.
                            if (response.getCode() == 1) {
                                // Removes by the position captured when the tap happened.
                                mAdapter.remove(position);
                                ToastUtils.showCenterToast("取消收藏成功");
                            } else {
                                ToastUtils.showCenterToast(response.getMsg());
                            }
                        }

                        @Override public void onError(ApiException e) {
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
        } else if ("0".equals(item.getIs_collect())) {
            NetworkMaster.getInstance()
                    .getCommonService()
                    .gallerySysCollect(item.getId(), new ServiceCallback() {
                        @Override public void onSuccess(Object o) {
                            // The row stays and only its flag and icon change.
                            item.setIs_collect("1");
                            mAdapter.notifyItemChanged(position);
                            ToastUtils.showCenterToast("收藏成功");
                        }

                        @Override public void onError(ApiException e) {
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
        } else {
            NetworkMaster.getInstance().getCommonService().gallerySysCollectCancel(item.getId(),
                    new ServiceCallback() {
                        @Override public void onSuccess(Object o) {
                            // A cancelled system item disappears from this list.
                            mAdapter.remove(position);
                            ToastUtils.showCenterToast("取消收藏成功");
                        }

                        @Override public void onError(ApiException e) {
                            ToastUtils.showCenterToast(e.errorInfo.error);
                        }
                    });
        }
    }

    /**
     * Event 34 reopens the share dialog for the last tapped item; a list not tapped yet shows
     * none. Event 33 with position -1 reloads from page 1; any other position adds one to that
     * row's use_count, which must be an integer string, for example "12" becomes "13". An event
     * 33 that names another list's type is left to that list.
     */
    @Override @Subscribe public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            case MessageType.TYPE_ON_PHOTO_LONG_CLICKED:
                if (clickPosition < 0) break;
                GalleryBean item = mAdapter.getItem(clickPosition);
                showBottomDialog(item, false, clickPosition);
                break;
            case MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH:
                // A null msg passes this check, so that event is handled by every list that
                // receives it.
                if (event.getMsg() != null && !event.getMsg().equals(GALLERY_TYPE)) break;
                int position = event.getPosition();
                if (position == -1) {
                    this.page = 1;
                    this.loadContent();
                } else {
                    //下载成功 下载次数+1
                    GalleryBean galleryBean = mAdapter.getData().get(position);
                    mAdapter.getData().get(position).setUse_count(
                            String.valueOf(Integer.parseInt(galleryBean.getUse_count()) + 1));
                    mAdapter.notifyItemChanged(position);
                }
                break;
        }
    }
}
