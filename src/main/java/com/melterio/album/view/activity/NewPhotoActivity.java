/*
 * Lets the user create or edit a photo album: choose a category, pick gallery images, then save.
 * The grid adapter shows old image URLs and newly picked local paths, with a fixed "add" entry
 * kept last. Tapping that entry asks the presenter for VIP status, and its callback opens the
 * picker within a per-user limit. compile() either renders a watermarked bitmap for each new
 * picture or goes straight to uploading. Each upload callback swaps its grid entry, and when every
 * new picture is counted savePhoto posts the album fields; the presenter answers through the
 * INewPhotoView callbacks.
 */
package com.melterio.album.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.adapter.ClassPhotoAdapter;
import com.melterio.album.dto.AddOrderBean;
import com.melterio.album.dto.BackGroundBean;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.dto.WaterImageBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.utils.LogUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.NewPhotoPresenter;
import com.melterio.album.utils.GlideEngine;
import com.melterio.album.utils.ImageLoader;
import com.melterio.album.utils.ImageUtils;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.INewPhotoView;
import com.melterio.album.view.widgets.WaterMarkLayout;
import com.melterio.album.view.widgets.dialog.ChooseCategoryDialog;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 新增修改照片页面
 */
public class NewPhotoActivity extends BaseActivity implements INewPhotoView {

    /**
     * Four-column grid of the album's pictures, backed by newGalleryBeans.
     */
    @BindView(R.id.rv_class_photo_layout)
    RecyclerView mRvPhotoClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_photo_class_layout)
    RelativeLayout mPhotoClassLayout;
    @BindView(R.id.tv_photo_class)
    TextView mTvPhotoClass;
    /**
     * Hidden in edit mode, where tvConfirm is shown instead.
     */
    @BindView(R.id.nguytrds)
    View bottomBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Host view that each temporary WaterMarkLayout is attached to while it is drawn into a
     * bitmap.
     */
    @BindView(R.id.waterMarkLayout)
    RelativeLayout waterMarkLayout;
    /**
     * Created on the first category tap and reused afterwards; classSuccess pushes fresh
     * categories into it.
     */
    private ChooseCategoryDialog.Builder mBuilder;
    /**
     * Categories from the presenter; the position the dialog reports indexes this list.
     */
    private List<NewPhotoBean> mNewPhotoBeanList = new ArrayList<>();
    private ClassPhotoAdapter classPhotoAdapter;
    /**
     * Marker entry whose image path is "add"; getImages and nextStep skip it by that path, and the
     * click listener treats the last grid position as this entry.
     */
    private NewGalleryBean addData = new NewGalleryBean("add", "", 0);
    /**
     * Adapter data: existing images, then new picks, then addData last, so the picture count is
     * always size() - 1.
     */
    private ArrayList<NewGalleryBean> newGalleryBeans = new ArrayList<>();
    /**
     * Holds the readable paths of one picker result only; cleared at the start of each result.
     */
    private ArrayList<String> images = new ArrayList<>();
    private NewPhotoPresenter mPresenter;
    /**
     * Sent as category_id on save; -1 means no category has been chosen.
     */
    private Integer selectClassID = -1; // 默认是没选
    private boolean isAddAndReducePic; //是否是增减图片，默认是处于新增状态
    /**
     * Album passed in under "detail"; compile, savePhoto and newSaveSuccess read and write it.
     */
    private ListData mListData; //接收的bean对象
    /**
     * The positions passed to the upload callbacks are indexes into this list.
     */
    private ArrayList<NewGalleryBean> newAddPic = new ArrayList<>(); //新添加的图片
    private boolean isVip = false; //是否是会员
    /**
     * Reset by nextStep and compared with newAddPic.size() to decide when to save.
     */
    private int uploadSuccessCount = 0; //上传文件成功的数量
    /**
     * Set by a picker result or a TYPE_ON_PHOTO_DEL message; when true, going back asks whether to
     * save.
     */
    private boolean isChanged = false; //照片是否经过选择或者修改
    // 水印位图
    private Map<String, Bitmap> bitmapMap;
    /**
     * With 7 pictures already in the grid, a non-VIP user may pick 3 more.
     */
    private int MAX_COUNT = 10; //普通用户上传最大图片数量
    /**
     * VIP picks are further capped at 15 per selection in selectAlbum.
     */
    private int VIP_MAX_COUNT = 300; //会员用户上传最大图片数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_photo;
    }

    /**
     * The grid starts with only the add entry; initIntent may rebuild it for edit mode.
     */
    @Override
    public void initView() {
        newGalleryBeans.add(addData);
        classPhotoAdapter = new ClassPhotoAdapter(this, R.layout.activity_add_photo);
        mRvPhotoClass.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPhotoClass.addItemDecoration(new GridItemDecoration(this, 5));
        mRvPhotoClass.setAdapter(classPhotoAdapter);
        classPhotoAdapter.setNewData(newGalleryBeans);
        classPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last position is always the add entry, so a tap there checks VIP status; both
            // VIP callbacks then call openAlbum.
            if (position + 1 == adapter.getData().size()) {
                mPresenter.getVip();
            } else {
                // 打开全屏预览view
                ArrayList<Object> images = new ArrayList<>();
                // The preview list leaves out the last (add) entry, so the tapped position still
                // indexes the same picture.
                for (int i = 0; i < classPhotoAdapter.getData().size() - 1; i++) {
                    images.add(classPhotoAdapter.getData().get(i).getImgPath());
                }
                if (!images.isEmpty()) {
                    // The callback maps the preview page back to a grid child for the return
                    // animation; it is skipped when no child exists at that index.
                    new XPopup.Builder(this)
                            .asImageViewer((ImageView) view.findViewById(R.id.iv_image), position, images, true, false, -1, -1, -1, false, (popupView, position1) -> {
                                //真正启用了过渡动画功能
                                if (mRvPhotoClass.getChildAt(position1) != null)
                                    popupView.updateSrcView((ImageView) mRvPhotoClass.getChildAt(position1).findViewById(R.id.iv_image));
                            }, new ImageLoader())
                            .show();
                }
            }
        });
    }

    /**
     * initIntent runs first so that in edit mode selectClassID is already set when classSuccess
     * looks up the category name.
     */
    @Override
    public void initData() {
        initIntent();
        mPresenter.classPhoto();
    }

    /**
     * In edit mode the grid is rebuilt from the album's comma-separated image list; in add mode
     * the presenter supplies the album details instead.
     */
    private void initIntent() {
        Intent intent = getIntent();
        isAddAndReducePic = intent.getBooleanExtra("isAddAndReducePic", false);
        mListData = (ListData) intent.getSerializableExtra("detail");
        if (isAddAndReducePic) {
            tvTitle.setText("编辑图册");
            bottomBar.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            if (mListData != null) {
                // 刷新图片 rv
                newGalleryBeans.clear();
                // 添加旧图片
                if (!TextUtils.isEmpty(mListData.getImages())) {
                    // For example "u1,u2" gives two old entries plus the add entry; old entries
                    // never enter newAddPic, so they are not uploaded again.
                    String[] imgs = mListData.getImages().split(",");
                    for (String img : imgs) {
                        newGalleryBeans.add(new NewGalleryBean(img, "", 0));
                    }
                }
                // 添加新增按钮
                newGalleryBeans.add(addData);
                classPhotoAdapter.setNewData(newGalleryBeans);
                // 现在的分类
                if (mListData.getAlbumcategory() != null) {
                    mTvPhotoClass.setText(mListData.getAlbumcategory().getName());
                    // Keeps the current category so saving without reopening the dialog sends the
                    // same id.
                    selectClassID = mListData.getAlbumcategory().getId();
                }
            }
        } else {
            //用户新增状态
            mPresenter.getPreDetail();
        }
    }

    /**
     * Taps that Utils.isFastClick reports as too quick are dropped before any action.
     */
    @OnClick({R.id.iv_back, R.id.tv_photo_class_layout, R.id.tv_confirm, R.id.tv_confirm_dialog, R.id.tv_back_dialog})
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                // When saving is chosen, compile starts the upload and save; the screen closes
                // later in newSaveSuccess.
                if (isChanged) {
                    new CommonDialog.Builder(this).setTitle("提示")
                            .setDesc("是否保存操作的图片？")
                            .setButton("不保存", "保存")
                            .setOnClickListener((dialog, confirm) -> {
                                dialog.dismiss();
                                if (confirm) {
                                    compile();
                                } else {
                                    // finish界面
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_photo_class_layout:
                // 拍摄分类
                if (mBuilder == null) mBuilder = new ChooseCategoryDialog.Builder(this);
                // The data is set again on every open so the dialog matches the latest list from
                // classSuccess.
                mBuilder.setData(mNewPhotoBeanList)
                        .setOnConfirmClickListener(new ChooseCategoryDialog.OnClickListener() {
                            @Override
                            public void onItemClick(Dialog dialog, int position) {
                                // The dialog position indexes mNewPhotoBeanList, so the label and
                                // the saved id come from the same entry.
                                String cls = mNewPhotoBeanList.get(position).getName();
                                selectClassID = mNewPhotoBeanList.get(position).getId();
                                mTvPhotoClass.setText(cls);
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.tv_confirm:
                //判断是否开启了水印
                compile();
                break;
        }
    }

    /**
     * Chooses one of three paths: no new pictures saves at once, watermark "1" renders bitmaps
     * first, and anything else uploads the files. The loading dialog shown here is hidden by
     * uploadFileFail. When new pictures exist, mListData must be set, because its watermark flag
     * is read.
     */
    private void compile() {
        DialogHelper.showLoadingDialog("保存中", 0L);
        if (!newAddPic.isEmpty()) { //这里判断新增图片不为空，即存在最新的图片
            if (ObjectUtil.equals("1", mListData.getUserWatermark())) {
                // A new map for each attempt, so bitmaps from an earlier save are not reused.
                bitmapMap = new HashMap<>();
                AtomicInteger made = new AtomicInteger();
                for (NewGalleryBean galleryBean : newAddPic) {
                    Glide.with(this)
                            .asDrawable()
                            .load(galleryBean.getImgPath())
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // The watermark view is built on the UI thread, since it is
                                    // created and attached to the view hierarchy.
                                    runOnUiThread(() -> {
                                        // 设置水印view
                                        WaterImageBean bean = new WaterImageBean(resource, mListData.getWatermarkContent(), mListData.getWatermarkPosition(),
                                                mListData.getWatermarkColor(), Convert.toInt(mListData.getWatermarkOpacity()), mListData.getWatermarkFont_Size());
                                        WaterMarkLayout markLayout = new WaterMarkLayout(NewPhotoActivity.this);
                                        // The layout is attached only while its bitmap is made and
                                        // is removed straight after, so each picture adds and
                                        // removes one view.
                                        waterMarkLayout.addView(markLayout);
                                        markLayout.setData(bean);
                                        Bitmap bitmap = ImageUtils.createBitmapFromView(markLayout);
                                        bitmapMap.put(galleryBean.getImgPath(), bitmap);
                                        waterMarkLayout.removeView(markLayout);
                                        // Only when every new picture has its watermarked bitmap
                                        // can uploading start. Glide callbacks arrive in any
                                        // order, so the bitmaps made are counted. Bitmaps are
                                        // keyed by image path (a picture picked twice shares one),
                                        // and nextStep reads them back by the same key.
                                        if (made.incrementAndGet() == newAddPic.size()) {
                                            nextStep();
                                        }
                                    });

                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });
                }
            } else {
                nextStep();
            }
        } else {
            savePhoto();
        }
    }

    /**
     * Starts one upload per new picture; each result arrives through uploadFileSuccess with its
     * index i into newAddPic.
     */
    private void nextStep() {
        // The token is read once and shared by every file upload of this attempt.
        String token = ConfigStorage.getInstance().getToken();
        // Each attempt counts its uploads from zero.
        uploadSuccessCount = 0;
        int currentIndex = 0;
        for (int i = 0; i < newAddPic.size(); i++) {
            NewGalleryBean newGalleryBean = newAddPic.get(i);
            // currentIndex always equals i + 1 and is passed through to the upload callback.
            currentIndex++;
            // With the watermark on, the watermarked bitmap is uploaded. Otherwise the original
            // file is uploaded, but only if it has no server URL yet and is not the "add" entry;
            // one that an earlier attempt uploaded counts as uploaded now.
            if (ObjectUtil.equals("1", mListData.getUserWatermark())) {
                newGalleryBean.setBitmap(bitmapMap.get(newGalleryBean.getImgPath()));
                mPresenter.UploadBitmap(newGalleryBean, i);
            } else {
                if (TextUtils.isEmpty(newGalleryBean.getFullUrl()) && !"add".equals(newGalleryBean.getImgPath())) {
                    mPresenter.UploadFile(token, newGalleryBean, i, true, currentIndex);
                } else {
                    uploadFileSuccess(i, newGalleryBean, true, currentIndex);
                }
            }
        }
    }

    /**
     * Bus messages: a successful save closes the screen, a deleted photo marks the album changed,
     * and a category change reloads the categories.
     */
    @Override
    public void onMessage(MessageEvent messageEvent) {
        super.onMessage(messageEvent);
        switch (messageEvent.getType()) {
            case MessageType.TYPE_ON_SAVE_SUCCESS:
                //关闭当前页面
                finish();
                break;
            case MessageType.TYPE_ON_PHOTO_DEL:
                //照片修改了
                isChanged = true;
                break;
            case MessageType.TYPE_ON_ALBUM_CATEGORY_CHANGED:
                mPresenter.classPhoto();
                break;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewPhotoPresenter(this);
    }

    /**
     * Replaces the categories and, if one is selected, shows its name from the fresh list, so a
     * renamed category is labelled with its new name.
     */
    @Override
    public void classSuccess(List<NewPhotoBean> newPhotoBeans) {
        //得到分类的数据列表
        mNewPhotoBeanList = newPhotoBeans;
        if (selectClassID != -1) {
            for (NewPhotoBean data : mNewPhotoBeanList) {
                if (selectClassID.equals(data.getId())) {
                    mTvPhotoClass.setText(data.getName());
                }
            }
        }
        if (mBuilder != null) {
            // Keeps an already built dialog's items in step with mNewPhotoBeanList, which its
            // click handler indexes.
            mBuilder.setData(mNewPhotoBeanList);
        }
    }

    @Override
    public void classFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void uploadFileSuccess(int position, NewGalleryBean newGalleryBean, boolean success, int total) {
        LogUtils.d(TAG + " uploadFileSuccess is " + newGalleryBean.toString());
        //照片上传成功，替换当前数组中的照片
        uploadSuccessCount++;
        for (int i = 0; i < newGalleryBeans.size(); i++) {
            if (newGalleryBeans.get(i).getImgPath().equals(newAddPic.get(position).getImgPath())) {
                newGalleryBeans.set(i, newGalleryBean);
                classPhotoAdapter.notifyItemChanged(i);
            }
        }

        // Entries already uploaded are counted through the direct call in nextStep, so a retry
        // still reaches the total.
        if (mListData != null && newAddPic.size() == uploadSuccessCount) {
            savePhoto();
        }
    }

    /**
     * Builds the save request from the common POST fields plus the album's stored fields; only
     * category_id and images come from this screen. It needs mListData.
     */
    private void savePhoto() {
        Map<String, Object> params = HttpsUtil.getCommonPostRequest();

        params.put("id", mListData.getId());
        params.put("category_id", selectClassID);
        params.put("background_id", mListData.getBackgroundId());
        params.put("background_image", mListData.getBackgroundImage());
        params.put("map_id", mListData.getMapId());
        params.put("map_image", mListData.getMapImage());
        params.put("images", getImages());
        params.put("choose_images", mListData.getChooseImages());
        params.put("choose_image", mListData.getChooseImage());
        params.put("intro", mListData.getIntro());
        params.put("cover_image", mListData.getCoverImage());
        params.put("remark", mListData.getRemark());
        params.put("use_watermark", mListData.getUserWatermark());
        params.put("watermark_content", mListData.getWatermarkContent());
        params.put("watermark_position", mListData.getWatermarkPosition());
        params.put("watermark_color", mListData.getWatermarkColor());
        params.put("watermark_color_percent", mListData.getWatermarkColorPercent());
        params.put("watermark_opacity", mListData.getWatermarkOpacity());
        params.put("watermark_font_size", mListData.getWatermarkFont_Size());
        mPresenter.newSave(params);
    }

    /**
     * Joins the grid's remote URLs with commas. Old entries use their image path when it starts
     * with "http", and uploaded entries use their full URL. Entries with neither, such as
     * unuploaded local files, are left out. For an old URL U1 and an uploaded picture with full
     * URL U2, the result is "U1,U2".
     */
    private String getImages() {
        StringBuilder builder = new StringBuilder();
        for (NewGalleryBean newGalleryBean : newGalleryBeans) { //获取原有图片
            if (ObjectUtil.notEqual(newGalleryBean.getImgPath(), "add")) {//添加按钮不算
                if (ObjectUtil.isNotEmpty(newGalleryBean.getImgPath()) && newGalleryBean.getImgPath().startsWith("http")) {
                    builder.append(newGalleryBean.getImgPath()).append(",");
                } else if (ObjectUtil.isNotEmpty(newGalleryBean.getFullUrl()) && newGalleryBean.getFullUrl().startsWith("http")) {
                    builder.append(newGalleryBean.getFullUrl()).append(",");
                }
            }
        }
        // Removes the trailing comma; an album with no usable images gives an empty string.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Progress callback: matching grid entries are replaced by the updated bean. The adapter
     * refresh is posted to the UI thread.
     */
    @Override
    public void uploadProcess(int position, NewGalleryBean newGalleryBean, boolean success) {
        for (int i = 0; i < newGalleryBeans.size(); i++) {
            if (newGalleryBeans.get(i).getImgPath().equals(newAddPic.get(position).getImgPath())) {
                newGalleryBeans.set(i, newGalleryBean);
            }
        }
        runOnUiThread(() -> {
            classPhotoAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void uploadFileFail(String msg) {
        // Closes the loading dialog opened by compile; the next attempt restarts counting in
        // nextStep.
        DialogHelper.hideDialog();
        ToastUtils.showCenterToast(msg);
    }

    /**
     * In edit mode the saved images and category are written back into mListData, which is
     * returned under "detail" with RESULT_OK; in add mode the screen just closes.
     */
    @Override
    public void newSaveSuccess(String msg) {
        ToastUtils.showCenterToast("保存成功");
        if (isAddAndReducePic) {
            // Called after the uploads, so newly uploaded pictures appear as their full URLs.
            mListData.setImages(getImages());
            ListData.Albumcategory oldCategory = mListData.getAlbumcategory();
            if (oldCategory == null) {
                oldCategory = new ListData.Albumcategory(0, selectClassID, "", 0, 0);
            }
            // The category is rebuilt with the chosen id and the name on screen, keeping the old
            // creation time, order and update time (0 for an album that had no category).
            mListData.setAlbumcategory(new ListData.Albumcategory(oldCategory.getCreatetime(), selectClassID, mTvPhotoClass.getText().toString(), oldCategory.getOrderIndex(), oldCategory.getUpdatetime()));
            Intent it = new Intent();
            it.putExtra("detail", mListData);
            setResult(RESULT_OK, it);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void newSaveFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Order, intro and remark results are not handled on this screen.
     */
    @Override
    public void addOrderSuccess(AddOrderBean addOrderBean) {

    }

    @Override
    public void addOrderFail(String msg) {

    }

    @Override
    public void introSuccess(List<String> list) {

    }

    @Override
    public void introFail(String str) {

    }

    @Override
    public void remarkSuccess(List<String> list) {

    }

    @Override
    public void remarkFail(String str) {

    }

    @Override
    public void deleteIntroSuccess(String msg) {

    }

    @Override
    public void deleteIntroFail(String msg) {

    }

    @Override
    public void deleteRemarkSuccess(String msg) {

    }

    @Override
    public void deleteRemarkFail(String msg) {

    }

    /**
     * On failure the category label and selectClassID stay as they were.
     */
    @Override
    public void getPerDetailFail(String msg) {

    }

    /**
     * Add-mode prefill: a null category leaves selectClassID at -1, and an empty name shows the
     * "请选择分类" prompt.
     */
    @Override
    public void getPerDetail(ListData listData) {
        // 用户带过来的数据
        ListData.Albumcategory albumcategory = listData.getAlbumcategory();
        if (albumcategory != null) {
            selectClassID = albumcategory.getId();
            if (!TextUtils.isEmpty(albumcategory.getName())) {
                mTvPhotoClass.setText(albumcategory.getName());
            } else {
                mTvPhotoClass.setText("请选择分类");
            }
        }
    }

    /**
     * Only an is_vip value of 1 sets isVip; any other reply keeps the current value.
     */
    @Override
    public void photoVipSuccess(VipInfoBean vipInfoBean) {
        if (vipInfoBean != null && vipInfoBean.getIs_vip() == 1) {
            isVip = true;
        }
        openAlbum();
    }

    @Override
    public void photoVipFail(String msg) {
        // A failed VIP check is treated as non-VIP, so the picker still opens under the ordinary
        // limit.
        isVip = false;
        openAlbum();
    }

    //获取相片
    private void openAlbum() {
        if (isVip) {
            if (newGalleryBeans.size() - 1 >= VIP_MAX_COUNT) {
                showOpenDialog(false);
            } else {
                selectAlbum();
            }
        } else {
            //非VIP用户相册限制10张
            if (newGalleryBeans.size() - 1 >= MAX_COUNT) {
                showOpenDialog(false);
            } else {
                selectAlbum();
            }
        }
    }

    /**
     * Dialogs are built on MyApplication.getCurrentActivity(), so they can appear over the picker
     * when called from its limit listener. For VIP users the text depends on the count: below 300
     * it explains the 15-per-selection cap, otherwise the album limit.
     */
    private void showOpenDialog(boolean toFinish) {
        if (isVip) {
            String desc;
            if (newGalleryBeans.size() - 1 < VIP_MAX_COUNT) {
                desc = "单次最多只能选择" + 15 + "张照片";
            } else {
                desc = "VIP用户一个图册最多上传" + VIP_MAX_COUNT + "张照片";
            }
            new CommonDialog.Builder(MyApplication.getCurrentActivity())
                    .setDesc(desc)
                    .setButton(null, "确定")
                    .setBackground(R.mipmap.ic_login_error)
                    .setOnClickListener((dialog, confirm) -> {
                        dialog.dismiss();
                    }).show();
        } else {
            new CommonDialog.Builder(MyApplication.getCurrentActivity())
                    .setDesc("普通用户一个图册只能上传" + MAX_COUNT + "张图片，\n如需上传更多图片请购买会员")
                    .setButton("取消", "确定")
                    .setBackground(R.mipmap.ic_login_error)
                    .setOnClickListener((dialog, confirm) -> {
                        // Confirming opens MemberActivity; with toFinish set, the activity
                        // reported as current is also closed.
                        if (confirm) {
                            startActivity(new Intent(MyApplication.getCurrentActivity(), MemberActivity.class));
                            if (toFinish) {
                                MyApplication.getCurrentActivity().finish();
                            }
                        }
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Opens the image picker with a remaining quota: for VIP users min(300 - count, 15), so 290
     * pictures allow 10 and 100 allow 15; for others 10 - count.
     */
    private void selectAlbum() {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine());
        if (isVip) {
            int currentSelectCount = newGalleryBeans.size() - 1;
            pictureSelectionModel.setMaxSelectNum(Math.min(VIP_MAX_COUNT - currentSelectCount, 15));
        } else {
            int currentSelectCount = newGalleryBeans.size() - 1;
            pictureSelectionModel.setMaxSelectNum(MAX_COUNT - currentSelectCount);
        }
        // When the picker reports its limit, the same limit dialog is shown, and the listener
        // returns true.
        pictureSelectionModel.setSelectLimitTipsListener((context, result, config, limitType) -> {
            showOpenDialog(true);
            return true;
        });
        pictureSelectionModel.isPreviewImage(false).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                images.clear();
                int unSupportImageCount = 0;
                for (LocalMedia localMedia : result) {
                    // Only images that Utils.getBitmap can read are kept; any other image sets the
                    // flag for the warning toast.
                    if (Utils.getBitmap(localMedia.getRealPath()) != null) {
                        images.add(localMedia.getRealPath());
                    } else {
                        unSupportImageCount = 1;
                    }
                }
                // newAddPic gathers the images of every selection since the screen opened, and
                // these are what compile() uploads.
                // The "add" entry is taken out before the new images are appended and put back
                // afterwards, so it stays the last item.
                newGalleryBeans.remove(addData);
                if (images != null && !images.isEmpty()) {
                    for (String it : images) {
                        NewGalleryBean newGalleryBean = new NewGalleryBean();
                        newGalleryBean.setImgPath(it);
                        newGalleryBeans.add(newGalleryBean);
                        newAddPic.add(newGalleryBean);
                    }
                }
                newGalleryBeans.add(addData);
                classPhotoAdapter.setNewData(newGalleryBeans);
                // Marked as changed even when every picked image was rejected.
                isChanged = true;
                if (unSupportImageCount != 0) {
                    ToastUtils.showCenterToast("含有不支持的图片，已去除。");
                }
            }

            // Cancelling the picker leaves the grid and the pending uploads unchanged.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Background callbacks have no effect on this screen.
     */
    @Override
    public void getBackgroundF(String msg) {

    }

    @Override
    public void getBackgroundS(BackGroundBean backGroundBean) {

    }

    @Override
    public void backGroundSuccess(List<NewPhotoBean> backGroundBeans) {

    }

    @Override
    public void backGroundFail(String msg) {

    }

    @Override
    public void backGroundListSuccess(List<BackGroundListBean> backGroundListBean) {

    }

    @Override
    public void backGroundListFail(String str) {

    }
}
