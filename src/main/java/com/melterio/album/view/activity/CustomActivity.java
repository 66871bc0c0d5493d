/*
 * Loads an image from the intent's URL, lets the user place and edit coloured text on it, then
 * renders the result to a bitmap, uploads it and registers the uploaded URL. initView starts a
 * timer that polls until the container is laid out, and then fillContent builds the drawing view.
 * Clicks on the bottom panel drive editing, and confirm either adds a text object or updates the
 * one chosen through editFont. isEditMode and currentTextObj carry that choice between calls. Save
 * goes through the presenter to uploadFileSuccess, then upload, which on success posts an event,
 * counts the use and finishes.
 */
package com.melterio.album.view.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;
import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.jarlen.photoedit.operate.TextObject;

import com.melterio.album.R;
import com.melterio.album.adapter.ColorAdapter;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.KeyBoardUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.UpLoadPresenter;
import com.melterio.album.utils.ColorUtils;
import com.melterio.album.utils.DensityUtils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.IUploadView;
import com.melterio.album.view.widgets.MyEditText;
import com.melterio.album.view.widgets.TitleNavBar;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.CusSuccessDialog;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.util.KeyboardUtils;
import com.vachel.editor.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CustomActivity extends BaseActivity implements IUploadView {

    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;
    @BindView(R.id.iv_content)
    ImageView mIv;
    @BindView(R.id.et_content)
    MyEditText mEtContent;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_keyboard)
    TextView mTvKeyboard;
    @BindView(R.id.tv_color_bg)
    TextView mTvColorBg;
    @BindView(R.id.tv_keyboard_bg)
    TextView mTvKeyboardBg;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mainLayout)
    LinearLayout mLlContent;//添加字体图片的容器
    @BindView(R.id.mainLayout_bg)
    LinearLayout mLlContentBg;//编辑框上面背景
    @BindView(R.id.ll_save)
    LinearLayout mLlSave;
    /**
     * Both extras are read once in initView: the URL feeds every fillContent call, and mMid is
     * only sent to the use-count endpoint.
     */
    private String mImgUrl;
    private String mMid;
    private ColorAdapter colorAdapter;
    /**
     * Holds a color resource id, not a color value; each use resolves it through
     * getResources().getColor, and reset puts the default id back.
     */
    private int mTextColor = R.color.z_color_28;
    private OperateUtils operateUtils;//动态添加文字和图片View管理类
    private OperateView operateView;
    /**
     * True only from editFont until confirm or showEditView ends the edit; it decides whether
     * confirm updates currentTextObj or creates a new text.
     */
    private boolean isEditMode = false;
    /**
     * Set by addFont to the newly created object, or by editFont to the object the user tapped.
     */
    TextObject currentTextObj;//当前选中的文字
    /**
     * Set after the map is registered, so a back press during the closing delay finishes without
     * the discard dialog.
     */
    private boolean isSaveSuccess = false;
    private UpLoadPresenter upLoadPresenter;

    // 定义Handler对象
    final Handler myHandler = new Handler() {
        // 重写handleMessage方法，根据msg中what的值判断是否执行后续操作
        @Override
        public void handleMessage(Message msg) {
            // Width stays 0 until the first layout pass; waiting for a non-zero width delays
            // building the drawing view until the container is measured, and cancelling the timer
            // makes this path fill the content once.
            if (msg.what == 1) {
                if (mLlContent.getWidth() != 0) {
                    timer.cancel();
                    fillContent();
                }
            }
        }
    };
    /**
     * The task runs on the Timer's own thread, so it only posts a message and leaves view work to
     * the handler.
     */
    Timer timer = new Timer();
    //定义一个要被执行的定时任务
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            // what = 1 is the only value the handler acts on.
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("定制贴图");
        mTitleBar.setLeftListener(view -> onBackPressed());
        mImgUrl = getIntent().getStringExtra("img_url");
        mMid = getIntent().getStringExtra("mMid");
        keyboardListener();
        initColor();
        //动态添加控件
        operateUtils = new OperateUtils(this);
        // First tick after 10 ms, then one every 1000 ms until the handler sees a laid-out
        // container.
        timer.schedule(task, 10, 1000);
    }

    @Override
    public void initData() {
        // Mirrors each edit into mTvContent, which acts as the live preview that color picks
        // restyle.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvContent.setText(s.toString());
            }
        });
    }

    @Override
    protected void initPresenter() {
        upLoadPresenter = new UpLoadPresenter(this);
    }

    private void fillContent() {
        // Glide delivers the decoded bitmap; the work is wrapped in runOnUiThread before any view
        // is touched.
        Glide.with(this).asBitmap().load(mImgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                runOnUiThread(() -> {
                    // Clearing first lets reset call this again and replace the old drawing view,
                    // with all its placed texts, by a fresh one.
                    mLlContent.removeAllViews();
                    //指定宽高缩放图片
                    Bitmap resized = resizeBmp(bitmap);
                    Log.d("xxxxx", "w :" + resized.getWidth() + "  H:" + resized.getHeight());
                    operateView = new OperateView(CustomActivity.this, resized);//一张背景图
                    // The view is sized exactly to the scaled image, and getBitmapByView later
                    // captures this same size.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resized.getWidth(), resized.getHeight());
                    operateView.setLayoutParams(layoutParams);
                    mLlContent.addView(operateView);
                    operateView.setMultiAdd(true);
                });
            }
        });

    }

    //软键盘切换监听
    private void keyboardListener() {
        final View decorView = getWindow().getDecorView();
        // Runs after every layout. Keyboard height is the root height minus the visible frame
        // bottom, e.g. 2000 − 1200 = 800, which exceeds 15% (300), so the panel's bottom margin
        // becomes 800 and it sits above the keyboard; with 2000 − 1950 = 50 the margin drops back
        // to 10.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getRootView().getHeight();
            int keyboardHeight = screenHeight - r.bottom;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llBottom.getLayoutParams();
            // Margins set again unchanged would ask for one more layout after each layout, without end.
            int bottom = keyboardHeight > screenHeight * 0.15 ? keyboardHeight : 10;
            if (params.topMargin == 10 && params.leftMargin == 10 && params.rightMargin == 10 && params.bottomMargin == bottom) return;
            params.topMargin = 10;
            params.leftMargin = 10;
            params.rightMargin = 10;
            if (keyboardHeight > screenHeight * 0.15) {
                params.bottomMargin = keyboardHeight;
            } else {
                params.bottomMargin = 10;
            }
            llBottom.setLayoutParams(params);
        });
        // When the edit field reports this cancel and the color grid is hidden, the whole editing
        // panel is closed as if backing out.
        mEtContent.setOnCancelDialogImp(new MyEditText.OnCancelDialogImp() {
            @Override
            public void onCancelDialog() {
                if (mRecyclerView.getVisibility() == View.GONE) {
                    showEditView();
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_edit, R.id.tv_tab_color, R.id.tv_color, R.id.tv_keyboard, R.id.et_content, R.id.tv_content,
            R.id.iv_content_confirm, R.id.iv_content_clear, R.id.ll_root, R.id.tv_reset, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            // No break here: the edit tab clears edit mode and then falls into the same
            // keyboard-panel setup as tapping the field, so it starts a new text.
            case R.id.tv_tab_edit:
                isEditMode = false;
            case R.id.et_content:
            case R.id.tv_content:
                mLlSave.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mEtContent.requestFocus();
                KeyboardUtils.showSoftInput(mEtContent);
                changeTextOrColor(1);
                mLlContentBg.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_reset:  //重置
                // On confirm, fillContent rebuilds the drawing view without any placed text, and
                // the preview, the color and the color list are returned to their starting state.
                new CommonDialog.Builder(CustomActivity.this)
                        .setTitle("是否重置")
                        .setDesc("重置后录入内容将清空！")
                        .setButton("取消", "确定")
                        .setOnClickListener(new CommonDialog.OnClickListener() {
                            @Override
                            public void onConfirm(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    fillContent();
                                    mTextColor = R.color.z_color_28;
                                    mTvContent.setText("");
                                    mTvContent.setTextColor(getResources().getColor(mTextColor));
                                    colorAdapter.setNewData(ColorUtils.getInstance().getColorList());
                                }
                            }
                        }).show();
                break;
            case R.id.tv_color://选择颜色
                mLlSave.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtContent);
                changeTextOrColor(0);
                // The grid appears 100 ms after the request to hide the keyboard rather than in
                // the same step.
                new Handler().postDelayed(() -> mRecyclerView.setVisibility(View.VISIBLE), 100);
                break;
            case R.id.tv_keyboard: //选择键盘
                mLlSave.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mEtContent.requestFocus();
                KeyboardUtils.showSoftInput(mEtContent);
                changeTextOrColor(1);
                break;
            case R.id.iv_content_clear://点击清空编辑框
                mLlSave.setVisibility(View.GONE);
                mEtContent.setText("");
                break;
            case R.id.tv_tab_color://选择颜色
                mLlSave.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtContent);
                changeTextOrColor(0);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlContentBg.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_content_confirm: //点击确认
                mLlSave.setVisibility(View.GONE);
                String content = mEtContent.getText().toString();
                // Empty input only shows a toast; the panels stay as they are and nothing is
                // added.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showCenterToast("请输入内容");
                    return;
                }
                llTab.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mEtContent);
                llBottom.setVisibility(View.GONE);
                mLlContentBg.setVisibility(View.GONE);
                // In edit mode the hidden object gets the new text and current color and is shown
                // again; otherwise a new object is created.
                if (isEditMode) {
                    currentTextObj.setText(content);
                    currentTextObj.setColor(getResources().getColor(mTextColor));
                    currentTextObj.setHideBm(false);
                    currentTextObj.commit();
                    operateView.invalidate();
                    isEditMode = false;
                } else {
                    addFont(content);
                }
                // Cleared so the next opening of the panel starts empty.
                mEtContent.setText("");
                break;
            case R.id.ll_root:
                // Only when no editing panel is open, a synthetic tap at (1, 1) is sent straight
                // to the drawing view.
                if (mLlContentBg.getVisibility() == View.GONE && llBottom.getVisibility() == View.GONE) {
                    simulateClick(operateView, 1, 1);
                }
                break;
            case R.id.tv_save:
                // The capture draws whatever the view shows at this moment; a null bitmap skips
                // the upload.
                operateView.save();
                Bitmap bitmap = getBitmapByView(operateView);
                if (bitmap != null) {
                    upLoadPresenter.uploadBitmap(bitmap);
                }
                break;
            default:
                break;
        }
    }

    //是否调出键盘的UI
    private void changeTextOrColor(int type) {
        mLlSave.setVisibility(View.GONE);
        llTab.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        mTvColor.setTextColor(getResources().getColor(type == 0 ? R.color.color_blue : R.color.color_19));
        mTvKeyboard.setTextColor(getResources().getColor(type == 0 ? R.color.color_19 : R.color.color_blue));
        mTvColorBg.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        mTvKeyboardBg.setVisibility(type == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    //添加文字
    private void addFont(String content) {
        isEditMode = false;
        // Nothing is added if the helper returns null.
        currentTextObj = operateUtils.getTextObject(content, operateView, 5, 150, 100);
        if (currentTextObj != null) {
            currentTextObj.setColor(getResources().getColor(mTextColor));
            currentTextObj.commit();
            operateView.addItem(currentTextObj);
            // Registered on each add: taps on a text route to editFont, and both delete and
            // confirm bring the tab bar back, confirm showing the save bar only while getImgLists
            // is non-empty.
            operateView.setOnListener(new OperateView.MyListener() {
                @Override
                public void onClick(TextObject textObj) {
                    editFont(textObj);
                }

                @Override
                public void onDel() {
                    isEditMode = false;
                    llTab.setVisibility(View.VISIBLE);
                    mLlSave.setVisibility(View.VISIBLE);
                }

                @Override
                public void onConfirm() {
                    isEditMode = false;
                    llTab.setVisibility(View.VISIBLE);
                    mLlSave.setVisibility(ObjectUtil.isNotEmpty(operateView.getImgLists()) ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    //编辑文字
    private void editFont(TextObject textObj) {
        // Loads the tapped text into the editor with the cursor at its end and opens the keyboard
        // panel.
        mLlContentBg.setVisibility(View.VISIBLE);
        currentTextObj = textObj;
        isEditMode = true;
        mEtContent.setText(textObj.getText());
        mEtContent.setSelection(textObj.getText().toString().length());
        llTab.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        mEtContent.requestFocus();
        KeyboardUtils.showSoftInput(mEtContent);
        changeTextOrColor(1);
        // The object is made transparent and hidden while its text is in the editor; confirm or
        // showEditView must restore it, or it stays invisible.
        currentTextObj.setColor(getResources().getColor(R.color.transparent));
        currentTextObj.setHideBm(true);
        currentTextObj.commit();
        operateView.invalidate();
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, so transparent areas keep
     * their alpha; the view must be laid out, since createBitmap rejects a zero width or height.
     */
    public Bitmap getBitmapByView(View v) {
        Bitmap screenShot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        v.draw(canvas);
        return screenShot;
    }




    private void initColor() {
        colorAdapter = new ColorAdapter(this, R.layout.item_color);
        // Seven swatches per row, with 15 as the spacing passed to the item decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerView.addItemDecoration(new GridItemDecoration(this, 15));
        mRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setNewData(ColorUtils.getInstance().getColorList());
        // A pick marks the swatch, stores its resource id and recolors the preview; placed text
        // only takes the color on confirm or when an edit is closed.
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            colorAdapter.setSelect(position);
            mTextColor = colorAdapter.getItem(position).getColor();
            mTvContent.setTextColor(getResources().getColor(mTextColor));
        });
    }

    @Override
    public void uploadSuccess(ArrayList<String> list) {
    }

    @Override
    public void uploadPathSuccess(UploadBean upload) {
    }

    @Override
    public void uploadFileSuccess(UploadBean upload) {
        // The full URL of the uploaded file is what gets registered as the custom map.
        String paths = upload.getFullurl();
        upload(paths);
    }

    @Override
    public void uploadFail(String error) {
        ToastUtils.showCenterToast(error);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard for the edit field after the base finish.
        KeyboardUtils.hideSoftInput(mEtContent);
    }

    //添加定制贴图
    private void upload(String paths) {
        // Only code 1 counts as success; any other code shows the server message and leaves the
        // screen open for another try.
        NetworkMaster.getInstance().getCommonService().addMyMap(paths, new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp data) {
                if (data.getCode() == 1) {
                    // Other subscribers learn that a custom map was saved.
                    EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_CUSTOM_SAVE));
                    new CusSuccessDialog.Builder(CustomActivity.this).show();
                    isSaveSuccess = true;
                    // Fire-and-forget: its callbacks do nothing, so the result never affects this
                    // screen.
                    addCount();
                    // Finishing 1600 ms later leaves the success dialog on screen for that time.
                    new Handler().postDelayed(() -> finish(), 1600);
                } else {
                    ToastUtils.showCenterToast(data.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error_message);
            }
        });
    }

    //设置图片高度最大为400dip
    private Bitmap resizeBmp(Bitmap bitmap) {
        // Fits the image to the screen width and caps its height at 400dp, keeping the aspect
        // ratio.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = width / (height * 1f);
        int screenWidth = DensityUtils.getScreenWidth(this);
        int maxHeight = DensityUtils.dipToPixels(400f);
        // The height that fills the screen width, e.g. 1080 / 2.0 = 540.
        int targetHeight = (int) (screenWidth / ratio);
        // When the cap is hit, width follows from it: a 1000×2000 image (ratio 0.5) on a 1080-px
        // screen wants 2160 px; with a 1200-px cap the result is 600×1200.
        if (targetHeight > maxHeight) {
            screenWidth = (int) (maxHeight * ratio);
            targetHeight = maxHeight;
        }
        bitmap = BitmapUtil.resizeBitmap(bitmap, screenWidth, targetHeight);
        return bitmap;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open keyboard or color grid and keeps the screen; only otherwise
        // does it reach onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyBoardUtils.isSoftKeyboardShowed() || mRecyclerView.getVisibility() == View.VISIBLE) {
                showEditView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //显示编辑框即退出键盘
    private void showEditView() {
        // Resets the editor and preview, closes the panels and brings back the tab bar.
        KeyboardUtils.hideSoftInput(mEtContent);
        mRecyclerView.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        mLlContentBg.setVisibility(View.GONE);
        mEtContent.setText("");
        mTvContent.setText("");
        llTab.setVisibility(View.VISIBLE);
        // operateView is null until the image has loaded and fillContent has run.
        if (operateView != null) {
            // The save bar appears only while getImgLists is non-empty.
            mLlSave.setVisibility(ObjectUtil.isNotEmpty(operateView.getImgLists()) ? View.VISIBLE : View.GONE);
            // Only a text being edited (hidden by editFont) is shown again; the edit ends here.
            if (currentTextObj != null && isEditMode) {
                currentTextObj.setColor(getResources().getColor(mTextColor));
                currentTextObj.setHideBm(false);
                currentTextObj.commit();
                operateView.invalidate();
                isEditMode = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful save, leaving needs no confirmation; otherwise the dialog warns that
        // content is lost and finishes only on confirm.
        if (isSaveSuccess) {
            finish();
            return;
        }
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setDesc("退出后内容将不被保存")
                .setOnClickListener((dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        finish();
                    }
                }).show();
    }

    /**
     * Builds a down and an up event at the same point, 200 ms apart, and hands them straight to
     * the view's onTouchEvent without going through dispatch.
     */
    private void simulateClick(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime;
        MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);

        downTime += 200;
        eventTime += 200;
        MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, 0);

        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        //回收MotionEvent对象
        downEvent.recycle();
        upEvent.recycle();
    }

    //添加制作数量统计接口
    private void addCount() {
        // Reports one use for mMid; success and error are both ignored.
        NetworkMaster.getInstance().getCommonService().getAddUseCount(mMid, new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }
}
