/*
 * Lets the user edit an existing photo album. It reads the album record passed in the launching
 * intent and lays out the album's chosen photos in one of six collage arrangements. It also shows
 * the background, the sticker image and two editable text areas. On finish, control runs
 * aNewCompile, then the VIP lookup, then photoVipSuccess, which starts the photo uploads (when
 * mType is not 2) and two screen snapshots via upLoadCoverImg; uploadFileSuccess counts results
 * until savePhoto sends the record and newSaveSuccess closes the screen. The upload callbacks
 * share uploadSuccessCount, selectedFullAddress, coverImgPath and choseImgPath. Pickers for the
 * sticker, background and photo order report back through onActivityResult, which redraws the
 * collage.
 */
package com.melterio.album.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.dto.AddOrderBean;
import com.melterio.album.dto.BackGroundBean;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.HistoryBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.NewCreateBean;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.dto.VipCardBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.utils.LogUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.GetVIPInfoPresenter;
import com.melterio.album.presenter.NewPhotoPresenter;
import com.melterio.album.utils.SwipeLayout1111;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.INewPhotoView;
import com.melterio.album.view.iview.IVipView;
import com.melterio.album.view.widgets.dialog.UploadProgressDialog;
import com.melterio.album.widget.DraggableCombinedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for two presenters: NewPhotoPresenter reports through the INewPhotoView
 * callbacks and GetVIPInfoPresenter through the IVipView callbacks below, and both are created in
 * initPresenter.
 */
public class NewPhotoSynthesisActivity extends BaseActivity implements INewPhotoView, IVipView {
    @BindView(R.id.tv_new_photo_synthesis_agin)
    TextView tv_new_photo_synthesis_agin;
    @BindView(R.id.ll_synthesis_styles_layout)
    FrameLayout ll_synthesis_styles_layout;
    @BindView(R.id.tv_synthesis_list)
    TextView mTvSynthesisList;
    @BindView(R.id.btn_sel)
    TextView btn_sel;
    @BindView(R.id.tv_synthesis_remake_list)
    TextView mTvSynthesisRemakeList;
    @BindView(R.id.iv_synthesis_tietu)
    ImageView iv_synthesis_tietu;
    /**
     * One of 21 collage cells. The cells form six groups of one to six cells, each group inside
     * its own container below, and each cell draws one photo from imagesSelect.
     */
    @BindView(R.id.ll_synthesis_styles_one)
    DraggableCombinedImageView ll_synthesis_styles_one;
    @BindView(R.id.ll_synthesis_styles_two_one)
    DraggableCombinedImageView ll_synthesis_styles_two_one;
    @BindView(R.id.ll_synthesis_styles_two_two)
    DraggableCombinedImageView ll_synthesis_styles_two_two;
    @BindView(R.id.ll_synthesis_styles_two)
    LinearLayout ll_synthesis_styles_two;
    @BindView(R.id.ll_synthesis_styles_three_one)
    DraggableCombinedImageView ll_synthesis_styles_three_one;
    @BindView(R.id.ll_synthesis_styles_three_two)
    DraggableCombinedImageView ll_synthesis_styles_three_two;
    @BindView(R.id.ll_synthesis_styles_three_three)
    DraggableCombinedImageView ll_synthesis_styles_three_three;
    @BindView(R.id.ll_synthesis_styles_three)
    LinearLayout ll_synthesis_styles_three;
    @BindView(R.id.ll_synthesis_styles_four_one)
    DraggableCombinedImageView ll_synthesis_styles_four_one;
    @BindView(R.id.ll_synthesis_styles_four_two)
    DraggableCombinedImageView ll_synthesis_styles_four_two;
    @BindView(R.id.ll_synthesis_styles_four_three)
    DraggableCombinedImageView ll_synthesis_styles_four_three;
    @BindView(R.id.ll_synthesis_styles_four_four)
    DraggableCombinedImageView ll_synthesis_styles_four_four;
    @BindView(R.id.ll_synthesis_styles_four)
    RelativeLayout ll_synthesis_styles_four;
    @BindView(R.id.ll_synthesis_styles_five_one)
    DraggableCombinedImageView ll_synthesis_styles_five_one;
    @BindView(R.id.ll_synthesis_styles_five_two)
    DraggableCombinedImageView ll_synthesis_styles_five_two;
    @BindView(R.id.ll_synthesis_styles_five_three)
    DraggableCombinedImageView ll_synthesis_styles_five_three;
    @BindView(R.id.ll_synthesis_styles_five_four)
    DraggableCombinedImageView ll_synthesis_styles_five_four;
    @BindView(R.id.ll_synthesis_styles_five_five)
    DraggableCombinedImageView ll_synthesis_styles_five_five;
    @BindView(R.id.ll_synthesis_styles_five)
    RelativeLayout ll_synthesis_styles_five;
    @BindView(R.id.ll_synthesis_styles_six_one)
    DraggableCombinedImageView ll_synthesis_styles_six_one;
    @BindView(R.id.ll_synthesis_styles_six_two)
    DraggableCombinedImageView ll_synthesis_styles_six_two;
    @BindView(R.id.ll_synthesis_styles_six_three)
    DraggableCombinedImageView ll_synthesis_styles_six_three;
    @BindView(R.id.ll_synthesis_styles_six_four)
    DraggableCombinedImageView ll_synthesis_styles_six_four;
    @BindView(R.id.ll_synthesis_styles_six_five)
    DraggableCombinedImageView ll_synthesis_styles_six_five;
    @BindView(R.id.ll_synthesis_styles_six_six)
    DraggableCombinedImageView ll_synthesis_styles_six_six;
    @BindView(R.id.ll_synthesis_styles_six)
    RelativeLayout ll_synthesis_styles_six;
    /**
     * Root of the editing canvas; upLoadCoverImg renders this whole view into the cover snapshot,
     * and its background holds the chosen background image.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_synthesis_back_layout)
    RelativeLayout rl_synthesis_back_layout;
    /**
     * Each EditText has a TextView twin: the TextView shows the text while the field is not being
     * edited, and the focus listeners set in initData swap the two back.
     */
    @BindView(R.id.et_synthesis_input_j)
    EditText et_input_history;
    @BindView(R.id.tv_synthesis_input_j)
    TextView tv_synthesis_input_j;
    @BindView(R.id.et_synthesis_input_b)
    EditText et_input_remake;
    @BindView(R.id.tv_synthesis_input_b)
    TextView tv_synthesis_input_b;
    @BindView(R.id.ll_new_synthesis_tietu_layout)
    RelativeLayout ll_new_synthesis_tietu_layout;
    /**
     * Shown only for the moment of the cover snapshot, and only when isShowWaterMake is true; it
     * is hidden again right after.
     */
    @BindView(R.id.ll_water_mark_layout)
    RelativeLayout ll_water_mark_layout;
    @BindView(R.id.textWatcherMark0)
    TextView textWatcherMark0;
    @BindView(R.id.textWatcherMark1)
    TextView textWatcherMark1;
    @BindView(R.id.textWatcherMark2)
    TextView textWatcherMark2;
    @BindView(R.id.textWatcherMark3)
    TextView textWatcherMark3;
    @BindView(R.id.textWatcherMark4)
    TextView textWatcherMark4;
    /**
     * Made visible only while taking the cover snapshot, and only for users whose VIP flag is not
     * 1.
     */
    @BindView(R.id.tv_synthesis_watermark)
    ImageView tv_synthesis_watermark;
    private NewPhotoPresenter mPresenter;
    private GetVIPInfoPresenter mPresenterVip;
    private Integer selectClassID;          // 分类id
    private Integer selectBackGroundID;         // 背景id
    /**
     * An empty GalleryBean means no sticker is chosen: savePhoto then sends map_id 0 and an empty
     * map_image, and onClick passes hasGallery false to the picker.
     */
    private GalleryBean selGallery = new GalleryBean();             // 选中的贴图图片
    private List<NewPhotoBean> newBackGround = new ArrayList<>();
    private BackGroundListBean selectBackGroundBean;          // 选中的背景
    private PopupWindow mPopWindow;
    private List<String> backgroundName = new ArrayList<>();
    private String mLoadUrl;
    /**
     * Paths shown in the collage, in display order; showMiddleView picks the arrangement from its
     * size, so only sizes 1 to 6 show anything.
     */
    private ArrayList<String> imagesSelect = new ArrayList<>(); // 排好版的照片
    /**
     * Every photo of the album; in non-edit mode each entry is uploaded and its index becomes the
     * upload position.
     */
    private ArrayList<String> imagesAll = new ArrayList<>();    // 全部照片
    /**
     * Addresses joined into choose_images in edit mode; kept as a separate list from imagesSelect,
     * so reordering the collage does not change it.
     */
    private ArrayList<String> imagesFullSelect = new ArrayList<>(); // 排好版的照片的整理地址
    /**
     * Read from the intent with default 1; the value 2 takes the edit path, where only the two
     * snapshots are uploaded and the stored image list is resent as is.
     */
    private int mType;
    private UploadProgressDialog progressDialog;
    /**
     * One placeholder per entry of imagesAll, which uploadFileSuccess replaces by position once
     * that photo is uploaded.
     */
    private ArrayList<NewGalleryBean> newGalleryBeanArrayList = new ArrayList<>(); // 要上传的数据
    private String coverImgPath = "";//合成图的地址
    private String choseImgPath = "";//合成图的地址
    /**
     * Counts successful uploads, snapshots included; it is compared against 2 in edit mode and
     * against imagesAll.size() + 2 otherwise to decide when to save.
     */
    private int uploadSuccessCount = 0;//上传专辑图成功次数
    /**
     * Comma-joined addresses of the collage photos, built once all uploads finish and sent as
     * choose_images; aNewCompile empties it before each attempt.
     */
    private StringBuilder selectedFullAddress = new StringBuilder();
    /**
     * Fallback source of watermark settings and gallery entries when mListData is null.
     */
    private NewCreateBean mCreateBean;
    private ListData mListData;
    /**
     * Handed to the progress dialog in aNewCompile and filled by uploadProcess, one entry per
     * uploaded item.
     */
    List<NewGalleryBean> uploadList = new ArrayList<>();//进度条 待上传的图片列表

    /**
     * True only when the record's user watermark field equals "1"; it decides whether savePhoto
     * sends the watermark fields.
     */
    private boolean isShowWaterMake = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_photo_synthesis;
    }


    @Override
    public void initView() {
        final Intent intent = getIntent();
        // The intent must carry a ListData under "detail"; the toString call below would throw a
        // NullPointerException otherwise.
        mType = intent.getIntExtra("type", 1);
        mListData = (ListData) intent.getSerializableExtra("detail");
        LogUtils.d(TAG + ":detail " + mListData.toString());

        tv_title.setText("编辑图册");
        tv_new_photo_synthesis_agin.setVisibility(View.VISIBLE);
        // 初始化地址
        selectBackGroundBean = new BackGroundListBean();
        selectBackGroundBean.setImage(mListData.getBackgroundImage());
        // ObjectUtil.equals compares null-safely, so a null field simply turns the watermark off.
        isShowWaterMake = ObjectUtil.equals("1", mListData.getUserWatermark());
        // imagesFullSelect and imagesSelect are filled from the same comma list as two separate
        // lists, e.g. "a.jpg,b.jpg" gives [a.jpg, b.jpg] in each. An empty string splits into one
        // empty entry, so showMiddleView then takes the one-photo case.
        imagesFullSelect = new ArrayList<>(Arrays.asList(mListData.getChooseImages().split(",")));
        imagesSelect = new ArrayList<>();
        List<String> selectImageList = Arrays.asList(mListData.getChooseImages().split(","));
        imagesSelect.addAll(selectImageList);
        // A non-empty sticker image rebuilds selGallery from the record, so savePhoto resends the
        // same map_id and map_image unless the user changes it.
        if (!mListData.getMapImage().equals("")) {
            selGallery = new GalleryBean();
            selGallery.setImage(mListData.getMapImage());
            selGallery.setId(String.valueOf(mListData.getMapId()));

            Glide.with((Context) NewPhotoSynthesisActivity.this)
                    .load(mListData.getMapImage())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Glide delivers asynchronously; once the sticker arrives the select
                            // button is hidden and the frame switches to the transparent shape,
                            // matching what onActivityResult does for a new pick.
                            iv_synthesis_tietu.setImageDrawable(resource);
                            btn_sel.setVisibility(View.GONE);
                            ll_new_synthesis_tietu_layout.setBackgroundResource(R.drawable.shape_tran_corner_3);
                        }
                    });
        }

        if (!mListData.getBackgroundImage().equals("")) {
            Glide.with((Context) NewPhotoSynthesisActivity.this)
                    .load(mListData.getBackgroundImage())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        }
                    });
        }

        // These ids are sent unchanged by savePhoto unless a picker result replaces them.
        selectClassID = mListData.getCategoryId();
        selectBackGroundID = mListData.getBackgroundId();
        imagesAll = new ArrayList<>();
        List<String> allImageList = Arrays.asList(mListData.getImages().split(","));
        imagesAll.addAll(allImageList);

        et_input_history.setText(mListData.getIntro());
        et_input_remake.setText(mListData.getRemark());
        // Caps the history text at 4 lines. When the text gets longer, it removes the character
        // just before the caret if the caret is a single point strictly inside the text; otherwise
        // it drops the last character. For example, with the caret at 10 in a 30-character text,
        // index 9 is removed. setText runs this watcher again, so it keeps trimming until 4 lines
        // remain, and the caret ends at the end of the text.
        et_input_history.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_input_history.getLineCount() > 4) {
                    String newString = editable.toString();
                    int selectionStart = et_input_history.getSelectionStart();
                    // A caret at 0, at the very end, or a selected range falls to the else branch,
                    // which trims the last character instead.
                    if (selectionStart == et_input_history.getSelectionEnd()
                            && selectionStart < newString.length() && selectionStart >= 1) {
                        newString = newString.substring(0, selectionStart - 1) + newString.substring(selectionStart);
                    } else {
                        newString = newString.substring(0, editable.length() - 1);
                    }
                    et_input_history.setText(newString);
                    et_input_history.setSelection(et_input_history.getText().length());
                }
            }
        });
        // Same trimming rule as the history field, but with a cap of 3 lines.
        et_input_remake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_input_remake.getLineCount() > 3) {
                    String newString = editable.toString();
                    int selectionStart = et_input_remake.getSelectionStart();
                    if (selectionStart == et_input_remake.getSelectionEnd()
                            && selectionStart < newString.length() && selectionStart >= 1) {
                        newString = newString.substring(0, selectionStart - 1) + newString.substring(selectionStart);
                    } else {
                        newString = newString.substring(0, editable.length() - 1);
                    }
                    et_input_remake.setText(newString);
                    et_input_remake.setSelection(et_input_remake.getText().length());
                }
            }
        });

        showMiddleView();
    }

    /**
     * Clears every cell, hides all six groups, then shows the group whose cell count equals
     * imagesSelect.size(). Each cell gets its photo inside post(), so its width and height are
     * read after the next layout pass; a group just switched from GONE to VISIBLE still measures 0
     * before that pass. The runnables read the imagesSelect field when they run, so they use
     * whichever list is current at that moment.
     */
    public void showMiddleView() {
        clearView();
        ll_synthesis_styles_one.setVisibility(View.GONE);
        ll_synthesis_styles_two.setVisibility(View.GONE);
        ll_synthesis_styles_three.setVisibility(View.GONE);
        ll_synthesis_styles_four.setVisibility(View.GONE);
        ll_synthesis_styles_five.setVisibility(View.GONE);
        ll_synthesis_styles_six.setVisibility(View.GONE);
        // Sizes 0 or above 6 match no case and leave every group hidden.
        switch (imagesSelect.size()) {
            case 1:
                Log.d(TAG, "showMiddleView: " + imagesSelect.get(0));
                ll_synthesis_styles_one.setVisibility(View.VISIBLE);
                ll_synthesis_styles_one.post(() -> {
                    int width = ll_synthesis_styles_one.getWidth();
                    int height = ll_synthesis_styles_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_one.setImages(new String[]{imagesSelect.get(0)}, width, height);
                });
                break;
            case 2:
                ll_synthesis_styles_two.setVisibility(View.VISIBLE);
                ll_synthesis_styles_two_one.post(() -> {
                    int width = ll_synthesis_styles_two_one.getWidth();
                    int height = ll_synthesis_styles_two_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_two_one.setImages(new String[]{imagesSelect.get(0)}, width, height);
                });
                ll_synthesis_styles_two_two.post(() -> {
                    int width = ll_synthesis_styles_two_two.getWidth();
                    int height = ll_synthesis_styles_two_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_two_two.setImages(new String[]{imagesSelect.get(1)}, width, height);
                });
                break;
            case 3:
                ll_synthesis_styles_three.setVisibility(View.VISIBLE);
                ll_synthesis_styles_three_one.post(() -> {
                    int width = ll_synthesis_styles_three_one.getWidth();
                    int height = ll_synthesis_styles_three_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_three_one.setImages(new String[]{imagesSelect.get(0)}, width, height);
                });
                ll_synthesis_styles_three_two.post(() -> {
                    int width = ll_synthesis_styles_three_two.getWidth();
                    int height = ll_synthesis_styles_three_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_three_two.setImages(new String[]{imagesSelect.get(1)}, width, height);
                });
                ll_synthesis_styles_three_three.post(() -> {
                    int width = ll_synthesis_styles_three_three.getWidth();
                    int height = ll_synthesis_styles_three_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_three_three.setImages(new String[]{imagesSelect.get(2)}, width, height);
                });
                break;
            case 4:
                ll_synthesis_styles_four.setVisibility(View.VISIBLE);
                ll_synthesis_styles_four_one.post(() -> {
                    int width = ll_synthesis_styles_four_one.getWidth();
                    int height = ll_synthesis_styles_four_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_one.setImages(new String[]{imagesSelect.get(0)}, width, height);
                });
                ll_synthesis_styles_four_two.post(() -> {
                    int width = ll_synthesis_styles_four_two.getWidth();
                    int height = ll_synthesis_styles_four_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_two.setImages(new String[]{imagesSelect.get(1)}, width, height);
                });
                ll_synthesis_styles_four_three.post(() -> {
                    int width = ll_synthesis_styles_four_three.getWidth();
                    int height = ll_synthesis_styles_four_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_three.setImages(new String[]{imagesSelect.get(2)}, width, height);
                });
                ll_synthesis_styles_four_four.post(() -> {
                    int width = ll_synthesis_styles_four_four.getWidth();
                    int height = ll_synthesis_styles_four_four.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_four.setImages(new String[]{imagesSelect.get(3)}, width, height);
                });
                break;
            case 5:
                ll_synthesis_styles_five.setVisibility(View.VISIBLE);

                ll_synthesis_styles_five_one.post(() -> {
                    int width = ll_synthesis_styles_five_one.getWidth();
                    int height = ll_synthesis_styles_five_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_one.setImages(new String[]{imagesSelect.get(0)}, width, height);
                });
                ll_synthesis_styles_five_two.post(() -> {
                    int width = ll_synthesis_styles_five_two.getWidth();
                    int height = ll_synthesis_styles_five_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_two.setImages(new String[]{imagesSelect.get(1)}, width, height);
                });
                ll_synthesis_styles_five_three.post(() -> {
                    int width = ll_synthesis_styles_five_three.getWidth();
                    int height = ll_synthesis_styles_five_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_three.setImages(new String[]{imagesSelect.get(2)}, width, height);
                });
                ll_synthesis_styles_five_four.post(() -> {
                    int width = ll_synthesis_styles_five_four.getWidth();
                    int height = ll_synthesis_styles_five_four.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_four.setImages(new String[]{imagesSelect.get(3)}, width, height);
                });
                ll_synthesis_styles_five_five.post(() -> {
                    int width = ll_synthesis_styles_five_five.getWidth();
                    int height = ll_synthesis_styles_five_five.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_five.setImages(new String[]{imagesSelect.get(4)}, width, height);
                });
                break;
            case 6:
                ll_synthesis_styles_six.setVisibility(View.VISIBLE);
                ll_synthesis_styles_six_one.post(() -> {
                    int width = ll_synthesis_styles_six_one.getWidth();
                    int height = ll_synthesis_styles_six_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_one.setImages(new String[]{imagesSelect.get(0)}, width, height);
                });
                ll_synthesis_styles_six_two.post(() -> {
                    int width = ll_synthesis_styles_six_two.getWidth();
                    int height = ll_synthesis_styles_six_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_two.setImages(new String[]{imagesSelect.get(1)}, width, height);
                });
                ll_synthesis_styles_six_three.post(() -> {
                    int width = ll_synthesis_styles_six_three.getWidth();
                    int height = ll_synthesis_styles_six_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_three.setImages(new String[]{imagesSelect.get(2)}, width, height);
                });
                ll_synthesis_styles_six_four.post(() -> {
                    int width = ll_synthesis_styles_six_four.getWidth();
                    int height = ll_synthesis_styles_six_four.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_four.setImages(new String[]{imagesSelect.get(3)}, width, height);
                });
                ll_synthesis_styles_six_five.post(() -> {
                    int width = ll_synthesis_styles_six_five.getWidth();
                    int height = ll_synthesis_styles_six_five.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_five.setImages(new String[]{imagesSelect.get(4)}, width, height);
                });
                ll_synthesis_styles_six_six.post(() -> {
                    int width = ll_synthesis_styles_six_six.getWidth();
                    int height = ll_synthesis_styles_six_six.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_six.setImages(new String[]{imagesSelect.get(5)}, width, height);
                });
                break;
        }
    }

    @Override
    public void initData() {
        // Sets the chosen background on the canvas once Glide has loaded it. This method runs
        // again after picker results, and that reload is how a new background reaches the screen.
        Glide.with(NewPhotoSynthesisActivity.this)
                .load(selectBackGroundBean.getImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        rl_bg.setBackground(resource);
                    }
                });

        // 监听事件
        et_input_history.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus copies the typed text into the display TextView and hides the field;
            // tapping the TextView in onClick reverses the swap.
            if (!hasFocus) {
                tv_synthesis_input_j.setText(et_input_history.getText());
                tv_synthesis_input_j.setVisibility(View.VISIBLE);
                et_input_history.setVisibility(View.GONE);
            }
        });

        et_input_remake.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                tv_synthesis_input_b.setText(et_input_remake.getText());
                tv_synthesis_input_b.setVisibility(View.VISIBLE);
                et_input_remake.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({2131296621, R.id.tv_synthesis_list, R.id.tv_new_photo_synthesis_next, 2131296729,
            R.id.tv_synthesis_remake_list, R.id.tv_new_photo_synthesis_agin, R.id.tv_synthesis_input_j,
            R.id.tv_synthesis_input_b, 2131296949, 2131296755})
    public void onClick(View view) {
        // When Utils.isFastClick reports true, the tap is dropped, which keeps double taps from
        // starting two flows.
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_synthesis_list:
                // 历史
                mPresenter.selectIntro("1", "30", "");
                break;
            case R.id.tv_synthesis_remake_list:
                // 备注
                mPresenter.selectRemark("1", "30", "");
                break;
            case R.id.tv_new_photo_synthesis_agin:
                // 重新挑图
                Intent intent1 = new Intent(this, NewPhotoBackgroundActivity2.class);
                intent1.putExtra("type", 2);//type  1 新建  2 编辑
                startActivityForResult(intent1, 1003);
                break;
            case R.id.rl_bg:
                // 背景
                KeyboardUtils.hideSoftInput(et_input_history);
                et_input_history.clearFocus();
                et_input_remake.clearFocus();
                break;
            case R.id.tv_synthesis_input_j:
                // 编辑历史
                tv_synthesis_input_j.setVisibility(View.GONE);
                et_input_history.setVisibility(View.VISIBLE);
                et_input_history.requestFocus();
                KeyboardUtils.showSoftInput(et_input_history);
                break;
            case R.id.tv_synthesis_input_b:
                // 编辑备注
                tv_synthesis_input_b.setVisibility(View.GONE);
                et_input_remake.setVisibility(View.VISIBLE);
                et_input_remake.requestFocus();
                KeyboardUtils.showSoftInput(et_input_remake);
                break;
            case R.id.ll_new_synthesis_tietu_layout:
                // 选择贴图
                Intent intent = new Intent(this, GallerySelActivity.class);
                // Request code 100: the picker answers with result code 100 and a GalleryBean for
                // a pick, or with 1001 to remove the sticker.
                intent.putExtra("hasGallery", ObjectUtil.isNotEmpty(selGallery.getImage()));
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_new_photo_synthesis_next:
                // 完成
                aNewCompile();
                break;
            default:
                break;
        }
    }

    // 完成编辑
    private void aNewCompile() {
        // Starts the finish flow. The progress total is 2 in edit mode, for the two snapshots, and
        // imagesAll.size() + 2 otherwise, e.g. 7 for 5 photos. uploadList, the success count and
        // the chosen addresses start empty, so nothing from an earlier attempt carries over.
        // Uploading begins only once the VIP info arrives in photoVipSuccess.
        uploadList.clear();
        uploadSuccessCount = 0;
        selectedFullAddress.setLength(0);
        progressDialog = new UploadProgressDialog(NewPhotoSynthesisActivity.this);
        progressDialog.setDate((mType != 2 ? 2 + imagesAll.size() : 2), uploadList);
        progressDialog.show();
        this.runOnUiThread(() -> {
            mPresenterVip.getVip();
        });
    }


    /**
     * Request 100 is matched on the custom result codes 100 and 1001. Requests 1002, 1003 and 1004
     * only act on RESULT_OK, and in that case data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode) {
            if (100 == resultCode && data != null) {
                btn_sel.setVisibility(View.GONE);
                ll_new_synthesis_tietu_layout.setBackgroundResource(R.drawable.shape_tran_corner_3);
                // The sticker arrives as a serialized GalleryBean under "result"; its image is
                // then loaded into the frame.
                selGallery = (GalleryBean) data.getSerializableExtra("result");
                Glide.with(this)
                        .load(selGallery.getImage())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                iv_synthesis_tietu.setImageDrawable(resource);
                            }
                        });
            } else if (1001 == resultCode) {
                btn_sel.setVisibility(View.VISIBLE);
                // Resetting to an empty bean makes savePhoto send map_id 0 and an empty map_image.
                selGallery = new GalleryBean();
                ll_new_synthesis_tietu_layout.setBackgroundResource(R.drawable.shape_f6_corner_3);
                iv_synthesis_tietu.setImageResource(0);
            }
        }

        if (RESULT_OK == resultCode) {
            if (1002 == requestCode) {
                // Replaces the whole selection (photos, category, background and lists) at once;
                // an id missing from the result defaults to 0.
                imagesSelect = (ArrayList<String>) data.getSerializableExtra("imagesSelect");
                selectClassID = data.getIntExtra("selectClassID", 0);
                selectBackGroundID = data.getIntExtra("selectBackGroundID", 0);
                selectBackGroundBean = (BackGroundListBean) data.getSerializableExtra("selectBackGroundBean");
                imagesAll =  (ArrayList<String>) data.getSerializableExtra("imagesAll");
                imagesFullSelect = (ArrayList<String>) data.getSerializableExtra("imagesFullSelect");
                // initData reloads the new background; clearView then wipes the old cells before
                // showMiddleView lays out the new count.
                initData();
                clearView();
                showMiddleView();
            }
            else if (1003 == requestCode) {
                selectBackGroundID = data.getIntExtra("selectBackGroundID", 0);
                selectBackGroundBean = (BackGroundListBean) data.getSerializableExtra("selectBackGroundBean");
                Glide.with(this)
                        .load(selectBackGroundBean.getImage())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                rl_bg.setBackground(resource);
                            }
                        });
            }
            else if (1004 == requestCode) { // 调整镶拼切换位置，重新排序展示
                imagesSelect = new ArrayList<>();
                imagesSelect.addAll((ArrayList<String>) data.getSerializableExtra("imagesSelect"));
                initData();
                clearView();
                showMiddleView();
            }
        }
    }

    /**
     * Wipes all 21 cells, not only the visible group, so a group shown earlier with a different
     * photo count keeps no old image.
     */
    private void clearView() {
        ll_synthesis_styles_one.clearCanvas();
        ll_synthesis_styles_two_one.clearCanvas();
        ll_synthesis_styles_two_two.clearCanvas();
        ll_synthesis_styles_three_one.clearCanvas();
        ll_synthesis_styles_three_two.clearCanvas();
        ll_synthesis_styles_three_three.clearCanvas();
        ll_synthesis_styles_four_one.clearCanvas();
        ll_synthesis_styles_four_two.clearCanvas();
        ll_synthesis_styles_four_three.clearCanvas();
        ll_synthesis_styles_four_four.clearCanvas();
        ll_synthesis_styles_five_one.clearCanvas();
        ll_synthesis_styles_five_two.clearCanvas();
        ll_synthesis_styles_five_three.clearCanvas();
        ll_synthesis_styles_five_four.clearCanvas();
        ll_synthesis_styles_five_five.clearCanvas();
        ll_synthesis_styles_six_one.clearCanvas();
        ll_synthesis_styles_six_two.clearCanvas();
        ll_synthesis_styles_six_three.clearCanvas();
        ll_synthesis_styles_six_four.clearCanvas();
        ll_synthesis_styles_six_five.clearCanvas();
        ll_synthesis_styles_six_six.clearCanvas();
    }

    /**
     * 弹窗
     */
    private void showPopupWindow(int type, List<String> list) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_history_layout, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x7F000000));
        TextView tv_cancel = contentView.findViewById(R.id.tv_serch_list_cancle);
        tv_cancel.setOnClickListener(view -> mPopWindow.dismiss());

        LinearLayout ll_serch_list_layout = contentView.findViewById(R.id.ll_serch_list_layout);

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            View contentChildView = mLayoutInflater.inflate(R.layout.popupwindow_item_history_layout, null, false);
            SwipeLayout1111 swipeLayout = contentChildView.findViewById(R.id.ll_serch_list_swipe11);
            TextView tv_serch_list_layout = contentChildView.findViewById(R.id.ll_serch_list_layout);
            int position = i + 1;
            tv_serch_list_layout.setText(position + "");
            TextView tv_serch_list_name = contentChildView.findViewById(R.id.ll_serch_list_name);
            tv_serch_list_name.setText(list.get(i));
            TextView tv_serch_list_delete = contentChildView.findViewById(R.id.ll_serch_list_delete);
            tv_serch_list_delete.setOnClickListener(view -> deleteHistoryItem(tv_serch_list_name, type, ll_serch_list_layout, contentChildView, swipeLayout, view));
            // Copies the loop index into a final local, because a lambda can only capture
            // effectively final values.
            final int index = i;
            tv_serch_list_name.setOnClickListener(view -> {
                if (type == 1) {
                    et_input_history.setText(list.get(index));
                } else {
                    et_input_remake.setText(list.get(index));
                }
                mPopWindow.dismiss();
            });
            ll_serch_list_layout.addView(contentChildView);
        }
        // The anchor passed to showAtLocation is a freshly inflated copy of the screen layout, not
        // the live view tree.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_new_photo_synthesis, null);
        mPopWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

    }

    /**
     * Asks the presenter to delete the entry by its displayed text, using the history call for
     * type 1 and the remark call otherwise. The row is then removed at once without waiting for a
     * reply; the delete success callbacks below do nothing, so a failed delete still leaves the
     * row gone.
     */
    public void deleteHistoryItem(TextView tv_serch_list_name, int type, LinearLayout linear, View child, SwipeLayout1111 swipeLayout, View view) {
        String name = tv_serch_list_name.getText().toString();
        if (type == 1) {
            mPresenter.deleteHistoryorIntro(name);
        } else {
            mPresenter.deleteHistoryorRemake(name);
        }
        linear.removeView(child);
        swipeLayout.close();
    }

    // 参数储存
    private void savePhoto() {
        ConfigStorage.getInstance().getToken();
        String intro = et_input_history.getText().toString().trim();
        StringBuilder fullAddress = new StringBuilder();
        // Edit mode resends the stored image list unchanged. Otherwise the uploaded URLs are
        // joined, e.g. [u1, u2] becomes "u1,u2" once the trailing comma is removed.
        if (mType == 2) {
            if(mListData!=null){
                fullAddress.append(mListData.getImages());
            }

        } else {
            for (NewGalleryBean entity : newGalleryBeanArrayList) {
                fullAddress.append(entity.getFullUrl()).append(",");
            }
            if (!TextUtils.isEmpty(fullAddress)) {
                fullAddress.deleteCharAt(fullAddress.length() - 1);
            }
        }

        String chooseImg = selectedFullAddress.toString();

        String remark = et_input_remake.getText().toString().trim();

        // "0" marks a new record and any other value marks an update; since mListData comes from
        // the intent, this screen sends the existing record's id.
        String id = "0";//0是新增  不为0是修改
        if(mListData!=null){
            id = String.valueOf(mListData.getId());
        }

        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("id", id);
        map.put("category_id", selectClassID);
        map.put("background_id", selectBackGroundID);
        map.put("background_image", selectBackGroundBean.getImage());
        // With no sticker chosen, map_id is sent as 0 and map_image as an empty string.
        map.put("map_id", ObjectUtil.isEmpty(selGallery.getId()) ? 0 : selGallery.getId());
        map.put("map_image", ObjectUtil.isEmpty(selGallery.getImage()) ? "" : selGallery.getImage());
        map.put("images", fullAddress.toString());
        map.put("choose_images", chooseImg);
        map.put("choose_image", choseImgPath);
        map.put("intro", intro);
        map.put("cover_image", coverImgPath);
        map.put("remark", remark);
        map.put("use_watermark", isShowWaterMake ? 1 : 0);

        // The watermark fields are added only when enabled, taken from mListData when present and
        // otherwise from mCreateBean.
        if (isShowWaterMake) {
            map.put("watermark_content", mListData != null ? mListData.getWatermarkContent() : mCreateBean.waterMark);
            map.put("watermark_position", mListData != null ? mListData.getWatermarkPosition() : mCreateBean.waterMarkPosition);
            map.put("watermark_color", mListData != null ? mListData.getWatermarkColor() : mCreateBean.waterMarkColor);
            map.put("watermark_color_percent", mListData != null ? mListData.getWatermarkColorPercent() : mCreateBean.watermarkColorPercent);
            map.put("watermark_opacity", mListData != null ? mListData.getWatermarkOpacity() : mCreateBean.waterMarkTran);
            map.put("watermark_font_size", mListData != null ? mListData.getWatermarkFont_Size() : mCreateBean.waterMarkTextSize);
        }

        mPresenter.newSave(map);
    }


    //截屏
    public Bitmap getBitmapByView(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;

    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewPhotoPresenter(this);
        mPresenterVip = new GetVIPInfoPresenter(this);
    }

    /**
     * upload File
     */
    @Override
    public void uploadFileSuccess(int position, NewGalleryBean entity, boolean isSuccess, int progress) {
        if (mType == 2) {
            if (TextUtils.isEmpty(entity.getFullUrl())) {
                this.runOnUiThread(() -> ToastUtils.showCenterToast("上传图片失败"));
                progressDialog.dismiss();
                return;
            }
            ++uploadSuccessCount;
            progressDialog.setSuccessCount(uploadSuccessCount);
            Log.d(TAG, "uploadFileSuccess: isCoverImg === " + entity.isCoverImg());
            if (entity.isCoverImg()) {
                //生成合成图
                coverImgPath = entity.getFullUrl();
            }
            else if (entity.isChoseImg()) {
                //生成合成图
                choseImgPath = entity.getFullUrl();
            }
            // The count rises by one per success, so this equality holds on exactly one call, and
            // savePhoto runs once.
            if (uploadSuccessCount == 2) {
                if (!imagesFullSelect.isEmpty()) {
                    for (String imagePath : imagesFullSelect) {
                        selectedFullAddress.append(imagePath).append(",");
                    }
                    if (!TextUtils.isEmpty(selectedFullAddress)) {
                        selectedFullAddress.deleteCharAt(selectedFullAddress.length() - 1);
                    }
                }
                savePhoto();
            }
        } else {
            // position 对应imagesAll的顺序
            if (TextUtils.isEmpty(entity.getFullUrl())) {
                progressDialog.dismiss();
                this.runOnUiThread(() -> ToastUtils.showCenterToast("上传图片失败"));
                return;
            }
            ++uploadSuccessCount;//图片上传成功计数

            progressDialog.setSuccessCount(uploadSuccessCount);
            if (entity.isCoverImg()) {
                //生成合成图
                coverImgPath = entity.getFullUrl();
            }
            else if (entity.isChoseImg()) {
                //生成合成图
                choseImgPath = entity.getFullUrl();
            }
            else{
                newGalleryBeanArrayList.set(position, entity);
            }

            // Walks the uploads in imagesAll order and appends a URL once for each matching path
            // in imagesSelect. choose_images therefore follows upload order, not collage order.
            // For example, imagesAll [p1, p2, p3] with imagesSelect [p3, p1] gives "u1,u3".
            if (uploadSuccessCount == imagesAll.size()+2) {
                for (NewGalleryBean next : newGalleryBeanArrayList) {//图片全部上传成功
                    Log.d(TAG, "uploadFileSuccess: " + next.toString());
                    for (String fullSelect : imagesSelect) {
                        if (fullSelect.equals(next.getImgPath())) {
                            selectedFullAddress.append(next.getFullUrl()).append(",");
                        }
                    }
                }
                if (!TextUtils.isEmpty(selectedFullAddress)) {
                    selectedFullAddress.deleteCharAt(selectedFullAddress.length() - 1);
                }
                savePhoto();
            }
        }
    }


    /**
     * upload File
     */
    @Override
    public void uploadFileFail(String message) {
        // Any upload failure closes the progress dialog; uploads already sent are not undone, and
        // uploadSuccessCount is reset only when aNewCompile starts again.
        progressDialog.dismiss();
        ToastUtils.showCenterToast(message);
    }

    /**
     * upload File
     */
    @Override
    public void uploadProcess(int position, NewGalleryBean entity, boolean isSuccess) {
        // Adds each entity at most once, compared with List.contains and so with
        // NewGalleryBean.equals; the progress dialog holds this same list.
        if (!uploadList.contains(entity)) {
            uploadList.add(entity);
        }
    }

    /**
     * 保存
     */
    @Override
    public void newSaveSuccess(String msg) {
        // Posts TYPE_ON_SAVE_SUCCESS on the default EventBus so subscribers elsewhere can react
        // before this screen closes.
        progressDialog.dismiss();
        ToastUtils.showCenterToast("保存成功");
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_SAVE_SUCCESS,null));
        finish();
        LogUtils.d(TAG + ":save success " + msg);
    }

    @Override
    public void newSaveFail(String message) {
        progressDialog.dismiss();
        ToastUtils.showCenterToast(message);
    }

    @Override
    public void backGroundSuccess(List<NewPhotoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            backgroundName.add(list.get(i).getName());
        }
        newBackGround.addAll(list);
    }

    @Override
    public void backGroundFail(String message) {

    }

    @Override
    public void backGroundListSuccess(List<BackGroundListBean> list) {

    }

    @Override
    public void backGroundListFail(String message) {

    }

    @Override
    public void classSuccess(List<NewPhotoBean> list) {

    }

    @Override
    public void classFail(String text) {

    }

    @Override
    public void getBackgroundS(BackGroundBean bean) {

    }

    @Override
    public void getBackgroundF(String message) {

    }

    @Override
    public void getPerDetail(ListData bean) {

    }

    @Override
    public void getPerDetailFail(String text) {

    }

    /**
     * 搜索历史
     */
    @Override
    public void introSuccess(List<String> list) {
        // Type 1 makes the popup rows fill the history field.
        showPopupWindow(1, list);
    }

    @Override
    public void introFail(String text) {

    }

    /**
     * 删除历史
     */
    @Override
    public void deleteIntroSuccess(String msg) {

    }

    @Override
    public void deleteIntroFail(String message) {

    }

    /**
     * 备注列表
     */
    @Override
    public void remarkSuccess(List<String> list) {
        // Type 2 makes the popup rows fill the remark field.
        showPopupWindow(2, list);
    }

    @Override
    public void remarkFail(String text) {

    }

    /**
     * 删除备注
     */
    @Override
    public void deleteRemarkSuccess(String msg) {

    }

    @Override
    public void deleteRemarkFail(String message) {

    }

    @Override
    public void addOrderSuccess(AddOrderBean bean) {

    }

    @Override
    public void addOrderFail(String message) {
        // Closes the progress dialog that aNewCompile opened and shows the server message.
        progressDialog.dismiss();
        ToastUtils.showCenterToast(message);
    }

    /**
     * 获取vip信息
     */
    @Override
    public void photoVipSuccess(VipInfoBean bean) {

        LogUtils.d(TAG + ":vip success " + bean.getIs_vip());
        String token = ConfigStorage.getInstance().getToken();
        // 遍历紧凑图略缩图，上传
        if (mType == 2) {//编辑
            upLoadCoverImg(token, bean);
        } else {
            // An album_count of 0 or less stops the flow with a toast and closes the dialog before
            // any upload starts.
            if (bean.getAlbum_count() > 0) {
                uploadSuccessCount = 0;
                newGalleryBeanArrayList.clear();
                for (int i = 0; i < imagesAll.size(); i++) {
                    NewGalleryBean entity = new NewGalleryBean();
                    entity.setImgPath(imagesAll.get(i)); //local image path
                    // 占位，上传成功后按 position 替换
                    newGalleryBeanArrayList.add(entity);
                    mPresenter.UploadFile(token, entity, i);
                    if (imagesAll.size() - 1 == i) {
                        this.runOnUiThread(() -> {
                            upLoadCoverImg(token, bean);
                        });
                    }
                }
            } else {
                ToastUtils.showCenterToast("创建次数超过限制");
                progressDialog.dismiss();
            }
        }
    }

    // 获取合成图发布
    private void upLoadCoverImg(String token, VipInfoBean bean) {
        /**
         * 分别切关闭文字输入框，背景，空白页，水印
         */
        if (TextUtils.isEmpty(selectBackGroundBean.getImage())) {
            ll_new_synthesis_tietu_layout.setVisibility(View.INVISIBLE);
        }
        if (selGallery == null || selGallery.getImage() == null) {
            ll_new_synthesis_tietu_layout.setVisibility(View.INVISIBLE);
        }

        et_input_history.setVisibility(View.GONE);
        et_input_remake.setVisibility(View.GONE);
        mTvSynthesisRemakeList.setVisibility(View.GONE);

        // Any VIP flag other than 1 puts the watermark icon into the cover snapshot.
        if (bean.getIs_vip() != 1) {
            tv_synthesis_watermark.setVisibility(View.VISIBLE);
        }
        tv_synthesis_input_j.setVisibility(View.VISIBLE);
        tv_synthesis_input_b.setVisibility(View.VISIBLE);
        tv_synthesis_input_j.setText(et_input_history.getText());
        tv_synthesis_input_b.setText(et_input_remake.getText());

        if (isShowWaterMake) {
            ll_water_mark_layout.setVisibility(View.VISIBLE);
        }
        // getBitmapByView draws the view directly into the bitmap, so the visibility changes above
        // show up in it without waiting for a redraw.
        Bitmap bgImageView = getBitmapByView(rl_bg);//背景，相机水印，备注
        //截屏

        // 上传合成图cover_image
        et_input_history.setVisibility(View.VISIBLE);
        et_input_remake.setVisibility(View.VISIBLE);
        mTvSynthesisRemakeList.setVisibility(View.VISIBLE);

        tv_synthesis_input_j.setVisibility(View.GONE);
        tv_synthesis_input_b.setVisibility(View.GONE);
        tv_synthesis_watermark.setVisibility(View.GONE);
        // Restored to VISIBLE whatever its state was before the snapshot.
        ll_new_synthesis_tietu_layout.setVisibility(View.VISIBLE);
        ll_water_mark_layout.setVisibility(View.GONE);
        NewGalleryBean entity = new NewGalleryBean();
        entity.setCoverImg(true);
        entity.setBitmap(bgImageView);
        mPresenter.UploadBitmap(entity, -1);

        // Taken after the restore, so it shows only the collage container in its normal state.
        Bitmap chooseImgView = getBitmapByView(ll_synthesis_styles_layout);
        // 上传合成图choose_image
        NewGalleryBean nextEntity = new NewGalleryBean();
        nextEntity.setChoseImg(true);
        nextEntity.setBitmap(chooseImgView);
        mPresenter.UploadBitmap(nextEntity, -2);
    }

    @Override
    public void photoVipFail(String message) {
        // Closes the progress dialog, since no upload has started at this point.
        progressDialog.dismiss();
        ToastUtils.showCenterToast(message);
    }

    @Override
    public void VipCardFail(String message) {
        ToastUtils.showCenterToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns the record's comma-separated image list into beans that hold only a full URL; without
     * a record it copies mCreateBean.galleryList, and with neither it returns an empty list.
     */
    private ArrayList<NewGalleryBean> getGalleryList() {
        ArrayList<NewGalleryBean> list = new ArrayList<>();
        if (mListData != null) {
            for (String entity : mListData.getImages().split(",")) {
                NewGalleryBean bean = new NewGalleryBean();
                bean.setFullUrl(entity);
                list.add(bean);
            }
        } else if (mCreateBean != null) {
            list.addAll(mCreateBean.galleryList);
        }
        return list;
    }


    @Override
    public void VipSuccess(VipInfoBean bean) {
        photoVipSuccess(bean);
    }

    @Override
    public void VipFail(String message) {
        photoVipFail(message);
    }

    @Override
    public void VipCardSuccess(VipCardBean bean) {

    }

    @Override
    public void MembershipRulesSuccess(String content) {

    }

    @Override
    public void MembershipRulesFail(String message) {

    }

    @Override
    public void HistorySuccess(List<HistoryBean> list) {

    }

    @Override
    public void HistoryFail(String message) {

    }

}
