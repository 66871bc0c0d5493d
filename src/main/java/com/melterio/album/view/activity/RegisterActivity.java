/*
 * Runs a multi-step phone account screen whose mode comes from an integer type extra: registration
 * (0 then 1), password reset (2 then 3), password change (4 then 5) and phone change (6). Each
 * code step collects a phone number and SMS code. After the server accepts the code, the screen
 * opens a new instance of itself with type + 1 and the same RegisterBean, which carries the phone,
 * code and later the nickname, password and avatar URL between steps. Taps reach onClick and then
 * next(), which checks the fields and builds request maps for RegisterPresenter, UserPresenter or
 * UpLoadPresenter, whose results return through the IRegisterView, IUserView and IUploadView
 * callbacks. Registration checks the nickname first and calls register() only from that callback.
 * An avatar is picked and cropped through onActivityResult, then uploaded, and its URL is kept in
 * the bean.
 */
package com.melterio.album.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.RegisterBean;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.Constants;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.RegisterPresenter;
import com.melterio.album.presenter.UpLoadPresenter;
import com.melterio.album.presenter.UserPresenter;
import com.melterio.album.utils.AvatarUtils;
import com.melterio.album.utils.PermissionsUtils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.IRegisterView;
import com.melterio.album.view.iview.IUploadView;
import com.melterio.album.view.iview.IUserView;
import com.melterio.album.view.widgets.TitleNavBar;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.UploadImgDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 手机号注册、忘记密码、修改密码及修改手机号
 */
public class RegisterActivity extends BaseActivity implements IRegisterView, IUserView, IUploadView {
    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;
    @BindView(R.id.login_phone)
    EditText mEtPhone;//手机号
    @BindView(R.id.login_nickname)
    EditText mEtName;//昵称
    @BindView(R.id.tv_nick_error)
    TextView mTvNickError;//昵称错误提示
    @BindView(R.id.et_login_code)
    EditText mEtCode;//验证码
    @BindView(R.id.tv_send_code)
    TextView mTvSend;//发送验证码按钮
    @BindView(R.id.et_login_psd)
    EditText mEtPsd;//密码
    @BindView(R.id.et_login_psd_2)
    EditText mEtPsd2;//密码确认
    @BindView(R.id.tv_next)
    TextView mTvNext;//下一步
    @BindView(R.id.rl_check)
    RelativeLayout mRlCheck;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;//协议选择按钮
    @BindView(R.id.ll_login_sms)
    LinearLayout mLlSMS;
    @BindView(R.id.ll_login_sms_2)
    LinearLayout mLlSMS2;
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.ll_avatar)
    LinearLayout llAvatar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.ll_login_psd)
    LinearLayout mLlPsd;
    @BindView(R.id.ll_login_psd_2)
    LinearLayout mLlPsd2;
    @BindView(R.id.tv_send_code_2)
    TextView mTvSend2;
    @BindView(R.id.login_phone_2)
    EditText mEtPhone2;
    @BindView(R.id.et_login_code_2)
    EditText mEtCode2;
    @BindView(R.id.tv_login_psd_visibility_2)
    ImageView mIvSee2;
    @BindView(R.id.tv_login_psd_visibility)
    ImageView mIvSee;

    /**
     * Shared step data: read from the intent, filled in by next() and uploadFileSuccess, and
     * handed to the next step by checkSmsSuccess. It is never null when the screen is opened
     * through the static startActivity, which substitutes an empty bean.
     */
    private RegisterBean mRegisterBean;
    /**
     * Built in initPresenter with this activity as their view; their results come back through the
     * interface callbacks further down.
     */
    private RegisterPresenter mPresenter;
    private UserPresenter mUserPresenter;
    private UpLoadPresenter mUpLoadPresenter;

    /**
     * Agreement checkbox state, toggled by iv_check; next() enforces it only for type 0.
     */
    boolean isChecked = false;

    /**
     * onRequestPermissionsResult forwards every system permission result to this helper.
     */
    private PermissionsUtils permissionsUtils = new PermissionsUtils();
    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    //File对象，用于存储拍照后的图片
    private File mFileSave;
    /**
     * Content URI made together with mFileSave in onPhoto and onCamera and passed as the first
     * argument of both crop calls; the 10001 branch then uploads mFileSave.
     */
    private Uri mUriSave;

    /**
     * Opens one step of the flow, for example type 3 after type 2. A null bean is replaced by a
     * new RegisterBean, so the target can write to mRegisterBean without a null check.
     */
    public static void startActivity(Context context, int type, RegisterBean bean) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean == null ? new RegisterBean() : bean);
        context.startActivity(intent);
    }

    /**
     * Set only by the submit in type 1, so that hasNickName goes on to register(). The
     * focus-change check in initData leaves it false, and hasNickName resets it after every
     * result.
     */
    boolean isRegisterClick = false;

    private int mType = 0;// 0 1 注册流程  2 3 忘记密码流程  4 5 修改密码流程  6 修改手机号

    /**
     * Reads the type and bean from the launching intent and shows only the views for that step. A
     * type outside 0–6 matches no case, so its views keep their layout defaults.
     */
    @Override
    public void initView() {
        mTitleBar.setLeftListener(view -> finish());
        mType = getIntent().getIntExtra("type", 0);
        mRegisterBean = (RegisterBean) getIntent().getSerializableExtra("bean");
        
        switch (mType) {
            case 0:
                mTitleBar.setTitle("注册");
                llLogo.setVisibility(View.GONE);
                llAvatar.setVisibility(View.INVISIBLE);
                mRlCheck.setVisibility(View.VISIBLE);
                mEtName.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.VISIBLE);
                mLlSMS.setVisibility(View.VISIBLE);
                mLlPsd.setVisibility(View.GONE);
                mLlPsd2.setVisibility(View.GONE);
                mTvNext.setText("下一步");
                break;
            case 1:
                mTitleBar.setTitle("注册");
                mRlCheck.setVisibility(View.VISIBLE);
                mEtName.setVisibility(View.VISIBLE);
                llLogo.setVisibility(View.GONE);
                llAvatar.setVisibility(View.VISIBLE);
                mEtPhone.setVisibility(View.GONE);
                mLlSMS.setVisibility(View.GONE);
                mTvNickError.setVisibility(View.INVISIBLE);
                mLlPsd.setVisibility(View.VISIBLE);
                mLlPsd2.setVisibility(View.VISIBLE);
                mTvNext.setText("注册，并前往登录");
                // Step 1 starts with the agreement already accepted because step 0 only proceeds
                // when isChecked is true.
                isChecked = true;
                mIvCheck.setImageResource(R.mipmap.ic_checked);
                break;
            case 2:
                mTitleBar.setTitle("忘记密码");
                mEtName.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.VISIBLE);
                mLlSMS.setVisibility(View.VISIBLE);
                mLlPsd.setVisibility(View.GONE);
                mLlPsd2.setVisibility(View.GONE);
                mTvNext.setText("下一步");
                break;
            case 3:
                mTitleBar.setTitle("忘记密码");
                mEtName.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.GONE);
                mLlSMS.setVisibility(View.GONE);
                mLlPsd.setVisibility(View.VISIBLE);
                mLlPsd2.setVisibility(View.VISIBLE);
                mTvNext.setText("提交");
                break;
            case 4:
                mTitleBar.setTitle("修改密码");
                mEtName.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.VISIBLE);
                mLlSMS.setVisibility(View.VISIBLE);
                mLlPsd.setVisibility(View.GONE);
                mLlPsd2.setVisibility(View.GONE);
                mTvNext.setText("下一步");

                // Prefills the stored user's number and locks the field, so the code is sent to
                // the known phone. The user bean and its user info are dereferenced without
                // checks, so a logged-in user is required.
                mEtPhone.setText(ConfigStorage.getInstance().getUserBean().getUserinfo().getMobile());
                mEtPhone.setEnabled(false);
                break;
            case 5:
                mTitleBar.setTitle("修改密码");
                mEtName.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.GONE);
                mLlSMS.setVisibility(View.GONE);
                mLlPsd.setVisibility(View.VISIBLE);
                mLlPsd2.setVisibility(View.VISIBLE);
                mTvNext.setText("提交");
                break;
            case 6:
                mTitleBar.setTitle("修改手机号");
                mEtName.setVisibility(View.GONE);
                mEtPhone.setVisibility(View.VISIBLE);
                mLlSMS.setVisibility(View.VISIBLE);
                mEtPhone2.setVisibility(View.VISIBLE);
                mLlSMS2.setVisibility(View.VISIBLE);
                mLlPsd.setVisibility(View.GONE);
                mLlPsd2.setVisibility(View.GONE);
                mTvNext.setText("提交");

                mEtPhone.setText(ConfigStorage.getInstance().getUserBean().getUserinfo().getMobile());
                mEtPhone.setEnabled(false);
                break;
        }
    }

    /**
     * When the nickname field loses focus and has text, the name is checked at once.
     * isRegisterClick is false at that point, so this result can only show the error hint and
     * never starts registration.
     */
    @Override
    public void initData() {
        mEtName.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(mEtName.getText())) {
                    mUserPresenter.checkNickName(mEtName.getText().toString().trim(), HttpsUtil.getCommonPostRequest(),mTvSend);
                }
            }
        });
    }

    /**
     * One ButterKnife handler serves every listed id and dispatches on view.getId().
     */
    @OnClick({R.id.iv_check, R.id.tv_send_code, R.id.tv_xieyi2, R.id.tv_xieyi1, R.id.tv_next, R.id.tv_send_code_2, R.id.ll_avatar,R.id.tv_login_psd_visibility,R.id.tv_login_psd_visibility_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_psd_visibility:
                // Compares against the shared HideReturnsTransformationMethod instance. Any other
                // method counts as masked, so that tap reveals the text and swaps the eye icon.
                if (mEtPsd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mEtPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.icon_login_eye);
                } else {
                    mEtPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //密码可见
                    mIvSee.setImageResource(R.mipmap.icon_login_eye_open);
                }
                // Puts the cursor back after the last character once the transformation has
                // changed; an empty field is skipped.
                if (!TextUtils.isEmpty(mEtPsd.getText()))
                    mEtPsd.setSelection(mEtPsd.getText().length());
                break;
            case R.id.tv_login_psd_visibility_2:
                if (mEtPsd2.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mEtPsd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee2.setImageResource(R.mipmap.icon_login_eye);
                } else {
                    mEtPsd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //密码可见
                    mIvSee2.setImageResource(R.mipmap.icon_login_eye_open);
                }
                if (!TextUtils.isEmpty(mEtPsd2.getText()))
                    mEtPsd2.setSelection(mEtPsd2.getText().length());
                break;
            case R.id.ll_avatar:
                showDialog();
                break;
            case R.id.iv_check:
                // Flipping the flag and the icon together keeps the image in line with what next()
                // checks.
                isChecked = !isChecked;
                mIvCheck.setImageResource(isChecked ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                break;
            case R.id.tv_xieyi1:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("title", "隐私政策");
                intent1.putExtra("url", Constants.WEB_PAGE_PROTOCOL_1);
                startActivity(intent1);
                break;
            case R.id.tv_xieyi2:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("url", Constants.WEB_PAGE_PROTOCOL_2);
                startActivity(intent2);
                break;
            case R.id.tv_next:
                next();
                break;
            case R.id.tv_send_code:
                sendSMS();
                break;
            case R.id.tv_send_code_2:
                sendSMS2();
                break;
        }
    }

    /**
     * Checks the current step and dispatches. Types 0, 2 and 4 verify the phone and code through
     * checkSms. Type 6 submits both numbers through changePhone. Type 1 checks the nickname before
     * registering. Types 3 and 5 change the password. Each failed check shows a toast and returns
     * without sending a request.
     */
    private void next() {
        if (mType == 0) {
            if (!isChecked) {
                ToastUtils.showCenterToast("请阅读并同意《隐私政策》及《用户协议》");
                return;
            }
        }

        if (mType == 0 || mType == 2 || mType == 4 || mType == 6) {
            //手机号及验证码校验
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                ToastUtils.showCenterToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                ToastUtils.showCenterToast("请输入验证码");
                return;
            }
            // Phone and code are written to the bean before the second-row checks, so in type 6
            // they are stored even if the new number or its code is then missing.
            mRegisterBean.phone = mEtPhone.getText().toString().trim();
            mRegisterBean.code = mEtCode.getText().toString().trim();
            if (mType == 6) {
                if (TextUtils.isEmpty(mEtPhone2.getText().toString().trim())) {
                    ToastUtils.showCenterToast("请输入新手机号");
                    return;
                }
                if (TextUtils.isEmpty(mEtCode2.getText().toString().trim())) {
                    ToastUtils.showCenterToast("请输入验证码");
                    return;
                }
                mRegisterBean.code2 = mEtCode2.getText().toString().trim();
                mRegisterBean.phone2 = mEtPhone2.getText().toString().trim();
                changePhone();
            } else {
                checkSms();
            }
        } else {
            if (TextUtils.isEmpty(mEtPsd.getText().toString().trim())) {
                ToastUtils.showCenterToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(mEtPsd2.getText().toString().trim())) {
                ToastUtils.showCenterToast("请再次输入密码");
                return;
            }
            // Both entries are trimmed before the comparison, so " abc" and "abc" match; the
            // trimmed first entry is what is saved.
            if (!mEtPsd.getText().toString().trim().equals(mEtPsd2.getText().toString().trim())) {
                ToastUtils.showCenterToast("两次密码不一致");
                return;
            }
            mRegisterBean.psd = mEtPsd.getText().toString().trim();

            if (mType == 1) {
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    ToastUtils.showCenterToast("请输入昵称");
                    return;
                }
                //检查昵称
                isRegisterClick = true;
                mUserPresenter.checkNickName(mEtName.getText().toString().trim(), HttpsUtil.getCommonPostRequest(),mTvSend);
            } else if (mType == 3 || mType == 5) {
                changePsd();
            }
        }
    }

    //短信验证
    private void checkSms() {
        // Reached for types 0, 2 and 4. Type 0 sends event "register" and the other two send
        // "resetpwd", the same events sendSMS uses for those types. On success checkSmsSuccess
        // opens step mType + 1.
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mEtPhone.getText().toString().trim());
        map.put("event", mType == 0 ? "register" : "resetpwd");
        map.put("captcha", mEtCode.getText().toString().trim());
        mPresenter.checkSmsCode(map);
    }

    //注册
    private void register() {
        // Reached only from hasNickName. The phone and code come from step 0 through the carried
        // bean, and the password and nickname come from step 1. The avatar key is added only after
        // an upload has set a URL.
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mRegisterBean.phone);
        map.put("password", mRegisterBean.psd);
        map.put("username", mRegisterBean.nickname);
        map.put("code", mRegisterBean.code);
        map.put("token", ConfigStorage.getInstance().getToken());
        map.put("app_os", "android");
        map.put("app_version", "2.0.5");
        if (ObjectUtil.isNotNull(mRegisterBean.avatar)) {
            map.put("avatar", mRegisterBean.avatar);
        }
        mPresenter.register(map);
    }

    //修改手机号
    private void changePhone() {
        // Sends both numbers and both codes in one request. The old pair comes from the locked
        // first row and the new pair from the second row.
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mRegisterBean.phone2);// 	新手机
        map.put("captcha", mRegisterBean.code2);// 	新手机验证码
        map.put("oldmobile", mRegisterBean.phone);// 旧手机
        map.put("oldcaptcha", mRegisterBean.code);// 旧手机验证码
        mPresenter.changePhone(map);
    }

    //修改密码
    private void changePsd() {
        // Types 3 and 5 use the phone and code that step 2 or 4 stored in the bean and
        // checkSmsSuccess passed on; the code is sent again with the new password.
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mRegisterBean.phone);
        map.put("newpassword", mRegisterBean.psd);
        map.put("captcha", mRegisterBean.code);
        mPresenter.changePsd(map);
    }

    //发送验证码短信
    private void sendSMS() {
        // The event name is chosen by type. For a type with no branch, such as 1, 3 or 5, the
        // request goes out without an "event" key. The button is passed to the presenter and comes
        // back in sendSmsSuccess, which starts its countdown.
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        // Moves focus to the code field so the user can type the code once it arrives.
        mEtCode.requestFocus();
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mEtPhone.getText().toString().trim());
        if (mType==0){
            map.put("event", "register");
        }else if (mType==2){
            map.put("event", "resetpwd");
        }else if (mType==4){
            map.put("event", "resetpwd");
        }else if (mType==6){
            map.put("event", "changemobile");
        }else if (mType==7){
            map.put("event", "changenewmobile");
        }
        mPresenter.sendSMS(map,mTvSend);
    }

    /**
     * Second row for the new number in type 6. It always uses event "changenewmobile" and runs its
     * countdown on mTvSend2.
     */
    private void sendSMS2() {
        if (TextUtils.isEmpty(mEtPhone2.getText().toString().trim())) {
            ToastUtils.showCenterToast("请输入新手机号");
            return;
        }
        mEtCode2.requestFocus();
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mEtPhone2.getText().toString().trim());
        map.put("event", "changenewmobile");
        mPresenter.sendSMS(map,mTvSend2);
    }

    /**
     * The task runs at once and then every 1000 ms. The first run shows 60s and the count goes
     * down to 1s. At 0 the label is restored and the timer is cancelled, about 60 s after the
     * send, or at the first tick after the screen is destroyed. Timer callbacks run off the UI
     * thread, so all view changes go through runOnUiThread.
     */
    private void startTimer(TextView textView) {
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            private int counter = 60;

            @Override
            public void run() {
                // A screen that is gone stops its countdown.
                if (isDestroyed()) {
                    mTimer.cancel();
                    return;
                }
                runOnUiThread(() -> {
                    if (counter > 0) {
                        textView.setText(String.format("%ds后重新发送", counter));
                    } else {
                        textView.setText("发送验证码");
                        // Both send buttons re-enable at zero only if mEtPhone has text, whichever
                        // button was counting down.
                        textView.setEnabled(TextUtils.isEmpty(mEtPhone.getText()) ? false : true);
                        textView.setTextColor(getResources().getColor(R.color.color_blue));
                        mTimer.cancel();
                    }
                    counter--;
                });
            }
        }, 0, 1000);
        // Disabling and greying happen on the calling thread right after scheduling. The blue
        // colour returns only at the zero tick.
        textView.setEnabled(false);
        textView.setTextColor(getResources().getColor(R.color.color_99));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter(this);
        mUserPresenter = new UserPresenter(this);
        mUpLoadPresenter = new UpLoadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Saves the returned login data, posts the login-success event and opens HomeActivity.
     * finish() then also posts the finish-register event.
     */
    @Override
    public void registerSuccess(LoginBean loginBean) {
        ToastUtils.showCenterToast("注册成功");
        ConfigStorage.getInstance().saveUserBean(loginBean);
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_LOGIN_SUCCESS));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void registerFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void sendSmsSuccess(TextView textView) {
        ToastUtils.showCenterToast("验证码已发送，请注意查收");
        startTimer(textView);
    }

    @Override
    public void sendSmsFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Opens a new instance for the next step with the bean holding phone and code, for example
     * type 0 to 1. This instance does not call finish, so the earlier step stays underneath.
     */
    @Override
    public void checkSmsSuccess() {
        startActivity(this, mType + 1, mRegisterBean);
    }

    @Override
    public void checkSmsFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * For types 3, 5 and 6 it clears the store through StoreUtils.clear and opens LoginActivity.
     * This screen stays open until one of the events handled in onMessage arrives.
     */
    @Override
    public void changeSuccess(String msg) {
        ToastUtils.showCenterToast(msg);
        if (mType == 3 || mType == 5 || mType == 6) {
            StoreUtils.clear();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void changeFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    /**
     * Every close, including the title bar back arrow and registerSuccess, posts
     * TYPE_FINISH_REGISTER_ACTIVITY after the activity is finished.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_FINISH_REGISTER_ACTIVITY));
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent messageEvent) {
        // Base handling runs first. After that, either login-related event closes this step.
        super.onMessage(messageEvent);
        switch (messageEvent.getType()) {
            case MessageType.TYPE_START_LOGIN_ACTIVITY:
            case MessageType.TYPE_ON_LOGIN_START:
                finish();
                break;

        }
    }

    /**
     * When isHad is true, registration proceeds only if the check came from submit. Otherwise the
     * name argument is shown in mTvNickError for 2000 ms. The flag is cleared in both cases, so a
     * later focus-change check cannot start registration.
     */
    @Override
    public void hasNickName(boolean isHad, String name,Map<String, Object> requestMap,TextView mTvSend) {
        if (isHad) {
            if (isRegisterClick) {
                mRegisterBean.nickname = name;
                register();
            }
        } else {
            mTvNickError.setText(name);
            mTvNickError.setVisibility(View.VISIBLE);
            // The delayed Runnable holds this activity until it runs 2000 ms later.
            new Handler().postDelayed(() -> mTvNickError.setVisibility(View.INVISIBLE), 2000);
        }
        isRegisterClick = false;
    }

    /**
     * 展示上传头像弹框
     */
    private void showDialog() {
        // Index 0 goes straight to onCamera if the camera permission is already granted; otherwise
        // it first shows an explanation dialog, and only "确定" leads to onCamera. Index 1 goes to
        // onPhoto.
        new UploadImgDialog.Builder(this)
                .setCallBack((index) -> {
                    if (index == 0) {
                        if (permissionsUtils.checkPermissions(this, cameraPermissions)) {
                            onCamera();
                        } else {
                            new CommonDialog.Builder(this)
                                    .setTitle("是否允许应用访问你的相机？")
                                    .setDesc("用于拍摄头像上传")
                                    .setOnClickListener(((dialog, which) -> {
                                        if (which) {
                                            onCamera();
                                        }
                                        dialog.dismiss();
                                    }))
                                    .setButton("取消", "确定").show();
                        }
                    } else if (index == 1) {
                        onPhoto();
                    }
                })
                .show();
    }

    private void onPhoto() {
        // The file is reused while it exists. After an upload succeeds or fails it is deleted and
        // nulled, so the next pick gets a new timestamped name in the external cache directory.
        if (mFileSave == null || !mFileSave.exists()) {
            mFileSave = new File(getExternalCacheDir(), System.currentTimeMillis() + "_headimg_cache.jpg");
            mUriSave = AvatarUtils.getUriFormFile(this, mFileSave);
        }
        AvatarUtils.startImageCapture(this);
    }

    /**
     * 摄像头
     */
    private void onCamera() {
        // Runs the permission check with a callback. Only when it passes does it prepare the same
        // cache file and URI as onPhoto and call AvatarUtils.startCamera; otherwise it shows a
        // toast.
        permissionsUtils.checkPermissions(this, cameraPermissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                if (mFileSave == null || !mFileSave.exists()) {
                    mFileSave = new File(getExternalCacheDir(), System.currentTimeMillis() + "_headimg_cache.jpg");
                    mUriSave = AvatarUtils.getUriFormFile(RegisterActivity.this, mFileSave);
                }
                AvatarUtils.startCamera(RegisterActivity.this);
            }

            @Override
            public void forbidPermissions() {
                ToastUtils.showCenterToast("请打开相机权限");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionsUtils see the results of requests it started.
        permissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + "---resultCode:" + resultCode);
        // Any result other than RESULT_OK, such as a cancel, is ignored for all three request
        // codes.
        if (resultCode != RESULT_OK) { //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }
        switch (requestCode) {
            case 10000:
                // This branch reads the file at AvatarUtils.headPath instead of the returned
                // Intent, and crops only when that file exists, passing mUriSave and size 800.
                File pictureFile = new File(AvatarUtils.headPath);
                if (pictureFile.exists()) {
                    Uri uri = AvatarUtils.getUriFormFile(this, pictureFile);
                    //裁剪图片
                    AvatarUtils.startPhotoZoom2(mUriSave, uri, 800, this);
                }
                break;
            case 10002:
                if (data != null) {
                    // This branch takes the source image from data.getData() and crops it with the
                    // same target URI and size as the 10000 branch.
                    AvatarUtils.startPhotoZoom(mUriSave, data.getData(), 800, this);
                }
                break;
            case 10001:
                if (data != null) {
                    // Uploads mFileSave, not the Intent contents; data only has to be non-null.
                    mUpLoadPresenter.uploadFile(mFileSave);
                }
                break;
        }
    }

    /**
     * Required by IUserView and IUploadView; this screen takes no action for these results.
     */
    @Override
    public void updateAvatarSuccess(boolean success, String msg) {

    }

    @Override
    public void changeNameSuccess(boolean success, String msg) {

    }

    @Override
    public void uploadPathSuccess(UploadBean bean) {

    }

    @Override
    public void uploadSuccess(ArrayList<String> imgList) {

    }

    /**
     * Shows the uploaded image, with the default avatar as placeholder and on error. It stores the
     * URL for register() and deletes the local cache file so the next pick starts fresh.
     */
    @Override
    public void uploadFileSuccess(UploadBean bean) {
        Glide.with(this).load(bean.getFullurl()).error(R.mipmap.ic_default_avatar).placeholder(R.mipmap.ic_default_avatar).into(mIvAvatar);
        mRegisterBean.avatar = bean.getFullurl();
        if (mFileSave != null) {
            mFileSave.delete();
            mFileSave = null;
        }
    }

    /**
     * Shows the message and drops the local file. mRegisterBean.avatar is not changed here, so
     * register() sends no avatar unless an earlier upload succeeded.
     */
    @Override
    public void uploadFail(String msg) {
        ToastUtils.showCenterToast(msg);
        if (mFileSave != null) {
            mFileSave.delete();
            mFileSave = null;
        }
    }

    @Override
    public void clearUserSuccess() {

    }

    @Override
    public void clearUserFail(String msg) {

    }
}
