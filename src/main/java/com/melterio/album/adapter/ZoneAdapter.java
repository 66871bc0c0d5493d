/*
 * Binds one post per row in a feed and handles the actions opened from it. The view type passed to
 * the constructor and the user id read at construction together decide which buttons each row
 * shows: delete controls for the user's own posts or on the "ZONE_MINE" screen, and complaint and
 * collect controls for other users' posts elsewhere. Tapping the cover opens a full-screen viewer,
 * which can lead to a share sheet and then a download into the external cache that is also added
 * to the system gallery. Complaint and cover taps do nothing for visitor accounts.
 */
package com.melterio.album.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melterio.album.R;
import com.melterio.album.dto.ZoneBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.MyDateUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.DensityUtils;
import com.melterio.album.utils.DownLoadApkUtils;
import com.melterio.album.utils.ImageLoader;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.widgets.dialog.ComplainMoreDialog;
import com.melterio.album.view.widgets.dialog.ComplaintDialog;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ZoneAdapter extends BaseQuickAdapter<ZoneBean, BaseViewHolder> {

    /**
     * The default is always replaced by the constructor; the rest of the class compares it with
     * "ZONE_MINE" and "ZONE_SYS".
     */
    private String mType = "ZONE_SYS";
    /**
     * Read once here, so a login change after the adapter is built is not reflected until a new
     * adapter is created.
     */
    private int mUid;

    public ZoneAdapter(String type) {
        super(R.layout.item_zone);
        mType = type;
        mUid = ConfigStorage.getInstance().getUid();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneBean item) {

        // These children report taps through the adapter's item-child click listener, which the
        // hosting screen handles; the cover and complaint views get direct listeners further down
        // instead.
        helper.addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.iv_collect)
                .addOnClickListener(R.id.tv_collect)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.tv_num)
                .addOnClickListener(R.id.tv_point)
                .addOnClickListener(R.id.iv_del)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_more);

        RelativeLayout llCover = helper.getView(R.id.ll_cover);

        //共用布局RecyclerView，针对每个item最终显示出来的高度需要单独设置
        try {
            ViewGroup.LayoutParams layoutParams = llCover.getLayoutParams();
            // Rows share one layout, so the cover size is set per item, at screen width minus
            // 150dp with the image's aspect ratio kept.
            int width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dipToPixels(150);
            double imageWidth = Integer.parseInt(item.imagewidth);
            double imageHeight = Integer.parseInt(item.imageheight);
            layoutParams.width = width;
            // Example: for a 900px target width and a 1080x1920 image, the height is 900 × (1920 /
            // 1080) = 1600px.
            layoutParams.height = (int) (width * (imageHeight / imageWidth));
            llCover.setLayoutParams(layoutParams);

        } catch (Exception e) {
            // A missing or non-numeric dimension string fails the parse, and the cover then keeps
            // the size it had before.
            e.printStackTrace();
        }

        Glide.with(mContext)
                .load(item.getMoment_user().avatar)
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into((RoundedImageView) helper.getView(R.id.iv_avatar));

        // The delete banner shows when either the admin or the user deletion flag is set, which
        // assumes both are non-negative.
        helper.setVisible(R.id.ll_delete, item.is_admin_delete + item.is_user_delete > 0);
        // With no reason, the banner shows the layout's own text, not a reason a recycled row
        // showed before.
        if(!TextUtils.isEmpty(item.admin_delete_reason)){
            helper.setText(R.id.ll_delete, item.admin_delete_reason);
        }else{
            helper.setText(R.id.ll_delete, "该动态已删除");
        }
        helper.setText(R.id.tv_name, item.getMoment_user().nickname);
        helper.setVisible(R.id.iv_vip, item.getMoment_user().is_vip == 1);
        helper.setText(R.id.tv_category, item.category.name);
        Glide.with(mContext)
                .load(item.cover_image)
                .placeholder(R.mipmap.icon_default_img)
                .error(R.mipmap.icon_default_img)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_location, item.getLocation());
        // The creation time is multiplied as a long to turn seconds into milliseconds, so large
        // timestamps do not overflow int.
        helper.setText(R.id.tv_time, MyDateUtils.getTimeAfterToNow(item.createtime*1000L));

        helper.setVisible(R.id.tv_label, item.is_top == 1);
        //是否收藏
        helper.setImageResource(R.id.iv_collect, item.is_collect == 1 ? R.mipmap.ic_gallery_coll_y : R.mipmap.ic_gallery_coll_n);
        //是否点赞
        helper.setImageResource(R.id.iv_zan, item.is_like == 1 ? R.mipmap.ic_zone_opt22 : R.mipmap.ic_zone_opt2);
        //点赞数量：like_count
        helper.setText(R.id.tv_num, String.valueOf(item.like_count));
        //未读消息提示：red_point_count
        helper.setText(R.id.tv_point, String.valueOf(item.red_point_count));

        // A new listener is set on each bind, so it always captures the item the row currently
        // shows.
        helper.getView(R.id.iv_cover).setOnClickListener(view -> showCover((ImageView) helper.getView(R.id.iv_cover), item.cover_image));

        helper.getView(R.id.tv_complaint).setOnClickListener(view -> showComplaint(item.id));

        // Here the boolean means "show", otherwise GONE. For example, on "ZONE_MINE" the delete
        // controls are shown and the complaint and collect controls are hidden, whoever wrote the
        // post.
        helper.setGone(R.id.iv_del, "ZONE_MINE".equals(mType) || mUid == item.getMoment_user().id);
        helper.setGone(R.id.tv_del, "ZONE_MINE".equals(mType) || mUid == item.getMoment_user().id);
        helper.setGone(R.id.tv_complaint, !"ZONE_MINE".equals(mType) && mUid != item.getMoment_user().id);
        //我的：隐藏收藏    空间：自己的贴不能收藏
        helper.setGone(R.id.iv_collect, !"ZONE_MINE".equals(mType) && mUid != item.getMoment_user().id);
        helper.setGone(R.id.tv_collect, !"ZONE_MINE".equals(mType) && mUid != item.getMoment_user().id);
        //ZONE_SYS 下自己的贴不能赞
        helper.setGone(R.id.iv_zan, !"ZONE_SYS".equals(mType) || mUid != item.getMoment_user().id);
        helper.setGone(R.id.tv_num, !"ZONE_SYS".equals(mType) || mUid != item.getMoment_user().id);
        //我的：显示小红点
        helper.setGone(R.id.tv_point, "ZONE_MINE".equals(mType) && item.red_point_count > 0);
    }

    private void showComplaint(int id) {
        if (VisitorChecker.checkVisitor())
            return;

        new ComplaintDialog.Builder(mContext)
                .setId(id)
                .show();
    }

    /**
     * A fresh popup is built on each call, because it is destroyed on dismiss. "Complain" and "not
     * interested" each close the popup before acting.
     */
    public void showBubbleDialog(View atView, Integer postid) {
        ComplainMoreDialog complainMoreDialog = new ComplainMoreDialog(mContext);
        complainMoreDialog.setCallBackListener(new ComplainMoreDialog.CallBackListener() {
            @Override
            public void complain() {
                complainMoreDialog.dismiss();
                new ComplaintDialog.Builder(mContext)
                        .setId(postid)
                        .show();
            }

            @Override
            public void noLike() {
                complainMoreDialog.dismiss();
                NetworkMaster.getInstance().getCommonService().dislike(postid, new ServiceCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp result) {
                        // A code of 1 means success; any other code shows the server's message
                        // instead.
                        if (result.getCode() == 1) {
                            ToastUtils.showCenterToast("操作成功");
                        } else {
                            ToastUtils.showCenterToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showCenterToast(e.errorInfo.error_message);
                    }
                });
            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .atView(atView)
                .asCustom(complainMoreDialog)
                .show();
    }

    private void showCover(ImageView atView, String cover) {
        if (VisitorChecker.checkVisitor())
            return;

        // The image loader's callback passes its argument as a string to the share sheet with
        // download enabled.
        new XPopup.Builder(mContext)
                .asImageViewer(atView, cover, false, -1, -1, -1, false, new ImageLoader(it -> {
                    showBottomDialog(String.valueOf(it), true);
                    return null;
                }))
                .show();
    }

    private void showBottomDialog(String img, boolean showDownload) {
        // The title is the text after the last slash, so ".../a/b.png" gives "b.png". Without a
        // slash, lastIndexOf returns -1 and the whole string is kept.
        String title = img.substring(img.lastIndexOf("/") + 1);

        new ShareBottomDialog.Builder(mContext)
                .setShowDownLoad(showDownload)
                .setCallBack(new ShareBottomDialog.Builder.ItemClickListener() {
                    @Override
                    public void onFriendClick() {
                        ((BaseActivity) mContext).shareImageToWx(null, img, true, -1);
                    }

                    @Override
                    public void onZoneClick() {
                        ((BaseActivity) mContext).shareImageToWx(null, img, false, -1);
                    }

                    @Override
                    public void onDyClick() {
                        ((BaseActivity) mContext).shareImgToDy(null, img, title, -1);
                    }

                    @Override
                    public void onDownload() {
                        downloadUrl(img, title);
                    }
                })
                .show();
    }

    //mPhotoPathUrl 文件下载地址
    //存储到本地路径格式 外部缓存目录/downloads/title.jpg
    private void downloadUrl(String mPhotoPathUrl, String title) {
        String SAVE_PATH = mContext.getExternalCacheDir().getAbsoluteFile().getPath();
        // Files go into a "downloads" folder under the external cache; mkdirs also creates any
        // missing parents.
        File file = new File(SAVE_PATH + File.separator + "downloads");
        if (!file.exists()) {
            file.mkdirs();
        }
        // ".jpg" is appended to the title as it is, so "b.png" is saved as "b.png.jpg".
        String name = title + ".jpg";
        File imageFile = new File(file, name);
        if (imageFile.exists()) {
            // A file with the same name is deleted and recreated empty, so each download starts
            // from a blank target.
            imageFile.delete();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DownLoadApkUtils.download(mPhotoPathUrl, imageFile, new DownLoadApkUtils.OnDownloadListener() {

            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess");
                ToastUtils.showCenterToast("下载成功：" + imageFile.getAbsolutePath());

                try {
                    // The saved file is inserted into the media store as well as kept in the
                    // cache, so the picture appears in the gallery.
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imageFile.getAbsolutePath(), title, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            }

            @Override
            public void onDownloading(float progress) {
                Log.d(TAG, "onDownloading  : " + progress);
            }

            @Override
            public void onDownloadFailed(String msg) {
                Log.d(TAG, "onDownloadFailed");
                // The failure message from the downloader is shown to the user unchanged.
                ToastUtils.showCenterToast("下载失败：" + msg);
            }
        });
    }
}
