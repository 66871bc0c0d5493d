/*
 * Shows one album entry either as a single cover image or as a four-column grid of its
 * comma-separated image URLs, chosen by the isCover argument that newInstance stores.
 * onViewCreated reads the arguments; initView then sets which views are visible and builds the
 * grid adapter, and initData fills the views and wires the clicks. In the grid, a host-set
 * download flag makes taps toggle selection in selectedUrl and report select-all text through the
 * static listener; otherwise taps open a full-screen viewer. The viewer's loader callback opens
 * showBottomDialog, which offers sharing or downloadUrl, and downloadUrl saves into the app's
 * external cache and registers the file with the media store.
 */
package com.melterio.album.view.fragment.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.adapter.PicsAdapter;
import com.melterio.album.dto.ImageWhBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.Pics;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.DownLoadApkUtils;
import com.melterio.album.utils.ImageLoader;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DetailFragment extends BaseFragment {

    @BindView(R.id.conver)
    ImageView conver;
    @BindView(R.id.content)
    RecyclerView content;
    @BindView(R.id.tv_not_conver)
    TextView tvNotConver;
    /**
     * Defaults to true; onViewCreated overwrites it from the arguments and falls back to cover
     * mode when the key is missing.
     */
    private boolean isCover = true;
    /**
     * Read back from the serializable argument and used directly by initView and initData, so it
     * must be non-null.
     */
    private ListData detail;//展示内容

    private PicsAdapter adapter;
    /**
     * URLs chosen in download mode, kept by value in tap order, so a URL that appears twice in the
     * album shares one entry.
     */
    private ArrayList<String> selectedUrl = new ArrayList<>();
    /**
     * Static, so every instance shares the listener from the most recent newInstance call; grid
     * taps check it for null before use.
     */
    private static CallBackListener listener;
    /**
     * Switches grid taps from preview to selection; it stays false until the host calls
     * setDownLoadAlbum.
     */
    private boolean isDownLoadAlbum;

    /**
     * Puts the mode and album into the fragment's arguments so they survive recreation, while the
     * listener goes into the static field instead of the bundle.
     */
    public static DetailFragment newInstance(boolean isCover, ListData detail, CallBackListener detailActivity) {
        DetailFragment detailFragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCover", isCover);
        bundle.putSerializable("detail", detail);
        detailFragment.setArguments(bundle);
        listener = detailActivity;
        return detailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment came from newInstance; without arguments, getArguments returns null
        // here.
        Bundle arguments = getArguments();
        isCover = arguments.getBoolean("isCover", true);
        detail = (ListData) arguments.getSerializable("detail");
        //生成图片列表
        if (!isCover) {
            initImageList();
        }

        // initView must run before initData, because the grid branch of initData uses the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        if (isCover) {
            // A null or empty cover URL shows the placeholder text instead of the image view.
            if (TextUtils.isEmpty(detail.getCoverImage())) {
                conver.setVisibility(View.GONE);
                tvNotConver.setVisibility(View.VISIBLE);
            } else {
                conver.setVisibility(View.VISIBLE);
                tvNotConver.setVisibility(View.GONE);
            }
            content.setVisibility(View.GONE);
        } else {
            conver.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

            // The adapter also receives the album itself; its rows arrive later from initData
            // through setNewData.
            adapter = new PicsAdapter(R.layout.item_pic, detail);
            content.setLayoutManager(new GridLayoutManager(getContext(), 4));
            content.addItemDecoration(new GridItemDecoration(getContext(), 7));
            content.setAdapter(adapter);
        }
    }

    private void initData() {
        if (isCover) {
            // Loads even when the cover URL is empty, but the image view is hidden in that case.
            Glide.with(this).load(detail.getCoverImage()).into(conver);
            conver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a single-image viewer anchored on the cover view; the loader's
                    // callback turns whatever it receives into a URL with String.valueOf and
                    // offers the share dialog with download enabled.
                    new XPopup.Builder(getActivity())
                            .asImageViewer(conver, detail.getCoverImage(), false, -1, -1, -1, false,
                                    new ImageLoader(new Function1<Object, Unit>() {
                                        @Override
                                        public Unit invoke(Object o) {
                                            showBottomDialog(String.valueOf(o), true);
                                            return null;
                                        }
                                    }))
                            .show();
                }
            });
        } else {

            // Splitting on commas gives one tile per entry, each starting unselected; Java drops
            // trailing empty entries, so "a,b," gives two tiles, while an empty string still gives
            // one tile with an empty URL.
            String[] split = detail.getImages().split(",");
            ArrayList<Pics> pics = new ArrayList<>();
            for (String s : split) {
                pics.add(new Pics(s, false));
            }
            adapter.setNewData(pics);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Selection mode: a tap toggles the URL in selectedUrl and the item's own
                    // isSelect flag, then redraws only that cell.
                    if (isDownLoadAlbum) {
                        String url = ((Pics) adapter.getData().get(position)).url;
                        if (selectedUrl.contains(url)) {
                            selectedUrl.remove(url);
                        } else {
                            selectedUrl.add(url);
                        }
                        // Compares counts only: with 3 tiles, the third distinct selection makes
                        // the host show the deselect-all label, and any later removal brings back
                        // the select-all label.
                        if (selectedUrl.size() == adapter.getData().size()) {
                            if (listener != null) listener.selectAllText("取消全选");
                        } else {
                            if (listener != null) listener.selectAllText("全选");
                        }
                        ((Pics) adapter.getData().get(position)).isSelect = (!((Pics) adapter.getData().get(position)).isSelect);
                        adapter.notifyItemChanged(position);
                    } else {

                        //预览
                        ArrayList<Pics> dataList = (ArrayList<Pics>) adapter.getData();
                        // Preview mode hands every tile's URL to the viewer, which opens at the
                        // tapped position with the tapped cell's image as its starting view.
                        ArrayList<Object> strings = new ArrayList<>();
                        for (Pics pics : dataList) {
                            strings.add(pics.url);
                        }
                        new XPopup.Builder(getActivity())
                                .asImageViewer((ImageView) view.findViewById(R.id.iv_image), position,
                                        strings,
                                        true, false, -1, -1, -1, false, new OnSrcViewUpdateListener() {
                                            @Override
                                            public void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position) {
                                                //更新srcView为当前Pager的itemView
                                                if (content.getChildAt(position) != null) {
                                                    // When the RecyclerView has no child at that index,
                                                    // the source view is left unchanged.
                                                    popupView.updateSrcView((ImageView) content.getChildAt(position).findViewById(R.id.iv_image));
                                                }
                                            }
                                        }, new ImageLoader(new Function1<Object, Unit>() {
                                    @Override
                                    public Unit invoke(Object o) {
                                        showBottomDialog(String.valueOf(o), true);
                                        return null;
                                    }
                                }))
                                .show();
                    }
                }
            });
        }
    }

    private void showBottomDialog(String imgUrl, boolean showDownLoad) {
        // The name is everything after the last slash, so a URL ending in /img/abc gives abc; with
        // no slash, lastIndexOf returns -1 and the whole string is used.
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        // The four callbacks share imgUrl and fileName; the sharing paths cast the host activity
        // to BaseActivity, and the two shareImageToWx calls differ only in their boolean flag.
        ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder(getActivity());
        builder.setShowDownLoad(showDownLoad);
        builder.setCallBack(new ShareBottomDialog.Builder.ItemClickListener() {
            @Override
            public void onFriendClick() {
                ((BaseActivity) getActivity()).shareImageToWx(null, imgUrl, true, -1);
            }

            @Override
            public void onZoneClick() {
                ((BaseActivity) getActivity()).shareImageToWx(null, imgUrl, false, -1);
            }

            @Override
            public void onDyClick() {
                ((BaseActivity) getActivity()).shareImgToDy(null, imgUrl, fileName, -1);
            }

            @Override
            public void onDownload() {
                downloadUrl(imgUrl, fileName);
            }
        }).show();
    }

    private void downloadUrl(String imgUrl, String fileName) {
        // Files go in a downloads folder inside the app's external cache directory, which is
        // created along with any missing parents on first use.
        File dir = new File(getActivity().getExternalCacheDir().getAbsoluteFile().getPath() + File.separator + "downloads");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Always appends .jpg, so abc becomes abc.jpg and a name already ending in .png becomes
        // abc.png.jpg.
        String name = fileName + ".jpg";
        File file = new File(dir, name);
        // An earlier file with the same name is deleted and recreated empty so the new download
        // starts fresh; if the create fails, the error is only printed.
        if (file.exists()) {
            //删除已存在重新下载
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The download is asynchronous; the listener reports the result with a centered toast, and
        // progress is only logged.
        DownLoadApkUtils.download(imgUrl, file, new DownLoadApkUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess");
                ToastUtils.showCenterToast("下载成功：" + file.getAbsolutePath());
                try {
                    // The file is also copied into the system image store with fileName as its
                    // title; a FileNotFoundException is only printed, and the scan broadcast still
                    // follows so the gallery indexes the cached copy.
                    MediaStore.Images.Media.insertImage(MyApplication.getApplication().getContentResolver(), file.getAbsolutePath(),
                            fileName,
                            null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                MyApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }

            @Override
            public void onDownloading(float progress) {
                Log.d(TAG, "onDownloading  : " + progress);
            }

            @Override
            public void onDownloadFailed(String msg) {
                Log.d(TAG, "onDownloadFailed");
                ToastUtils.showCenterToast("下载失败：" + msg);
            }
        });
    }

    /**
     * Implemented by the host to set its select-all control to the label text passed in.
     */
    public interface CallBackListener {
        void selectAllText(String text);
    }

    /**
     * Returns the field itself, not a copy, so changes the host makes affect this fragment's
     * selection.
     */
    public ArrayList<String> getSelectedUrl() {
        return selectedUrl;
    }

    /**
     * Null in cover mode, because only the grid branch of initView creates the adapter.
     */
    public PicsAdapter getPicsAdapter() {
        return adapter;
    }

    /**
     * Takes effect on the next tap; the cells and selectedUrl are not reset here.
     */
    public void setDownLoadAlbum(boolean isDownLoadAlbum) {
        this.isDownLoadAlbum = isDownLoadAlbum;
    }

    //图片宽高列表，宽高在图片加载出来之后解析
    private List<ImageWhBean> imageWhBeanList = new ArrayList<>();

    /**
     * Starts one Glide load per comma-separated URL; when each drawable is ready, its intrinsic
     * width, height and URL are written into that URL's bean.
     */
    private void initImageList() {
        //初始化图片列表
        imageWhBeanList.clear();
        String[] urls = detail.getImages().split(",");
        for (String url : urls) {
            ImageWhBean imageWhBean = new ImageWhBean();

            Glide.with(this)
                    .asDrawable()
                    .load(url)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageWhBean.width = resource.getIntrinsicWidth();
                            imageWhBean.height = resource.getIntrinsicHeight();
                            imageWhBean.url = url;
                        }

                        // Nothing holds the drawable, so there is nothing to release when the load
                        // is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }
}
