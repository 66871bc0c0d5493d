/*
 * Login screen and app entry point: initView first forwards a stored login straight to
 * HomeActivity, and otherwise shows the form. Password and SMS logins share one form: changeMode
 * swaps the visible panel and sets isSmsMode, which login() reads to choose the request. Visitor
 * and WeChat logins also go through LoginPresenter, and the WeChat code arrives in onMessage,
 * which marks isWxLogin before the account lookup. The presenters answer through ILoginView and
 * ISmsView: loginSuccess stores the user and visitor flag and opens home, while loginFail may
 * route a WeChat account to BindPhoneActivity.
 */
package com.melterio.album.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.BuildConfig;
import com.melterio.album.R;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.Constants;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.LoginPresenter;
import com.melterio.album.presenter.SendSmsPresenter;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.ILoginView;
import com.melterio.album.view.iview.ISmsView;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 登录（密码、验证码、游客、微信），启动页
 */
public class LoginActivity extends BaseActivity implements ILoginView, ISmsView {
    @BindView(R.id.login_phone)
    EditText mEtPhone;//手机号
    @BindView(R.id.et_login_psd)
    EditText mEtPsd;//密码
    @BindView(R.id.et_login_code)
    EditText mEtCode;//验证码
    @BindView(R.id.login_user)
    Button mBtnLogin;//登录
    @BindView(R.id.tv_login_psd_visibility)
    ImageView mIvSee;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;//协议选择按钮
    @BindView(R.id.tv_send_code)
    TextView mTvSend;//发送验证码按钮
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_login_psd)
    LinearLayout mLlPsd;
    @BindView(R.id.ll_login_sms)
    LinearLayout mLlSms;

    /**
     * Besides logging in, it holds the unionid, username and avatar that loginFail passes to
     * BindPhoneActivity.
     */
    private LoginPresenter mPresenter;
    /**
     * Sends the login code and calls back sendSmsSuccess or sendSmsFail.
     */
    private SendSmsPresenter mSmsPresenter;

    /**
     * Consent to the privacy policy and user agreement: it is restored from isCheckedProtocol in
     * initView and written back on every toggle, so it survives restarts. login(), the visitor
     * button and loginWx() refuse to proceed while it is false.
     */
    boolean isChecked = false;
    //false 密码登录 true 验证码登录
    private boolean isSmsMode = false;
    //微信授权后的登录失败才去绑定手机号
    private boolean isWxLogin = false;
    /**
     * Countdown timer for the send-code button; it is started by sendSmsSuccess and cancelled in
     * onDestroy.
     */
    private Timer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The redirect returns before the event post and the form setup, so a forwarded launch closes
     * no other screens and touches no form views.
     */
    @Override
    public void initView() {
        // A stored login goes straight to the home screen when the app starts here; opened above
        // Home (logout), it shows the form while the logout still clears the login.
        if (!TextUtils.isEmpty(ConfigStorage.getInstance().getToken()) && isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        // Closes the home and register screens left behind by a logout or a password change.
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_LOGIN_START));
        isChecked = mSharedPreferences.getBoolean("isCheckedProtocol", false);
        // The checkbox image must follow the restored value, or a stored consent would show
        // unticked while logins still pass.
        mIvCheck.setImageResource(isChecked ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
        mIvSee.setImageResource(R.mipmap.icon_login_eye);
        mTvVersion.setText("版本：v" + BuildConfig.VERSION_NAME);
        // The screen always opens in password mode, whatever mode was used last.
        changeMode(false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
        mSmsPresenter = new SendSmsPresenter(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.login_user, R.id.tv_login_psd_visibility, R.id.iv_check, R.id.tv_send_code, R.id.forget_pwd,
            R.id.login_visitor, R.id.tv_register, R.id.tv_help, R.id.login_wx, R.id.login_psd, R.id.login_sms,
            R.id.iv_login_code_clear, R.id.tv_xieyi1, R.id.tv_xieyi2, R.id.tv_wx_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_psd:
                changeMode(false);
                break;
            case R.id.login_sms:
                changeMode(true);
                break;
            case R.id.tv_login_psd_visibility:
                // Compared with the shared HideReturns instance: a password shown as plain text is
                // masked again, and any other state, including the initial one, switches to plain
                // text; the eye icon follows.
                if (mEtPsd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mEtPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.icon_login_eye);
                } else {
                    mEtPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //密码可见
                    mIvSee.setImageResource(R.mipmap.icon_login_eye_open);
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of any entered text.
                if (!TextUtils.isEmpty(mEtPsd.getText()))
                    mEtPsd.setSelection(mEtPsd.getText().length());
                break;
            case R.id.iv_check:
                // Unticking also writes false to both keys, so the stored consent always mirrors
                // the checkbox.
                isChecked = !isChecked;
                mIvCheck.setImageResource(isChecked ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The consent also lets MyApplication (is_first) and BaseActivity (isCheckedProtocol)
                // start analytics.
                mSharedPreferences.edit()
                        .putBoolean("isCheckedProtocol", isChecked)
                        .putBoolean("is_first", isChecked)
                        .apply();
                break;
            case R.id.tv_send_code:
                sendSMS();
                break;
            case R.id.iv_login_code_clear:
                mEtCode.setText("");
                break;
            case R.id.login_user:
                login();
                break;
            case R.id.login_visitor:
                if (checkProtocol()) {
                    // The visitor login sends only the common request fields; success reaches
                    // loginSuccess with the flag that VisitorChecker reads later.
                    mPresenter.loginVisitor(HttpsUtil.getCommonPostRequest());
                }
                break;
            case R.id.login_wx:
                loginWx();
                break;
            case R.id.tv_register:
                RegisterActivity.startActivity(this, 0, null);
                break;
            case R.id.forget_pwd:
                RegisterActivity.startActivity(this, 2, null);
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
            case R.id.tv_help:
                // The dialog listener copies and dismisses without checking confirm, so the copy
                // runs for whichever button invokes it.
                new CommonDialog.Builder(this)
                        .setTitle("联系客服")
                        .setDesc("客服信息：support_wx_0001")
                        .setButton("", "复制微信号")
                        .setOnClickListener((dialog, confirm) -> {
                            copyWxCode();
                            dialog.dismiss();
                        })
                        .show();
                break;
            case R.id.tv_wx_code:
                copyWxCode();
                break;
        }
    }

    private void changeMode(boolean sms) {
        // isSmsMode alone decides which fields login() reads; text typed in the hidden panel stays
        // but is not sent. The active tab gets color_blue and the other gets color_99.
        isSmsMode = sms;
        mLlPsd.setVisibility(sms ? View.GONE : View.VISIBLE);
        mLlSms.setVisibility(sms ? View.VISIBLE : View.GONE);
        TextView psd = findViewById(R.id.login_psd);
        TextView code = findViewById(R.id.login_sms);
        psd.setTextColor(getResources().getColor(sms ? R.color.color_99 : R.color.color_blue));
        code.setTextColor(getResources().getColor(sms ? R.color.color_blue : R.color.color_99));
    }

    /**
     * Shows the consent toast and returns false when the box is unticked, and callers then return
     * without sending anything.
     */
    private boolean checkProtocol() {
        if (!isChecked) {
            ToastUtils.showCenterToast("请阅读并同意《隐私政策》及《用户协议》");
            return false;
        }
        return true;
    }

    private void login() {
        if (!checkProtocol()) {
            return;
        }
        // The phone is trimmed and required in both modes; each empty field shows its own toast
        // and stops before any request is sent.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        // Every login starts from the common request fields and adds mobile plus either captcha or
        // password; in SMS mode a filled password box is ignored.
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", phone);
        if (isSmsMode) {
            if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                ToastUtils.showCenterToast("请输入验证码");
                return;
            }
            map.put("captcha", mEtCode.getText().toString().trim());
            mPresenter.loginSms(map);
        } else {
            if (TextUtils.isEmpty(mEtPsd.getText().toString().trim())) {
                ToastUtils.showCenterToast("请输入密码");
                return;
            }
            map.put("password", mEtPsd.getText().toString().trim());
            mPresenter.login(map);
        }
    }

    private void loginWx() {
        if (!checkProtocol()) {
            return;
        }
        // The inherited isWxExited check keeps sendReq from running when WeChat is not installed.
        if (!isWxExited()) {
            ToastUtils.showCenterToast("请先安装微信");
            return;
        }
        // WeChat answers through wxapi.WXEntryActivity, which posts the code as event 4.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "album_login";
        iwxapi.sendReq(req);
    }

    //发送验证码短信
    private void sendSMS() {
        // Only the phone is required here; the consent box is not checked before a code is sent.
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        // Moves focus to the code box so the code can be typed as soon as it arrives.
        mEtCode.requestFocus();
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("mobile", mEtPhone.getText().toString().trim());
        map.put("event", "mobilelogin");
        // The button goes through the presenter and comes back in sendSmsSuccess, which starts the
        // countdown on it.
        mSmsPresenter.sendSMS(map, mTvSend);
    }

    /**
     * Copies the same support id shown in the help dialog as plain text; nothing happens when no
     * clipboard service is returned.
     */
    private void copyWxCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "support_wx_0001"));
            ToastUtils.showCenterToast("已复制到剪贴板");
        }
    }

    /**
     * 60 s countdown on the send button, as on the register screen.
     */
    private void startTimer(TextView textView) {
        // Ticks at once and then every 1000 ms on the timer's thread; each tick hops to the UI
        // thread, so counter is touched only there. The first tick shows 60, and the 61st, about
        // 60 s later, sees 0 and restores the button.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            private int counter = 60;

            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (counter > 0) {
                        textView.setText(String.format("%ds后重新发送", counter));
                    } else {
                        textView.setText("发送验证码");
                        textView.setEnabled(true);
                        textView.setTextColor(getResources().getColor(R.color.color_blue));
                        // Inside the TimerTask this is TimerTask.cancel: it stops further ticks
                        // but leaves the Timer thread alive until onDestroy cancels mTimer.
                        cancel();
                    }
                    counter--;
                });
            }
        }, 0, 1000);
        // Disabling right after scheduling blocks a second send while the countdown runs; the
        // button is enabled again only when the count reaches 0.
        textView.setEnabled(false);
        textView.setTextColor(getResources().getColor(R.color.color_99));
    }

    @Override
    public void loginSuccess(boolean isVisitor, LoginBean bean) {
        // The user bean is stored before the visitor flag; VisitorChecker needs both and treats a
        // missing bean as not a visitor.
        ConfigStorage.getInstance().saveUserBean(bean);
        StoreUtils.put(VisitorChecker.KEY_VISITOR, isVisitor);
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the login screen, so Back from home does not return to it.
        finish();
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.showCenterToast(msg);
        // A WeChat account with no phone bound yet is refused: it binds one first.
        if (isWxLogin && mPresenter.getUnionid() != null) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("unionid", mPresenter.getUnionid());
            intent.putExtra("wx_username", mPresenter.getWx_username());
            intent.putExtra("wx_avatar", mPresenter.getWx_avatar());
            startActivity(intent);
        }
        // Cleared on every failure, so a later password or SMS failure cannot open the binding
        // screen.
        isWxLogin = false;
    }

    @Override
    public void sendSmsSuccess(TextView sendBtn) {
        ToastUtils.showCenterToast("验证码已发送，请注意查收");
        startTimer(sendBtn);
    }

    @Override
    public void sendSmsFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void checkSmsSuccess() {

    }

    @Override
    public void checkSmsFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent messageEvent) {
        // The base handling runs first, and then this screen reacts to its two event types.
        super.onMessage(messageEvent);
        switch (messageEvent.getType()) {
            case MessageType.TYPE_ON_WX_CODE_RESULT:
                // Set before the lookup so loginFail can tell a WeChat failure from the others.
                isWxLogin = true;
                mPresenter.getWxOpenID(messageEvent.getMsg());
                break;
            case MessageType.TYPE_ON_LOGIN_SUCCESS:
                // Register and BindPhone have saved the user and opened the home screen.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer stays null until a code has been sent; cancelling stops the timer thread, so no
        // tick posts to a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
