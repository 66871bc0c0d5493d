/*
 * Builds a new photo album: the user picks a category, photos, an optional intro, remark and text
 * watermark, then presses Next to render and upload everything. Picked photos live in
 * newGalleryBeans, which always ends with the "add" sentinel tile; tapping that tile runs a VIP
 * check and then opens the picker. Next validates the form and, if the watermark is on, renders
 * one watermarked bitmap per photo. It then copies the form into the preview and lays out a
 * collage of up to six photos. A VIP quota check then uploads every photo plus two snapshots, the
 * cover and the collage, and uploadFileSuccess counts them until savePhoto can post the album and
 * newSaveSuccess opens its detail screen.
 */
package com.melterio.album.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.melterio.album.dto.WaterImageBean;
import com.melterio.album.dto.WaterMarkHistory;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.LogUtils;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.GetVIPInfoPresenter;
import com.melterio.album.presenter.HistoryPresenter;
import com.melterio.album.presenter.NewPhotoPresenter;
import com.melterio.album.utils.ColorUtils;
import com.melterio.album.utils.DensityUtils;
import com.melterio.album.utils.GlideEngine;
import com.melterio.album.utils.ImageLoader;
import com.melterio.album.utils.ImageUtils;
import com.melterio.album.utils.PermissionsUtils;
import com.melterio.album.utils.SwipeLayout1111;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.IHistoryView;
import com.melterio.album.view.iview.INewPhotoView;
import com.melterio.album.view.iview.IVipView;
import com.melterio.album.view.widgets.ChooseTextSizeView;
import com.melterio.album.view.widgets.ChooseWaterMarkView;
import com.melterio.album.view.widgets.WaterMarkLayout;
import com.melterio.album.view.widgets.autoText.AutoEditTextAdapter;
import com.melterio.album.view.widgets.autoText.InstantAutoComplete;
import com.melterio.album.view.widgets.dialog.ChooseCategoryDialog;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.CreateNoticeDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.dialog.UploadProgressDialog;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.melterio.album.widget.DraggableCombinedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives callbacks from three presenters through one activity: photoVipSuccess and photoVipFail
 * gate the photo picker, VipSuccess and VipFail gate the upload, and the remaining callbacks fill
 * categories, backgrounds, history lists and upload progress.
 */
public class NewCreateActivity extends BaseActivity implements INewPhotoView, IVipView, IHistoryView {
    @BindView(R.id.et_create_desc)
    EditText mEtDesc;
    @BindView(R.id.et_create_mark)
    EditText mEtMark;
    @BindView(R.id.et_create_water_mark)
    InstantAutoComplete mEtWaterMark;
    @BindView(R.id.iv_water_mark_check)
    ImageView mIvWaterMark;
    @BindView(R.id.ll_water_mark)
    LinearLayout mLLWaterMark;

    @BindView(R.id.rv_class_photo_layout)
    RecyclerView mRvPhotoClass;
    @BindView(R.id.tv_photo_class)
    TextView mTvPhotoClass;
    @BindView(R.id.tv_photo_class_layout)
    RelativeLayout mPhotoClassLayout;
    /**
     * History popup for intros and remarks; its dismiss listener sets this back to null, so the
     * next showPopupWindow call builds a fresh one.
     */
    private PopupWindow mPopWindow;
    @BindView(R.id.tv_text_size)
    TextView mTvSize;

    @BindView(R.id.sb_color)
    SeekBar mColorSeekBar;
    @BindView(R.id.sb_size)
    SeekBar mSizeSeekBar;
    @BindView(R.id.sb_tran)
    SeekBar mTranSeekBar;

    @BindView(R.id.tv_synthesis_input_j)
    TextView tv_synthesis_input_j;
    @BindView(R.id.et_synthesis_input_j)
    EditText et_input_history;
    @BindView(R.id.tv_synthesis_input_b)
    TextView tv_synthesis_input_b;
    @BindView(R.id.et_synthesis_input_b)
    EditText et_input_remake;

    @BindView(R.id.chooser_text_size)
    ChooseTextSizeView chooseTextSizeView;
    /**
     * Its getPosition must be non-empty before Next continues with the watermark on; getPerDetail
     * seeds it from stored settings.
     */
    @BindView(R.id.chooser_water_view)
    ChooseWaterMarkView chooseWaterPositionView;
    /**
     * Map (sticker) image that comes with the random background; getBackgroundS replaces it, and
     * savePhoto sends its id and image.
     */
    private GalleryBean selGallery =new GalleryBean();
    /**
     * Holds only the background image URL; it stays null until getBackgroundS succeeds, and
     * upLoadCoverImg and savePhoto read it.
     */
    private BackGroundListBean selectBackGroundBean;
    @BindView(R.id.tv_synthesis_remake_list)
    TextView mTvSynthesisRemakeList;
    @BindView(R.id.iv_synthesis_tietu)
    ImageView iv_synthesis_tietu;
    @BindView(R.id.rl_synthesis_back_layout)
    RelativeLayout rl_synthesis_back_layout;
    @BindView(R.id.ll_synthesis_styles_layout)
    FrameLayout ll_synthesis_styles_layout;
    /**
     * Collage layouts for one to six selected photos; showMiddleView hides them all and then shows
     * at most one, filling each of its cells with one path.
     */
    @BindView(R.id.ll_synthesis_styles_one)
    DraggableCombinedImageView ll_synthesis_styles_one;
    @BindView(R.id.ll_synthesis_styles_two)
    LinearLayout ll_synthesis_styles_two;
    @BindView(R.id.ll_synthesis_styles_two_one)
    DraggableCombinedImageView ll_synthesis_styles_two_one;
    @BindView(R.id.ll_synthesis_styles_two_two)
    DraggableCombinedImageView ll_synthesis_styles_two_two;
    @BindView(R.id.ll_synthesis_styles_three)
    LinearLayout ll_synthesis_styles_three;
    @BindView(R.id.ll_synthesis_styles_three_one)
    DraggableCombinedImageView ll_synthesis_styles_three_one;
    @BindView(R.id.ll_synthesis_styles_three_two)
    DraggableCombinedImageView ll_synthesis_styles_three_two;
    @BindView(R.id.ll_synthesis_styles_three_three)
    DraggableCombinedImageView ll_synthesis_styles_three_three;
    @BindView(R.id.ll_synthesis_styles_four)
    RelativeLayout ll_synthesis_styles_four;
    @BindView(R.id.ll_synthesis_styles_four_one)
    DraggableCombinedImageView ll_synthesis_styles_four_one;
    @BindView(R.id.ll_synthesis_styles_four_two)
    DraggableCombinedImageView ll_synthesis_styles_four_two;
    @BindView(R.id.ll_synthesis_styles_four_three)
    DraggableCombinedImageView ll_synthesis_styles_four_three;
    @BindView(R.id.ll_synthesis_styles_four_four)
    DraggableCombinedImageView ll_synthesis_styles_four_four;
    @BindView(R.id.ll_synthesis_styles_five)
    RelativeLayout ll_synthesis_styles_five;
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
    @BindView(R.id.ll_synthesis_styles_six)
    RelativeLayout ll_synthesis_styles_six;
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
    @BindView(R.id.btn_sel)
    TextView btn_sel;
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
    @BindView(R.id.ll_new_synthesis_tietu_layout)
    RelativeLayout ll_new_synthesis_tietu_layout;
    @BindView(R.id.tv_synthesis_watermark)
    ImageView tv_synthesis_watermark;
    @BindView(R.id.ll_water_mark_layout)
    RelativeLayout ll_water_mark_layout;
    /**
     * Host container for a temporary WaterMarkLayout, which is attached only while one watermarked
     * photo is rendered to a bitmap.
     */
    @BindView(R.id.waterMarkLayout)
    RelativeLayout waterMarkLayout;

    /**
     * Cover canvas: getBackgroundS sets its background, and upLoadCoverImg snapshots it as the
     * cover image.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Watermarked bitmaps keyed by image path; the Next handler fills them and VipSuccess reads
     * them when uploading with the watermark on.
     */
    private Map<String, Bitmap> bitmapMap =new HashMap<>();

    private NewPhotoPresenter mPresenter;
    private GetVIPInfoPresenter mPresenterVip;

    /**
     * Album categories from classSuccess; the category dialog indexes into this list by the tapped
     * position.
     */
    private List<NewPhotoBean> mNewPhotoBeanList = new ArrayList<>();
    private List<NewPhotoBean> newBackGround = new ArrayList<>();
    private ChooseCategoryDialog.Builder mBuilder;

    /**
     * Sentinel tile whose path is "add"; it stays the last element of newGalleryBeans, so the real
     * photo count is size() - 1 and loops skip any bean with this path.
     */
    private NewGalleryBean addData = new NewGalleryBean("add","",0);
    /**
     * Picked photos plus the sentinel; the adapter is given this same list, and on Next it becomes
     * mCreateBean.galleryList without a copy.
     */
    private ArrayList<NewGalleryBean> newGalleryBeans = new ArrayList<>();
    private ClassPhotoAdapter classPhotoAdapter;
    /**
     * Scratch list for one picker result; it is cleared at the start of each result.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * -1 means no category is chosen, and Next refuses to continue while it is -1; getPerDetail,
     * the category dialog and initBackView set it.
     */
    private Integer selectClassID = -1;
    private boolean isVip = false;
    /**
     * Whether the watermark is on; the check icon toggles it and getPerDetail can turn it on. It
     * decides both the upload path (bitmap or file) and whether the watermark parameters are sent.
     */
    private boolean isShowWaterMark;

    private PermissionsUtils permissionsUtils = new PermissionsUtils();
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private VipInfoBean vipInfoBean;
    private List<String> backgroundName = new ArrayList<>();
    /**
     * Paths of the first six photos at most; they fill the collage, and the URLs of the matching
     * uploads form choose_images.
     */
    private ArrayList<String> imagesSelect = new ArrayList<>();
    /**
     * Paths of every picked photo in picked order, with the sentinel left out; its size plus two
     * is the number of successful uploads the save waits for.
     */
    private ArrayList<String> imagesAll = new ArrayList<>();
    private ArrayList<String> imagesFullSelect = new ArrayList<>();


    /**
     * Uploaded photo beans indexed by sequence number; initBackView fills it with nulls so each
     * upload can set its own slot in any order.
     */
    private ArrayList<NewGalleryBean> newGalleryBeanArrayList = new ArrayList<>();
    /**
     * URL of the uploaded cover snapshot, sent as cover_image.
     */
    private String coverImgPath="";
    /**
     * URL of the uploaded collage snapshot, sent as choose_image.
     */
    private String choseImgPath="";
    /**
     * Snapshot of the form taken on Next; initBackView, the watermark renderer and savePhoto read
     * it.
     */
    private NewCreateBean mCreateBean;
    /**
     * Stays null until getBackgroundS succeeds; Next stops with a toast while it is null.
     */
    private BackGroundBean backGroundBean;
    private Integer selectBackGroundID;
    /**
     * Created in aNewCompile; the upload, VIP and save callbacks dismiss it, so they expect it to
     * exist by the time they run.
     */
    private UploadProgressDialog progressDialog;
    /**
     * Successful uploads in the current run; VipSuccess resets it to 0 and uploadFileSuccess
     * compares it with imagesAll.size() + 2.
     */
    private int uploadSuccessCount = 0;
    /**
     * Comma-separated URLs of the collage photos; it is rebuilt on each run once every upload has
     * succeeded.
     */
    private StringBuilder selectedFullAddress = new StringBuilder();
    /**
     * Distinct beans reported by uploadProcess; aNewCompile clears it and passes this same list
     * object to the progress dialog.
     */
    List<NewGalleryBean> uploadList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_create;
    }

    /**
     * Builds the photo grid with the sentinel tile and wires the watermark seek bars. It adds the
     * two text watchers that cap the intro and remark fields, and makes the watermark field open
     * its history on touch.
     */
    @Override
    public void initView() {

        newGalleryBeans.add(addData);//末尾的添加按钮
        classPhotoAdapter = new ClassPhotoAdapter(this, R.layout.activity_add_photo);
        // Four columns; the adapter is given newGalleryBeans itself, so later edits followed by
        // setNewData refresh the grid.
        mRvPhotoClass.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPhotoClass.addItemDecoration(new GridItemDecoration(this, 7));//设置分割线

        mRvPhotoClass.setAdapter(classPhotoAdapter);
        classPhotoAdapter.setNewData(newGalleryBeans);
        classPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the last item is the sentinel, so a tap on it starts the VIP check that leads
            // to openAlbum. For example, with 3 photos the data size is 4 and position 3 is the
            // add tile.
            if (position + 1 == adapter.getData().size()){
                mPresenter.getVip();
            }else {
                //查看大图功能
                ArrayList<String> list = new ArrayList<>();
                // Stops at size() - 1 to leave the sentinel out, so viewer positions match grid
                // positions for the real photos.
                for (int p = 0; p < classPhotoAdapter.getData().size() - 1; p++) {
                    NewGalleryBean bean = classPhotoAdapter.getData().get(p);
                    list.add(bean.getImgPath());
                }
                if(!list.isEmpty()) {
                    new XPopup.Builder(   this)
                            .asImageViewer((ImageView) view.findViewById(R.id.iv_image), position, list,
                                    true, false, -1, -1, -1,
                                    false, (popupView, position1) -> {
                                // Points the viewer's closing animation back at a grid cell;
                                // getChildAt returns null when no attached child has that index,
                                // and the update is then skipped.
                                if (mRvPhotoClass.getChildAt(position1) != null) {
                                    popupView.updateSrcView((ImageView) mRvPhotoClass.getChildAt(position1).findViewById(R.id.iv_image));
                                }
                            }, new ImageLoader()).show();
                }
            }

        });
        // The color list is looked up by seek bar progress, so every progress value the bar can
        // reach needs an entry; Next uses the same lookup for waterMarkColor.
        String color = ColorUtils.WATER_MARKER_COLOR.get(mColorSeekBar.getProgress());
        mEtWaterMark.setTextColor(Color.parseColor(color));
        mColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String color = ColorUtils.WATER_MARKER_COLOR.get(progress);

                mEtWaterMark.setTextColor(Color.parseColor(color));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the displayed number is mapped; Next sends the raw progress as
                // waterMarkTextSize, not this mapped value.
                int size = ColorUtils.getSize(String.valueOf(progress));
                mTvSize.setText(String.valueOf(size));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mEtMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field uses the smaller sp_14 size and typed text uses the larger sp_20.
                // getDimension returns pixels, so the value is converted before setTextSize, which
                // reads its argument as scaled units.
                int id;
                if (TextUtils.isEmpty(s)) {
                    id = R.dimen.sp_14;
                } else {
                    id = R.dimen.sp_20;
                }
                float dimension = getResources().getDimension(id);
                mEtMark.setTextSize(DensityUtils.pixelsToDip(NewCreateActivity.this, dimension));

                // Caps the field at three lines. Each pass removes one character and setText fires
                // this watcher again, so it repeats until the text fits. With "abcdef" and the
                // cursor at 3, the result is "ab" + "def" = "abdef"; with the cursor at the start
                // or end, or a range selected, the last character is dropped instead.
                if (mEtMark.getLineCount() > 3) {
                    String str = s.toString();
                    int selectionStart = mEtMark.getSelectionStart();
                    String newStr;
                    if (selectionStart == mEtMark.getSelectionEnd() && selectionStart < str.length() && selectionStart >= 1) {
                        newStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                    } else {
                        newStr = str.substring(0, s.length() - 1);
                    }

                    mEtMark.setText(newStr);
                    // The cursor moves to the end after each trim, whatever its position was
                    // before.
                    mEtMark.setSelection(mEtMark.getText().length());
                }
            }
        });
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int id;
                if (TextUtils.isEmpty(s)) {
                    id = R.dimen.sp_14;
                } else {
                    id = R.dimen.sp_20;
                }
                float dimension = getResources().getDimension(id);
                mEtDesc.setTextSize(DensityUtils.pixelsToDip(NewCreateActivity.this, dimension));

                // Same trimming loop as the remark field, but with a four-line cap.
                if (mEtDesc.getLineCount() > 4) {
                    String str = s.toString();
                    int selectionStart = mEtDesc.getSelectionStart();
                    String newStr;
                    if (selectionStart == mEtDesc.getSelectionEnd() && selectionStart < str.length() && selectionStart >= 1) {
                        newStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                    } else {
                        newStr = str.substring(0, s.length() - 1);
                    }

                    mEtDesc.setText(newStr);
                    mEtDesc.setSelection(mEtDesc.getText().length());
                }
            }
        });
        // Threshold 0 also lets the suggestion list open while the field is empty.
        mEtWaterMark.setThreshold(0);//无需输入字符即可弹出提示
        mEtWaterMark.setOnTouchListener((view, motionEvent) -> {
            showHotKeywords(mEtWaterMark);
            // Returning false leaves the touch to the field itself, so it still takes focus and
            // places the cursor.
            return false;
        });
    }

    /**
     * Starts four independent requests: prefill from stored album settings, the category list, one
     * random background and the watermark history. mPresenter and historyPresenter must exist
     * already, so initPresenter has to run first.
     */
    @Override
    public  void initData(){
        mPresenter.getPreDetail();
        mPresenter.classPhoto();
        mPresenter.getRandomBackground(String.valueOf(1));
        historyPresenter.watermarkHistory();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewPhotoPresenter(this);
        mPresenterVip = new GetVIPInfoPresenter(this);
        historyPresenter = new HistoryPresenter(this);
    }

    /**
     * Reloads categories when another screen reports a change; classSuccess then keeps the label
     * of the current choice in sync.
     */
    @Override
    public void onMessage(MessageEvent message) {
        super.onMessage(message);
        if (message.getType() == MessageType.TYPE_ON_ALBUM_CATEGORY_CHANGED) {
            mPresenter.classPhoto();
        }
    }

    /**
     * Handles the back button, the category picker, the watermark toggle, the two history lists
     * and Next. When Utils.isFastClick reports a fast repeat, the tap is dropped before any case
     * runs.
     */
    @OnClick({R.id.iv_back, R.id.tv_photo_class_layout, R.id.iv_water_mark_check, R.id.tv_history_desc, R.id.tv_history_mark, R.id.tv_new_photo_next})
    public void onClick(View view) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_photo_class_layout:
                // The builder is made once and reused; its data is set again on every open, so it
                // lists the latest categories.
                if (mBuilder == null) {
                    mBuilder = new ChooseCategoryDialog.Builder(this);
                }
                mBuilder.setData(mNewPhotoBeanList)
                        .setOnConfirmClickListener(new ChooseCategoryDialog.OnClickListener() {
                            @Override
                            public void onItemClick(Dialog dialog, int position) {
                                // position indexes mNewPhotoBeanList as the builder received it
                                // when the dialog opened.
                                String photoClassName = mNewPhotoBeanList.get(position).getName();
                                selectClassID = mNewPhotoBeanList.get(position).getId();
                                mTvPhotoClass.setText(photoClassName);
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.iv_water_mark_check:
                // Flips the watermark option and shows or hides its settings panel to match.
                isShowWaterMark = !isShowWaterMark;
                mIvWaterMark.setImageResource(isShowWaterMark ? R.mipmap.ic_checked_2 : R.mipmap.ic_uncheck_2);
                mLLWaterMark.setVisibility(isShowWaterMark ? View.VISIBLE : View.GONE);
                break;

            case R.id.tv_history_desc://回忆
                // Loads the first page of 30 saved intros with no keyword; introSuccess then opens
                // the popup.
                mPresenter.selectIntro("1","30","");
                break;
            case R.id.tv_history_mark://大白话
                mPresenter.selectRemark("1","30","");
                break;

            case R.id.tv_new_photo_next:
                // Checks run in this order: a category, at least one photo (size 2 means one photo
                // plus the sentinel), watermark text and position when the watermark is on, and a
                // loaded background.
                if (selectClassID == -1) {
                    ToastUtils.showCenterToast("请选择图册类别");
                    return;
                }
                if (newGalleryBeans.size() < 2) {
                    ToastUtils.showCenterToast("请选择照片");
                    return;
                }
                if (isShowWaterMark && ObjectUtil.isEmpty(mEtWaterMark.getText().toString())){
                    ToastUtils.showCenterToast("请输入水印内容");
                    return;
                }
                if (isShowWaterMark && ObjectUtil.isEmpty(chooseWaterPositionView.getPosition())){
                    ToastUtils.showCenterToast("请选择水印位置");
                    return;
                }
                // The cover needs the random background, which getBackgroundS leaves null when it
                // failed.
                if (backGroundBean == null) {
                    ToastUtils.showCenterToast("随机背景获取失败，请退出页面重试！");
                    return;
                }
                // The watermark fields stay unset when the watermark is off, and savePhoto then
                // sends none of them.
                mCreateBean=new NewCreateBean();
                mCreateBean.classID=selectClassID;
                mCreateBean.intro=mEtDesc.getText().toString();
                mCreateBean.remark=mEtMark.getText().toString();
                mCreateBean.isShowWaterMark=isShowWaterMark;
                if (isShowWaterMark) {
                    mCreateBean.waterMark = mEtWaterMark.getText().toString();
                    mCreateBean.waterMarkPosition=chooseWaterPositionView.getPosition();
                    mCreateBean.watermarkColorPercent = mColorSeekBar.getProgress();
                    // Both the color string and its index are kept; savePhoto sends them as
                    // watermark_color and watermark_color_percent, and getPerDetail reads a color
                    // percent back onto the bar.
                    mCreateBean.waterMarkColor = ColorUtils.WATER_MARKER_COLOR.get(mColorSeekBar.getProgress());
                    mCreateBean.waterMarkTran = mTranSeekBar.getProgress();
                    mCreateBean.waterMarkTextSize = String.valueOf(mSizeSeekBar.getProgress());
                }
                mCreateBean.galleryList=newGalleryBeans;
                mCreateBean.backGroundBean=backGroundBean;

                if (isShowWaterMark){
                    // One map for all photos: a load from Glide's memory cache delivers at once,
                    // inside this loop.
                    bitmapMap =new HashMap<>();
                    AtomicInteger made = new AtomicInteger();
                    for (NewGalleryBean newGalleryBean : newGalleryBeans) {
                        // Skips the sentinel, which is why the count target below is
                        // newGalleryBeans.size() - 1.
                        if (ObjectUtil.notEqual("add", newGalleryBean.getImgPath())) {
                            Glide.with(this)
                                    .asDrawable()
                                    .load(newGalleryBean.getImgPath())
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // The rendering runs on the UI thread because the
                                            // bitmap is drawn from a real view added to the
                                            // layout.
                                            runOnUiThread(() -> {
                                                // Each photo gets its own WaterMarkLayout, built
                                                // from the settings stored in mCreateBean, and
                                                // attached to waterMarkLayout only while it is drawn
                                                // to a bitmap.
                                                WaterImageBean bean = new WaterImageBean(resource, mCreateBean.waterMark, mCreateBean.waterMarkPosition, mCreateBean.waterMarkColor, mCreateBean.waterMarkTran, mCreateBean.waterMarkTextSize);
                                                WaterMarkLayout markLayout = new WaterMarkLayout(NewCreateActivity.this);
                                                waterMarkLayout.addView(markLayout);
                                                markLayout.setData(bean);
                                                Bitmap bitmap = ImageUtils.createBitmapFromView(markLayout);
                                                bitmapMap.put(newGalleryBean.getImgPath(),bitmap);
                                                waterMarkLayout.removeView(markLayout);
                                                // One bitmap must be made per real photo (size - 1,
                                                // excluding the sentinel) before the flow continues;
                                                // they are counted, as the map is keyed by image path
                                                // and a photo picked twice shares one key. A load
                                                // that never calls onResourceReady stops it here.
                                                if (made.incrementAndGet() == newGalleryBeans.size() - 1) {
                                                    nextStep();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        }
                    }
                }else {
                    nextStep();
                }

                break;
        }
    }
    /**
     * Shows the create notice unless the stored flag is true; both paths end in create. The flag
     * defaults to false, so the notice appears until true has been stored.
     */
    private void nextStep(){
        if (!(boolean) StoreUtils.get("show_create_notice", false)) {
            new CreateNoticeDialog.Builder(this)
                    .setListener(() -> {
                        create();
                    }).show();
        } else {
            create();
        }
    }
    /**
     * Clears the previous run's lists first, so a second Next press does not add to the paths and
     * URLs of the first run.
     */
    private void create() {
        resetBackView();
        initBackView();
    }

    /**
     * Replaces the category list and looks up the label again for the current id, which
     * getPerDetail may have set before this list arrived. An id missing from the list keeps the
     * old label.
     */
    @Override
    public void classSuccess(List<NewPhotoBean> newPhotoBeans) {
        mNewPhotoBeanList = newPhotoBeans;
        if (selectClassID!= -1){
            for (NewPhotoBean newPhotoBean : mNewPhotoBeanList) {
                if (selectClassID.equals(newPhotoBean.getId())) {
                    mTvPhotoClass.setText(newPhotoBean.getName());
                }
            }
        }

        if (mBuilder != null) {
            mBuilder.setData(mNewPhotoBeanList);
        }
    }

    @Override
    public void classFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Prefills from stored settings. A watermark flag of "1" turns the watermark on and restores
     * its position, color index, opacity and font size; a conversion error is printed, and the
     * controls after the failing one keep their values. A returned category sets the id, and a
     * blank name shows a placeholder label.
     */
    @Override
    public void getPerDetail(ListData listData) {

        if (ObjectUtil.equals(listData.getUserWatermark(),"1")){
            try {
                isShowWaterMark=true;
                mIvWaterMark.setImageResource(R.mipmap.ic_checked_2);
                mLLWaterMark.setVisibility(View.VISIBLE);
                chooseWaterPositionView.setPosition(listData.getWatermarkPosition());
                // An empty color percent falls back to index 0; opacity and size have no such
                // fallback, so a missing value there ends in the catch.
                mColorSeekBar.setProgress(!ObjectUtil.isEmpty(listData.getWatermarkColorPercent())?  Convert.toInt(listData.getWatermarkColorPercent()):0);
                mTranSeekBar.setProgress(Convert.toInt(listData.getWatermarkOpacity()));
                mSizeSeekBar.setProgress(Convert.toInt(listData.getWatermarkFont_Size()));
                int size = ColorUtils.getSize(listData.getWatermarkFont_Size());
                mTvSize.setText(String.valueOf(size));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ListData.Albumcategory albumcategory = listData.getAlbumcategory();
        if (albumcategory!=null){
            // Set even when the name is blank, so Next passes the category check with the stored
            // id.
            selectClassID=albumcategory.getId();
            if (!TextUtils.isEmpty(albumcategory.getName())){
                mTvPhotoClass.setText(albumcategory.getName());
            }else {
                mTvPhotoClass.setText("请选择分类");
            }
        }
    }

    @Override
    public void getPerDetailFail(String msg) {
    }

    /**
     * Stores the random background. A null result leaves backGroundBean null, so Next refuses to
     * continue. Otherwise it builds the background holder and the map image (selGallery) and loads
     * both into the cover preview asynchronously.
     */
    @Override
    public void getBackgroundS(BackGroundBean bean) {
        backGroundBean = bean;

        if(bean==null){
            ToastUtils.showCenterToast("随机背景获取失败，请退出页面重试！");
            return;
        }else
        {
            selectBackGroundBean = new BackGroundListBean();
            selectBackGroundBean.setImage(bean.background_image);
            selGallery = new GalleryBean();
            selGallery.setImage(backGroundBean.map_image);
            selGallery.setId(String.valueOf(backGroundBean.map_id));

            Glide.with((Context) this).load(selGallery.getImage()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    iv_synthesis_tietu.setImageDrawable(resource);
                    // Once a map image is shown, the select button is hidden and the map area gets
                    // its framed background.
                    btn_sel.setVisibility(View.GONE);
                    ll_new_synthesis_tietu_layout.setBackgroundResource(R.drawable.shape_tran_corner_3);
                }
            });
            // rl_bg is what upLoadCoverImg snapshots, so the cover shows this background only if
            // the load has finished by then.
            Glide.with(this).load(selectBackGroundBean.getImage()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    rl_bg.setBackground(resource);
                }
            });
        }
    }

    @Override
    public void getBackgroundF(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Runs once per finished upload, and an empty URL is treated as a failure that closes the
     * screen. The cover and collage snapshots are recognised by their flags (they are sent with
     * seq -1 and -2); every other bean is a photo and fills slot seq.
     */
    @Override
    public void uploadFileSuccess(int seq, NewGalleryBean bean, boolean isUploadEnd,int total) {
        if (!TextUtils.isEmpty(bean.getFullUrl())) {
            uploadSuccessCount += 1;
            Log.d("xxxxxxx", "position = " + seq + "   count = " + uploadSuccessCount);
            progressDialog.setSuccessCount(uploadSuccessCount);
            if (bean.isCoverImg()) {
                coverImgPath=bean.getFullUrl();
            } else if (bean.isChoseImg()) {
                choseImgPath=bean.getFullUrl();
            } else{
                // seq is the photo's index in imagesAll, so slots keep the picked order; with 3
                // photos, seq 0 to 2 fill the three null slots made by initBackView.
                newGalleryBeanArrayList.set(seq, bean);
            }
            // Waits for every photo plus the cover and the collage: with 8 photos, the tenth
            // success triggers the save. Only successes are counted, so after a failure reported
            // through uploadFileFail this point is not reached in that run.
            if (uploadSuccessCount == imagesAll.size() + 2) {
                    // Collage URLs follow photo order, not imagesSelect order, and only photos
                    // whose path appears in imagesSelect are included.
                    for (NewGalleryBean oldImages : newGalleryBeanArrayList) {
                        Log.d(TAG, "uploadFileSuccess: "+oldImages.toString());
                        for (String selectImage : imagesSelect) {
                            if (selectImage.equals(oldImages.getImgPath())) {
                                selectedFullAddress.append(oldImages.getFullUrl()).append(",");
                                // A photo picked twice matches twice, but is listed once.
                                break;
                            }
                        }
                    }
                    //去掉字符串最后一个,
                    if (selectedFullAddress.length() > 0) {
                        // Removes the trailing comma; when no path matched, nothing was appended
                        // and the string stays empty.
                        selectedFullAddress.deleteCharAt(selectedFullAddress.length() - 1);
                    }
                    savePhoto();
             }
        }else{
            progressDialog.dismiss();
            // The toast is posted to the UI thread before the screen closes.
            runOnUiThread(() -> ToastUtils.showCenterToast("上传图片失败"));
            finish();
         }
    }

    /**
     * Closes the progress dialog and shows the message; the counters are reset on the next run by
     * VipSuccess and aNewCompile.
     */
    @Override
    public void uploadFileFail(String msg) {
        progressDialog.dismiss();
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Records each distinct bean that reports progress; contains depends on NewGalleryBean's
     * equality, so a bean that is not equal to itself would be added again.
     */
    @Override
    public void uploadProcess(int seq, NewGalleryBean bean, boolean isUploadEnd) {
        if (!uploadList.contains(bean)) {
            uploadList.add(bean);
        }
    }

    /**
     * msg carries the new album's id. After other screens are notified through EventBus, the album
     * detail is fetched, the detail screen opens and this one closes. A failed fetch only shows
     * the error, and this screen stays open.
     */
    @Override
    public void newSaveSuccess(String msg) {
        progressDialog.dismiss();
        ToastUtils.showCenterToast("保存成功");
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_SAVE_SUCCESS, null));
        NetworkMaster.getInstance().getCommonService().detail(Convert.toInt(msg), new ServiceCallback<BaseResp<ListData>>() {
            @Override
            public void onSuccess(BaseResp<ListData> response) {
                Intent intent = new Intent(NewCreateActivity.this, DetailActivity.class);
                ListData listData = response.getData();
                intent.putExtra("detail", listData);
                intent.putExtra("fromType", DetailActivity.FROM_TYPE_MAIN);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                ToastUtils.showCenterToast(e.errorInfo.error_message);
            }
        });
    }

    @Override
    public void newSaveFail(String msg) {
        progressDialog.dismiss();
       ToastUtils.showCenterToast(msg);
    }

    /**
     * Adds names and beans; resetBackView clears only the names, so newBackGround keeps growing
     * with each delivery.
     */
    @Override
    public void backGroundSuccess(List<NewPhotoBean> newPhotoBeans) {
        for (int i = 0; i < newPhotoBeans.size(); i++) {
            backgroundName.add(newPhotoBeans.get(i).getName());
        }
        newBackGround.addAll(newPhotoBeans);
    }

    @Override
    public void backGroundFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void backGroundListSuccess(List<BackGroundListBean> list) {

    }

    @Override
    public void backGroundListFail(String msg) {

    }

    /**
     * Photo caps per album: non-VIP users get MAX_COUNT in total, and VIP users get VIP_MAX_COUNT
     * in total but at most 15 per picker session (see selectAlbum).
     */
    private int MAX_COUNT = 10;
    private int VIP_MAX_COUNT = 300;

    /**
     * Sets isVip only when is_vip is 1 and otherwise leaves it as it was, then continues to
     * openAlbum in both cases.
     */
    @Override
    public void photoVipSuccess(VipInfoBean vipInfoBean) {
        this.vipInfoBean = vipInfoBean;
        if (vipInfoBean != null && vipInfoBean.getIs_vip() == 1) {
            isVip = true;
        }
        Log.d(TAG, "onItemClick: isVip ===== " + isVip);
        openAlbum();
    }

    /**
     * Any failure counts as non-VIP, so the picker still opens under the lower cap.
     */
    @Override
    public void photoVipFail(String msg) {
        isVip = false;
        openAlbum();
    }

    /**
     * Gates the picker on the current photo count (size() - 1). A VIP with 300 or more photos, or
     * a non-VIP with exactly 10, gets the limit dialog instead of the picker.
     */
    private void openAlbum() {
        if (isVip) {
            //判断当前选中的数量
            if (newGalleryBeans.size() - 1 >= VIP_MAX_COUNT) {
                showOpenDialog(false);
            } else {
                checkPermission();
            }
        } else {
            //判断当前选中的数量
            if (newGalleryBeans.size() - 1 == MAX_COUNT) {
                showOpenDialog(false);
            } else {
                checkPermission();
            }
        }
    }

    /**
     * With the camera permission already granted, the picker opens at once. Otherwise an
     * explanatory dialog appears, and only its confirm button continues to the picker; cancel just
     * closes it.
     */
    private void checkPermission() {
        if (permissionsUtils.checkPermissions(this, cameraPermissions)) {
            selectAlbum();
        } else {
            new CommonDialog.Builder(this)
                    .setTitle("是否允许应用访问你的相机？")
                    .setDesc("用于拍摄图片上传")
                    .setOnClickListener((dialog, confirm) -> {
                        if (confirm) {
                            selectAlbum();
                        }
                        dialog.dismiss();
                    })
                    .setButton("取消", "确定").show();
        }
    }

    /**
     * Builds the dialog on MyApplication.getCurrentActivity(), so it appears on whichever activity
     * is current, such as the picker when called from its limit listener. VIP users see a text
     * chosen by whether the 300 cap is reached. Other users are offered the membership screen, and
     * with isFinish the current activity also closes after confirm.
     */
    private void showOpenDialog(boolean isFinish) {
        if (isVip) {
            String msg;
            if (newGalleryBeans.size() - 1 < VIP_MAX_COUNT) {
                msg = "单次最多只能选择15张照片";
            } else {
                msg = "VIP用户一个图册最多上传" + (VIP_MAX_COUNT) + "张照片";
            }
            new CommonDialog.Builder(MyApplication.getCurrentActivity())
                    .setDesc(msg)
                    .setButton(null, "确定")
                    .setBackground(R.mipmap.ic_login_error)
                    .setOnClickListener((dialog, confirm) -> dialog.dismiss()).show();
        } else {
            new CommonDialog.Builder(MyApplication.getCurrentActivity())
                    .setDesc("普通用户一个图册只能上传" + MAX_COUNT + "张图片，\n如需上传更多图片请购买会员")
                    .setButton("取消", "确定")
                    .setBackground(R.mipmap.ic_login_error)
                    .setOnClickListener((dialog, confirm) -> {
                        if (confirm) {
                            startActivity(new Intent(MyApplication.getCurrentActivity(), MemberActivity.class));
                            if (isFinish) {
                                MyApplication.getCurrentActivity().finish();
                            }
                        }
                        dialog.dismiss();
                    }).show();
        }

    }

    private void selectAlbum() {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(NewCreateActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine());
        // Remaining allowance: min(300 - n, 15) for a VIP and 10 - n otherwise. A VIP with 290
        // photos may pick min(10, 15) = 10, and with 20 photos min(280, 15) = 15; a non-VIP with 7
        // may pick 3.
        int selSize = newGalleryBeans.size() - 1;
        if (isVip) {
            pictureSelectionModel.setMaxSelectNum(Math.min((VIP_MAX_COUNT - selSize), 15));
        } else {
            pictureSelectionModel.setMaxSelectNum(MAX_COUNT - selSize);
        }

        // Runs when the user goes over that allowance in the picker; passing true lets the non-VIP
        // dialog close the current activity on confirm.
        pictureSelectionModel.setSelectLimitTipsListener((context, config, configType, limitType) -> {
            showOpenDialog(true);
            return true;
        });

        pictureSelectionModel.isPreviewImage(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        images.clear();
                        boolean isErrorImage = false;
                        for (LocalMedia media : result) {
                            // Paths that cannot be decoded into a bitmap are dropped, and a single
                            // toast reports them after the grid is refreshed.
                            if (Utils.getBitmap(media.getRealPath()) != null) {
                                images.add(media.getRealPath());
                            } else {
                                isErrorImage = true;
                            }
                        }
                        // Removing and then re-adding the sentinel puts the new photos, in picked
                        // order, before the add tile. There is no duplicate check, so a photo
                        // picked in two sessions appears twice.
                        newGalleryBeans.remove(addData);
                        if (!ObjectUtil.isEmpty(images)) {
                            NewGalleryBean newGalleryBean;
                            for (String img : images) {
                                newGalleryBean = new NewGalleryBean();
                                newGalleryBean.setImgPath(img);
                                newGalleryBeans.add(newGalleryBean);
                            }
                        }
                        newGalleryBeans.add(addData);
                        classPhotoAdapter.setNewData(newGalleryBeans);
                        if (isErrorImage){
                            ToastUtils.showCenterToast("含有不支持的图片，已去除。");
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }



    @Override
    public void addOrderSuccess(AddOrderBean addOrderBean) {

    }

    @Override
    public void addOrderFail(String msg) {
        progressDialog.dismiss();
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Intro results open the popup in mode 1, whose rows fill mEtDesc; remarkSuccess uses mode 2,
     * whose rows fill mEtMark.
     */
    @Override
    public void introSuccess(List<String> list) {
         showPopupWindow(1,list);
    }

    @Override
    public void introFail(String message) {
        ToastUtils.showCenterToast(message);
    }

    @Override
    public void remarkSuccess(List<String> list) {
         showPopupWindow(2,list);
    }

    @Override
    public void remarkFail(String message) {
        ToastUtils.showCenterToast(message);
    }

    /**
     * Lists saved texts in a full-screen popup. The popup and contentView are built only when
     * mPopWindow is null. A search sends the request again, and its success callback calls this
     * method again, which refills the rows of the same popup while it is open.
     */
    private void showPopupWindow(int viewPosition,List<String> viewData) {
        if (mPopWindow == null) {
            contentView = LayoutInflater.from(NewCreateActivity.this).inflate(R.layout.popupwindow_history_layout, null);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopWindow.setContentView(contentView);

            mPopWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));//点击Touchable以外区域自动销毁PopWindow
        }
        // Listeners are set again on every call, so they capture this call's viewPosition.
        TextView cancelTv = contentView.findViewById(R.id.tv_serch_list_cancle);
        cancelTv.setOnClickListener(view -> {
            mPopWindow.dismiss();
        });

        EditText searchET = contentView.findViewById(R.id.et_search);
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's search action or an Enter key-down starts a search; an empty
            // keyword sends nothing but the event is still consumed.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                String key = searchET.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    if (viewPosition == 1) {//回忆
                         mPresenter.selectIntro("1","30",key);
                    } else {//大白话
                        mPresenter.selectRemark("1","30",key);
                    }
                }
                return true;
            }
            return false;
        });//edittext添加回车搜索事件
        LinearLayout serchListLayout = contentView.findViewById(R.id.ll_serch_list_layout);
        // Clears the previous rows, so reopening or searching does not duplicate entries.
        serchListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(NewCreateActivity.this);
        for (int i = 0; i < viewData.size(); i++) {

            View serchListView = inflater.inflate(R.layout.popupwindow_item_history_layout, null, false);

            SwipeLayout1111 swipeLayout = serchListView.findViewById(R.id.ll_serch_list_swipe11);

            // Rows are numbered from 1.
            TextView indexTv = serchListView.findViewById(R.id.ll_serch_list_layout);
            indexTv.setText((i + 1) + "");

            TextView nameTv = serchListView.findViewById(R.id.ll_serch_list_name);
            nameTv.setText(viewData.get(i));

            TextView delTv = serchListView.findViewById(R.id.ll_serch_list_delete);
            // Delete sends the row's text to the matching delete request and removes the row at
            // once, without waiting for the result; the delete callbacks in this class do nothing.
            delTv.setOnClickListener(view -> {
                String name = nameTv.getText().toString();
                if (viewPosition == 1) {//回忆
                    mPresenter.deleteHistoryorIntro(name);
                } else {//大白话
                    mPresenter.deleteHistoryorRemake(name);
                }
                serchListLayout.removeView(serchListView);
                swipeLayout.close();
            });

            // The lambda needs an effectively final copy of i.
            int pos = i;
            nameTv.setOnClickListener(view -> {
                if (viewPosition == 1) {//回忆
                   mEtDesc.setText(viewData.get(pos));
                } else {//大白话
                    mEtMark.setText(viewData.get(pos));
                }
                mPopWindow.dismiss();
            });

            serchListLayout.addView(serchListView);
        }
        View parentView=getWindow().getDecorView();
        mPopWindow.showAtLocation(parentView, Gravity.CENTER,0,0);
        mPopWindow.setOnDismissListener(() -> mPopWindow = null);
    }
    /**
     * Clears per-run state; uploadSuccessCount and uploadList are reset later, in VipSuccess and
     * aNewCompile.
     */
    private void resetBackView(){
        imagesAll.clear();
        imagesSelect.clear();
        newGalleryBeanArrayList.clear();
        backgroundName.clear();
        selectedFullAddress.setLength(0);
    }

    /**
     * Turns mCreateBean into the preview. It collects the real photo paths, keeps the first six
     * for the collage, copies the intro and remark into the preview inputs and lays out the
     * collage. The upload flow then starts through a 100 ms delayed post, queued after the cell
     * fills that showMiddleView posts.
     */
    private void initBackView() {

        for (NewGalleryBean imagItem : mCreateBean.galleryList) {
            if (ObjectUtil.notEqual("add", imagItem.getImgPath())) {
                imagesAll.add(imagItem.getImgPath());
            }
        }

        // Nine photos give the first six in imagesSelect and the six-cell collage; four photos
        // give all four and the four-cell layout.
        if (imagesAll.size() > 6) {
            imagesSelect.addAll(imagesAll.subList(0, 6));
        } else {
            imagesSelect.addAll(imagesAll);
        }
        selectClassID=mCreateBean.classID;
        // backGroundBean is non-null here because Next checked it before building mCreateBean.
        selectBackGroundID=mCreateBean.backGroundBean.background_id;
        // savePhoto later reads every slot, so each photo upload has to fill its own entry before
        // the save.
        newGalleryBeanArrayList = new ArrayList<>(Collections.nCopies(imagesAll.size(), null));

        et_input_history.setText(mCreateBean.intro);

        et_input_remake.setText(mCreateBean.remark);

        // Same trimming loop as the form fields: four lines for the intro here and three for the
        // remark below.
        et_input_history.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (et_input_history.getLineCount() > 4) {
                    String str = s.toString();
                    int selectionStart = et_input_history.getSelectionStart();
                    String newStr;
                    if (selectionStart == et_input_history.getSelectionEnd() && selectionStart < str.length() && selectionStart >= 1) {
                        newStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                    } else {
                        newStr = str.substring(0, s.length() - 1);
                    }

                    et_input_history.setText(newStr);
                    et_input_history.setSelection(et_input_history.getText().length());
                }
            }
        });
        et_input_remake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (et_input_remake.getLineCount() > 3) {
                    String str = s.toString();
                    int selectionStart = et_input_remake.getSelectionStart();
                    String newStr;
                    if (selectionStart == et_input_remake.getSelectionEnd() && selectionStart < str.length() && selectionStart >= 1) {
                        newStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                    } else {
                        newStr = str.substring(0, s.length() - 1);
                    }
                    et_input_remake.setText(newStr);
                    et_input_remake.setSelection(et_input_remake.getText().length());
                }
            }
        });

        // When a preview input loses focus, its text moves into the matching TextView, which takes
        // the input's place on screen.
        et_input_history.setOnFocusChangeListener((v, hasFocus) -> {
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
        showMiddleView();
        new Handler().postDelayed(()->{
            aNewCompile();
        }, 100);
    }
    /**
     * Builds the save request from the upload results. images joins every photo URL in picked
     * order, choose_images holds the collage photos, and choose_image and cover_image hold the two
     * snapshots. Watermark settings are sent only when the watermark is on, and id is sent as 0.
     */
    private void savePhoto() {
        ConfigStorage.getInstance().getToken();
        // The intro and remark come from the preview inputs, trimmed, not from the form fields
        // above the grid.
        String history = et_input_history.getText().toString().trim();
        StringBuilder allAddress = new StringBuilder();
        // Runs only after the success count is reached; photo URLs u1, u2 and u3 become
        // "u1,u2,u3".
        for (NewGalleryBean address : newGalleryBeanArrayList) {
            allAddress.append(address.getFullUrl()).append(",");
        }
        //去掉字符串最后一个,
        if (allAddress.length() > 0) {
            allAddress.deleteCharAt(allAddress.length() - 1);
        }
        String chooseImg = selectedFullAddress.toString();//已选中的图片，以逗号分隔
        String remake = et_input_remake.getText().toString().trim();
        Map<String, Object> params = HttpsUtil.getCommonPostRequest();
        params.put("id", 0);
        params.put("category_id", selectClassID);
        params.put("background_id", selectBackGroundID);
        params.put("background_image", selectBackGroundBean.getImage());
        params.put("map_id", selGallery.getId());
        params.put("map_image", selGallery.getImage());
        params.put("images", allAddress.toString());
        params.put("choose_images", chooseImg);
        params.put("choose_image", choseImgPath);
        params.put("intro", history);
        params.put("cover_image", coverImgPath);
        params.put("remark", remake);
        params.put("use_watermark", isShowWaterMark ? 1 : 0);
        if (isShowWaterMark) {
            params.put("watermark_content", mCreateBean.waterMark);
            params.put("watermark_position", mCreateBean.waterMarkPosition);
            params.put("watermark_color", mCreateBean.waterMarkColor);
            params.put("watermark_color_percent", mCreateBean.watermarkColorPercent);
            params.put("watermark_opacity", mCreateBean.waterMarkTran);
            params.put("watermark_font_size", mCreateBean.waterMarkTextSize);
        }

        mPresenter.newSave(params);
    }
    /**
     * Opens a progress dialog that expects the photos plus two snapshots, then asks for VIP info.
     * VipSuccess starts the uploads, and VipFail closes the dialog.
     */
    private void aNewCompile() {
        uploadList.clear();
        progressDialog = new UploadProgressDialog(NewCreateActivity.this);

        progressDialog.setDate(imagesAll.size() + 2, uploadList);

        progressDialog.show();
        runOnUiThread(() -> {
            mPresenterVip.getVip();
        });
    }
    /**
     * Hides all six collage layouts and shows the one that matches imagesSelect.size(); any other
     * size shows none. Each cell is filled in a posted runnable so it can read a size from a
     * layout pass instead of 0 for a layout just made visible.
     */
    public  void showMiddleView() {
        ll_synthesis_styles_one.setVisibility(View.GONE);
        ll_synthesis_styles_two.setVisibility(View.GONE);
        ll_synthesis_styles_three.setVisibility(View.GONE);
        ll_synthesis_styles_four.setVisibility(View.GONE);
        ll_synthesis_styles_five.setVisibility(View.GONE);
        ll_synthesis_styles_six.setVisibility(View.GONE);
        // In every case, cell k of the visible layout receives imagesSelect.get(k - 1), so collage
        // order matches picked order.
        switch (imagesSelect.size()) {
            case 1:
                Log.d(TAG, "showMiddleView: "+imagesSelect.get(0));
                ll_synthesis_styles_one.setVisibility(View.VISIBLE);
                ll_synthesis_styles_one.post(() -> {
                    int width = ll_synthesis_styles_one.getWidth();
                    int height = ll_synthesis_styles_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_one.setImages(
                            new String[]{
                                    imagesSelect.get(0)
                            }, width, height);

                });
                break;
            case 2:
                ll_synthesis_styles_two.setVisibility(View.VISIBLE);
                ll_synthesis_styles_two_one.post(() -> {
                    int width = ll_synthesis_styles_two_one.getWidth();
                    int height = ll_synthesis_styles_two_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_two_one.setImages(
                            new String[]{
                                    imagesSelect.get(0)
                            }, width, height);
                });
                ll_synthesis_styles_two_two.post(() -> {
                    int width = ll_synthesis_styles_two_two.getWidth();
                    int height = ll_synthesis_styles_two_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_two_two.setImages(
                            new String[]{
                                    imagesSelect.get(1)
                            }, width, height);
                });
                break;
            case 3:
                ll_synthesis_styles_three.setVisibility(View.VISIBLE);
                ll_synthesis_styles_three_one.post(() -> {
                    int width = ll_synthesis_styles_three_one.getWidth();
                    int height = ll_synthesis_styles_three_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_three_one.setImages(
                            new String[]{
                                    imagesSelect.get(0)
                            }, width, height);
                });
                ll_synthesis_styles_three_two.post(() -> {
                    int width = ll_synthesis_styles_three_two.getWidth();
                    int height = ll_synthesis_styles_three_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_three_two.setImages(
                            new String[]{
                                    imagesSelect.get(1)
                            }, width, height);
                });
                ll_synthesis_styles_three_three.post(() -> {
                    int width = ll_synthesis_styles_three_three.getWidth();
                    int height = ll_synthesis_styles_three_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_three_three.setImages(
                            new String[]{
                                    imagesSelect.get(2)
                            }, width, height);
                });
                break;
            case 4:
                ll_synthesis_styles_four.setVisibility(View.VISIBLE);
                ll_synthesis_styles_four_one.post(() -> {
                    int width = ll_synthesis_styles_four_one.getWidth();
                    int height = ll_synthesis_styles_four_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_one.setImages(
                            new String[]{
                                    imagesSelect.get(0)
                            }, width, height);
                });
                ll_synthesis_styles_four_two.post(() -> {
                    int width = ll_synthesis_styles_four_two.getWidth();
                    int height = ll_synthesis_styles_four_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_two.setImages(
                            new String[]{
                                    imagesSelect.get(1)
                            }, width, height);
                });
                ll_synthesis_styles_four_three.post(() -> {
                    int width = ll_synthesis_styles_four_three.getWidth();
                    int height = ll_synthesis_styles_four_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_three.setImages(
                            new String[]{
                                    imagesSelect.get(2)
                            }, width, height);
                });
                ll_synthesis_styles_four_four.post(() -> {
                    int width = ll_synthesis_styles_four_four.getWidth();
                    int height = ll_synthesis_styles_four_four.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_four_four.setImages(
                            new String[]{
                                    imagesSelect.get(3)
                            }, width, height);
                });
                break;
            case 5:
                ll_synthesis_styles_five.setVisibility(View.VISIBLE);
                ll_synthesis_styles_five_one.post(() -> {

                    int width = ll_synthesis_styles_five_one.getWidth();
                    int height = ll_synthesis_styles_five_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_one.setImages(
                            new String[]{
                                    imagesSelect.get(0)
                            }, width, height);
                });
                ll_synthesis_styles_five_two.post(() -> {
                    int width = ll_synthesis_styles_five_two.getWidth();
                    int height = ll_synthesis_styles_five_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_two.setImages(
                            new String[]{
                                    imagesSelect.get(1)
                            }, width, height);
                });
                ll_synthesis_styles_five_three.post(() -> {
                    int width = ll_synthesis_styles_five_three.getWidth();
                    int height = ll_synthesis_styles_five_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_three.setImages(
                            new String[]{
                                    imagesSelect.get(2)
                            }, width, height);
                });
                ll_synthesis_styles_five_four.post(() -> {
                    int width = ll_synthesis_styles_five_four.getWidth();
                    int height = ll_synthesis_styles_five_four.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_four.setImages(
                            new String[]{
                                    imagesSelect.get(3)
                            }, width, height);
                });
                ll_synthesis_styles_five_five.post(() -> {
                    int width = ll_synthesis_styles_five_five.getWidth();
                    int height = ll_synthesis_styles_five_five.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_five_five.setImages(
                            new String[]{
                                    imagesSelect.get(4)
                            }, width, height);
                });
                break;
            case 6:
                ll_synthesis_styles_six.setVisibility(View.VISIBLE);

                ll_synthesis_styles_six_one.post(() -> {
                    int width = ll_synthesis_styles_six_one.getWidth();
                    int height = ll_synthesis_styles_six_one.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_one.setImages(
                            new String[]{
                                    imagesSelect.get(0)
                            }, width, height);
                });
                ll_synthesis_styles_six_two.post(() -> {
                    int width = ll_synthesis_styles_six_two.getWidth();
                    int height = ll_synthesis_styles_six_two.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_two.setImages(
                            new String[]{
                                    imagesSelect.get(1)
                            }, width, height);
                });
                ll_synthesis_styles_six_three.post(() -> {
                    int width = ll_synthesis_styles_six_three.getWidth();
                    int height = ll_synthesis_styles_six_three.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_three.setImages(
                            new String[]{
                                    imagesSelect.get(2)
                            }, width, height);
                });
                ll_synthesis_styles_six_four.post(() -> {
                    int width = ll_synthesis_styles_six_four.getWidth();
                    int height = ll_synthesis_styles_six_four.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_four.setImages(
                            new String[]{
                                    imagesSelect.get(3)
                            }, width, height);
                });
                ll_synthesis_styles_six_five.post(() -> {
                    int width = ll_synthesis_styles_six_five.getWidth();
                    int height = ll_synthesis_styles_six_five.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_five.setImages(
                            new String[]{
                                    imagesSelect.get(4)
                            }, width, height);
                });
                ll_synthesis_styles_six_six.post(() -> {
                    int width = ll_synthesis_styles_six_six.getWidth();
                    int height = ll_synthesis_styles_six_six.getHeight();
                    Log.e("宽高", width + " " + height);
                    ll_synthesis_styles_six_six.setImages(
                            new String[]{
                                    imagesSelect.get(5)
                            }, width, height);
                });
                break;
            default:
                break;
        }

    }
    /**
     * Starts the upload when album_count is above 0. Each photo is queued with its index p, as a
     * bitmap from bitmapMap when the watermark is on and as a file otherwise. After the last photo
     * is queued, the cover and collage snapshots follow on the UI thread. A count of 0 or less
     * closes the screen with a limit toast.
     */
    @Override
    public void VipSuccess(VipInfoBean vipInfoBean) {
        LogUtils.d(TAG+":vip success "+vipInfoBean.getIs_vip());
        // upLoadCoverImg reads it; the check before picking may have failed and left it unset.
        this.vipInfoBean = vipInfoBean;
        if (vipInfoBean.getAlbum_count()>0){
            uploadSuccessCount=0;
            for (int p = 0; p < imagesAll.size(); p++) {
                NewGalleryBean newGalleryBean = new NewGalleryBean();
                newGalleryBean.setImgPath(imagesAll.get(p));

                if (isShowWaterMark) {
                    // imagesAll and bitmapMap were both built from newGalleryBeans, so every path
                    // here has a bitmap once the Next handler has finished its count.
                    newGalleryBean.setBitmap(bitmapMap.get(imagesAll.get(p)));
                    mPresenter.UploadBitmap(newGalleryBean,p);
                }else {
                    mPresenter.UploadFile(ConfigStorage.getInstance().getToken(), newGalleryBean,p);

                }

                // Triggers the snapshots once, after the last index is queued; with no photos the
                // loop never runs, which Next prevents by requiring at least one.
                if (imagesAll.size() - 1 == p) {
                    runOnUiThread(() -> {
                        upLoadCoverImg();
                    });
                }
            }
        }else{
            ToastUtils.showCenterToast("创建次数超过限制");
            progressDialog.dismiss();
            finish();
          }
    }

    /**
     * Renders two snapshots. First rl_bg becomes the cover, drawn with the inputs replaced by
     * their TextViews and, for non-VIPs, the watermark badge; the swap is undone right after. Then
     * ll_synthesis_styles_layout becomes the collage. getBitmapByView draws immediately, so the
     * temporary swap shows up in the cover bitmap.
     */
    private void upLoadCoverImg() {
        // The map area is hidden when the background image is empty or there is no map image, and
        // it is shown again after the cover snapshot.
        if (TextUtils.isEmpty(selectBackGroundBean.getImage())) {
            ll_new_synthesis_tietu_layout.setVisibility(View.INVISIBLE);
        }
        if (selGallery == null || selGallery.getImage() ==null) {
            ll_new_synthesis_tietu_layout.setVisibility(View.INVISIBLE);
         }
        et_input_history.setVisibility(View.GONE);
        et_input_remake.setVisibility(View.GONE);
        mTvSynthesisRemakeList.setVisibility(View.GONE);
        // vipInfoBean was set by VipSuccess just before this call.
        if (vipInfoBean.getIs_vip()!=1){
            tv_synthesis_watermark.setVisibility(View.VISIBLE);
        }
        tv_synthesis_input_j.setVisibility(View.VISIBLE);
        tv_synthesis_input_b.setVisibility(View.VISIBLE);
        tv_synthesis_input_j.setText(et_input_history.getText());
        tv_synthesis_input_b.setText(et_input_remake.getText());
        Bitmap bitmap = getBitmapByView(rl_bg);

        et_input_history.setVisibility(View.VISIBLE);
        et_input_remake.setVisibility(View.VISIBLE);
        mTvSynthesisRemakeList.setVisibility(View.VISIBLE);
        tv_synthesis_input_j.setVisibility(View.GONE);
        tv_synthesis_input_b.setVisibility(View.GONE);
        tv_synthesis_watermark.setVisibility(View.GONE);
        ll_new_synthesis_tietu_layout.setVisibility(View.VISIBLE);
        ll_water_mark_layout.setVisibility(View.GONE);

        NewGalleryBean newGalleryBean = new NewGalleryBean();
        newGalleryBean.setCoverImg(true);
        newGalleryBean.setBitmap(bitmap);
        // seq -1 and -2 are not photo indexes; uploadFileSuccess routes these beans by their cover
        // and collage flags instead.
        mPresenter.UploadBitmap(newGalleryBean,-1);

        Bitmap bitmapMU = getBitmapByView(ll_synthesis_styles_layout);
        NewGalleryBean newGalleryBeanMU = new NewGalleryBean();
        newGalleryBeanMU.setChoseImg(true);
        newGalleryBeanMU.setBitmap(bitmapMU);
        mPresenter.UploadBitmap(newGalleryBeanMU,-2);
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size, after measuring it to exactly
     * that size and laying it out at the origin. A view that has not been laid out has a width or
     * height of 0, and Bitmap.createBitmap throws for that.
     */
    public Bitmap getBitmapByView(View view){
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(view.getHeight(),View.MeasureSpec.EXACTLY));
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Closes the progress dialog and shows the message; no upload has been queued yet in this run.
     */
    @Override
    public void VipFail(String msg) {
        progressDialog.dismiss();
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void MembershipRulesSuccess(String htmlContent) {
    }

    @Override
    public void MembershipRulesFail(String msg) {
    }

    @Override
    public void VipCardSuccess(VipCardBean vipCardBean) {
    }

    @Override
    public void VipCardFail(String msg) {
    }

    /**
     * Root of the history popup; showPopupWindow inflates it together with mPopWindow and looks up
     * its rows inside it.
     */
    View contentView;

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

    @Override
    public void HistorySuccess(List<HistoryBean> list) {
    }

    @Override
    public void HistoryFail(String msg) {
    }
    private HistoryPresenter historyPresenter;
    /**
     * Watermark texts from history; getWatermarkHistoryS replaces this list instead of updating it
     * in place.
     */
    private List<String> waterMarkList = new ArrayList<>();
    /**
     * Sets a new adapter over waterMarkList on each touch, so the dropdown lists the latest
     * history. It returns early while the dropdown is already open, so further touches do not
     * rebuild it.
     */
    private void showHotKeywords( AutoCompleteTextView textView) {
        if ( textView.isPopupShowing()){

            return;
        }
        AutoEditTextAdapter adapter = new AutoEditTextAdapter(waterMarkList,  this);
        textView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        textView.showDropDown();
    }
    /**
     * A null or empty list leaves waterMarkList empty; otherwise it becomes a new list of the
     * watermark contents, in the order received.
     */
    @Override
    public void getWatermarkHistoryS(List<WaterMarkHistory> list) {
        waterMarkList.clear();
        if (ObjectUtil.isNotEmpty(list)){
            waterMarkList = list.stream().map(WaterMarkHistory::getWatermark_content).collect(Collectors.toList());
        }
    }

    @Override
    public void getWatermarkHistoryF(String message) {

    }

}
