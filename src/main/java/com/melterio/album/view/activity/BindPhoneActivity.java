/*
 * Drives one phone-and-SMS-code form in three modes chosen by the "type" intent extra: binding a
 * phone number using the unionid extras (0), resetting a forgotten password (1) and changing the
 * password (2). initView reads the extras and adapts the title, hints and password rows. Clicks go
 * through onClick to sendSMS or nextStep, which check the fields, build a request map from
 * HttpsUtil and pass it to BindPhonePresenter. The presenter answers through the IBindView
 * callbacks, which show toasts, start the resend countdown, store the user or move to another
 * screen. mType is read once in initView and steers every later branch.
 */
package com.melterio.album.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.BindPhonePresenter;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.iview.IBindView;
import com.melterio.album.view.widgets.TitleNavBar;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements IBindView {
    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;

    @BindView(R.id.register_phone)
    EditText mEtPhone;
    @BindView(R.id.register_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSend;
    @BindView(R.id.et_login_psd)
    EditText mEtPsd;
    @BindView(R.id.et_login_psd_again)
    EditText mEtPsd2;
    @BindView(R.id.tv_login_psd_visibility)
    ImageView mIvSee;
    @BindView(R.id.tv_login_psd_visibility_again)
    ImageView mIvSee2;//显示密码
    @BindView(R.id.ll_username)
    LinearLayout mLayoutUser;
    @BindView(R.id.ll_psd)
    LinearLayout mLayoutPsd;
    @BindView(R.id.register_username)
    EditText mEtName;
    @BindView(R.id.register_user)
    TextView mTvNext;

    /**
     * Filled from intent extras in initView and sent only in mode 0; each is null if its extra was
     * not given.
     */
    private String unionid, wx_username, wx_avatar;
    /**
     * Defaults to 0 when the extra is absent; changePsdSuccess handles every value other than 1
     * the way it handles 2.
     */
    private int mType;/* 0：绑定手机号 1：忘记密码 2：修改密码*/
    private BindPhonePresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitleBar.setLeftListener(view -> finish());
        mType = getIntent().getIntExtra("type", 0);
        unionid = getIntent().getStringExtra("unionid");
        wx_username = getIntent().getStringExtra("wx_username");
        wx_avatar = getIntent().getStringExtra("wx_avatar");
        mTitleBar.setTitle(mType == 0 ? "" : mType == 1 ? "忘记密码" : "修改密码");
        mTvNext.setText(mType == 0 ? "绑定手机号并登录" : "确定");
        // Mode 0 needs no password, so the password rows are hidden and nextStep skips their
        // checks.
        mLayoutPsd.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);
        if (mType == 1) {
            mEtPhone.setHint("请输入注册时的手机号");
            mEtPsd.setHint("请输入新密码");
        } else if (mType == 2) {
            // Mode 2 takes the signed-in user's number from ConfigStorage and locks the field, so
            // the code and new password go to the current account; this expects a stored user with
            // userinfo.
            mEtPhone.setEnabled(false);
            mEtPhone.setText(ConfigStorage.getInstance().getUserBean().getUserinfo().getMobile());
            mEtPsd.setHint("请输入新密码");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BindPhonePresenter(this);
    }

    @OnClick({R.id.tv_send_code, R.id.tv_login_psd_visibility, R.id.tv_login_psd_visibility_again, R.id.register_user})
    public void onClick(View v) {
        // A tap that Utils.isFastClick() flags does nothing at all.
        if (Utils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_send_code:
                sendSMS();
                break;
            case R.id.tv_login_psd_visibility:
                // If the field shows plain text it is masked and gets the closed-eye icon;
                // otherwise it is shown plainly with the open-eye icon.
                if (mEtPsd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mEtPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.icon_login_eye);
                } else {
                    mEtPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSee.setImageResource(R.mipmap.icon_login_eye_open);
                }
                // Puts the cursor back at the end of the text after the swap; skipped when the
                // field is empty.
                if (!TextUtils.isEmpty(mEtPsd.getText()))
                    mEtPsd.setSelection(mEtPsd.getText().length());
                break;
            case R.id.tv_login_psd_visibility_again:
                // Same toggle for the confirm-password field and its icon.
                if (mEtPsd2.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mEtPsd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvSee2.setImageResource(R.mipmap.icon_login_eye);
                } else {
                    mEtPsd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvSee2.setImageResource(R.mipmap.icon_login_eye_open);
                }
                if (!TextUtils.isEmpty(mEtPsd2.getText()))
                    mEtPsd2.setSelection(mEtPsd2.getText().length());
                break;
            case R.id.register_user:
                nextStep();
                break;
        }
    }

    private void nextStep() {
        // Phone and code are required in every mode; values are trimmed for both the check and the
        // request, so " 123 " is sent as "123".
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            ToastUtils.showCenterToast("请输入验证码");
            return;
        }
        Map<String, Object> params = HttpsUtil.getCommonPostRequest();
        // Mode 0 sends mobile, username, code, wx_unionid and avatar; success arrives in
        // bindSuccess, which logs the user in.
        if (mType == 0) {
            params.put("mobile", mEtPhone.getText().toString().trim());
            params.put("username", wx_username);
            params.put("code", mEtCode.getText().toString().trim());
            params.put("wx_unionid", unionid);
            params.put("avatar", wx_avatar);
            mPresenter.bindPhone(params);
        } else {
            if (TextUtils.isEmpty(mEtPsd.getText().toString().trim())) {
                ToastUtils.showCenterToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(mEtPsd2.getText().toString().trim())) {
                ToastUtils.showCenterToast("请再次输入密码");
                return;
            }
            // Both fields are trimmed before comparing, so "abc1" and "abc1 " pass while "abc1"
            // and "abc2" stop with a toast.
            if (!mEtPsd.getText().toString().trim().equals(mEtPsd2.getText().toString().trim())) {
                ToastUtils.showCenterToast("两次密码不一致");
                return;
            }
            params.put("mobile", mEtPhone.getText().toString().trim());
            params.put("newpassword", mEtPsd.getText().toString().trim());
            // The reset request carries the code under the key captcha, not code as in mode 0.
            params.put("captcha", mEtCode.getText().toString().trim());
            mPresenter.changePsd(params);
        }
    }

    /**
     * 发送验证码
     */
    private void sendSMS() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        Map<String, Object> params = HttpsUtil.getCommonPostRequest();
        params.put("mobile", mEtPhone.getText().toString().trim());
        // Event name sent with the number: "thirdregister" for mode 0, "resetpwd" for any other
        // mode.
        params.put("event", mType == 0 ? "thirdregister" : "resetpwd");
        mPresenter.sendSMS(params);
    }


    @Override
    public void sendSmsSuccess(TextView sendText) {
        ToastUtils.showCenterToast("验证码已发送，请注意查收");
        startTimer();
    }

    /**
     * 发送验证码按钮的倒计时
     */
    private void startTimer() {
        // A new timer is made for each successful send; it cancels only itself, when the count
        // runs out or the screen is gone.
        Timer timer = new Timer();// 实例化Timer类
        // Runs at once and then every 1000 ms: the first tick shows 60, each later tick one less,
        // and the tick after 1 restores the label and cancels, so sending stays locked about 60
        // seconds. Label changes go through runOnUiThread because TimerTask runs on the Timer's
        // own thread.
        timer.schedule(new TimerTask() {
            private int counter = 60;

            @Override
            public void run() {
                // A screen that is gone stops its countdown.
                if (isDestroyed()) {
                    timer.cancel();
                    return;
                }
                runOnUiThread(() -> {
                    if (counter > 0) {
                        mTvSend.setText(String.format("%ds后重新发送", counter));
                    } else {
                        mTvSend.setText("发送验证码");
                        // Re-enables sending only if a phone number is typed.
                        mTvSend.setEnabled(!TextUtils.isEmpty(mEtPhone.getText()));
                        mTvSend.setTextColor(getResources().getColor(R.color.color_blue));
                        timer.cancel();
                    }
                    counter--;
                });
            }
        }, 0, 1000);
        // Disables and greys the button straight away, before the first tick reaches the UI
        // thread.
        mTvSend.setEnabled(false);
        mTvSend.setTextColor(getResources().getColor(R.color.color_99));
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
    }

    @Override
    public void bindSuccess(LoginBean bean) {
        ToastUtils.showCenterToast("绑定成功");
        // The user is saved before the login event is posted and HomeActivity is started, so both
        // happen after the stored session is in place.
        ConfigStorage.getInstance().saveUserBean(bean);
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_LOGIN_SUCCESS));
        startActivity(new Intent(BindPhoneActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void bindFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void changePsdSuccess() {
        // Mode 1 just closes the screen; any other mode clears StoreUtils storage and opens
        // LoginActivity so the user signs in again with the new password.
        if (mType == 1) {
            ToastUtils.showCenterToast("密码已重置");
            finish();
        } else {
            ToastUtils.showCenterToast("修改成功，请重新登录");
            StoreUtils.clear();
            startActivity(new Intent(BindPhoneActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void changePsdFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }
}
