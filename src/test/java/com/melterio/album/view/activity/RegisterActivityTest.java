/*
 * Covers the two-step account flows that start from the login screen: registration and password
 * reset. Both share a first step, built by codeStep, that takes a phone number and the SMS code.
 * The second step takes the password, plus a nickname when registering. The tests check what the
 * server records and which screen opens next, and mistakesAreTold walks the validation messages in
 * the order the screens raise them. click, next, settle and server come from AlbumScreens.
 */
package com.melterio.album.view.activity;

import static com.melterio.album.view.activity.LoginActivityTest.says;
import static com.melterio.album.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.AccountApi;
import backend.Backend;

public class RegisterActivityTest extends AlbumScreens {

    /**
     * From the login screen's link to the phone-and-code step: the phone typed, the code the
     * server sent typed, the agreement checked; returns the next step.
     */
    private static RegisterActivity codeStep(int link, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(link));
        RegisterActivity step = next(login, RegisterActivity.class);
        type(step, R.id.login_phone, mobile);
        // The send-code tap must report success first; only then does the server hold a code for
        // this mobile for lastCode to return.
        says(step.findViewById(R.id.tv_send_code), "验证码已发送，请注意查收");
        type(step, R.id.et_login_code, server().api(AccountApi.class).lastCode(mobile));
        // Only the register link needs the agreement checkbox; the password-reset path reaches its
        // next step without it.
        if (link == R.id.tv_register) {
            click(step.findViewById(R.id.iv_check));
        }
        click(step.findViewById(R.id.tv_next));
        return next(step, RegisterActivity.class);
    }

    @Test
    public void registerLandsInHome() {
        RegisterActivity step = codeStep(R.id.tv_register, "13900000011");
        // The registration step shows a nickname field, which the password-reset step does not
        // need.
        assertEquals(View.VISIBLE, step.findViewById(R.id.login_nickname).getVisibility());
        type(step, R.id.login_nickname, "小明");
        type(step, R.id.et_login_psd, "abc123");
        type(step, R.id.et_login_psd_2, "abc123");
        click(step.findViewById(R.id.tv_next));

        // A successful registration goes straight to home, and the new user's id is stored as the
        // signed-in uid.
        next(step, HomeActivity.class);
        Backend.User user = server().userByMobile("13900000011");
        assertEquals("小明", user.nickname);
        assertTrue(user.checkPassword("abc123"));
        assertEquals(user.id, ConfigStorage.getInstance().getUid());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        Backend.User user = server().newUser();
        user.mobile = "13900000012";
        user.setPassword("old123");
        RegisterActivity step = codeStep(R.id.forget_pwd, user.mobile);
        type(step, R.id.et_login_psd, "new456");
        type(step, R.id.et_login_psd_2, "new456");
        // The reset step needs only the new password twice; on success it reports "密码修改成功" and
        // then returns to login.
        says(step.findViewById(R.id.tv_next), "密码修改成功");

        next(step, LoginActivity.class);
        assertTrue(user.checkPassword("new456"));
    }

    @Test
    public void mistakesAreTold() {
        // An existing user already holds "小红", so the final registration attempt must hit the
        // duplicate-nickname check.
        server().newUser().nickname = "小红";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        RegisterActivity step = next(login, RegisterActivity.class);
        // Checks run in a fixed order: agreement first, then phone, then code; "0000" is not the
        // code the server sent, so it is refused.
        says(step.findViewById(R.id.tv_next), "请阅读并同意《隐私政策》及《用户协议》");
        click(step.findViewById(R.id.iv_check));
        says(step.findViewById(R.id.tv_next), "请输入手机号");
        says(step.findViewById(R.id.tv_send_code), "请输入手机号");
        type(step, R.id.login_phone, "13900000013");
        says(step.findViewById(R.id.tv_next), "请输入验证码");
        type(step, R.id.et_login_code, "0000");
        says(step.findViewById(R.id.tv_next), "验证码错误");

        RegisterActivity second = codeStep(R.id.tv_register, "13900000013");
        // The second step checks password, then the repeat, then that both match, then the
        // nickname, each time before anything is sent.
        says(second.findViewById(R.id.tv_next), "请输入密码");
        type(second, R.id.et_login_psd, "abc123");
        says(second.findViewById(R.id.tv_next), "请再次输入密码");
        type(second, R.id.et_login_psd_2, "abc124");
        says(second.findViewById(R.id.tv_next), "两次密码不一致");
        type(second, R.id.et_login_psd_2, "abc123");
        says(second.findViewById(R.id.tv_next), "请输入昵称");
        type(second, R.id.login_nickname, "小红");
        click(second.findViewById(R.id.tv_next));
        // The duplicate nickname is only known after the server replies, and it is shown inline in
        // tv_nick_error rather than as a toast.
        settle(() -> second.findViewById(R.id.tv_nick_error).getVisibility() == View.VISIBLE);
        assertEquals("该昵称已被使用", ((TextView) second.findViewById(R.id.tv_nick_error)).getText().toString());
    }
}
