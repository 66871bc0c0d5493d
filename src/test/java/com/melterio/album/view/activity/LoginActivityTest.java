/*
 * Tests the login screen through its taps and toasts: password, SMS and visitor login, the
 * validation toasts in their order, and the agreement pages loaded from the test backend. The type
 * and says helpers are package-visible and are reused by the phone-binding test. says clears old
 * toasts, taps, and waits for one exact toast text, so each step checks the message that the tap
 * produced.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.utils.VisitorChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.AccountApi;
import backend.Backend;

public class LoginActivityTest extends AlbumScreens {

    /**
     * Builds the screen without an intent, as at a cold start.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the view; the toast shown next says the text.
     */
    static void says(View view, String text) {
        // Clearing shown toasts keeps an earlier toast with the same text from passing the check.
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
        click(view);
        settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginOpensHome() {
        Backend.User user = server().newUser();
        user.mobile = "13800000002";
        user.setPassword("secret1");

        LoginActivity activity = login();
        type(activity, R.id.login_phone, user.mobile);
        type(activity, R.id.et_login_psd, "secret1");
        // iv_check is the agreement checkbox; without it every login tap only toasts the agreement
        // message.
        click(activity.findViewById(R.id.iv_check));
        click(activity.findViewById(R.id.login_user));

        next(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(user.id, ConfigStorage.getInstance().getUid());
        assertFalse(ConfigStorage.getInstance().getToken().isEmpty());
        // The default passed is true, so the check fails unless login stored the visitor flag as
        // false.
        assertFalse((boolean) StoreUtils.get(VisitorChecker.KEY_VISITOR, true));
        SharedPreferences sp = activity.getSharedPreferences("spname", Context.MODE_PRIVATE);
        // Both flags must be true in the spname preferences after a password login.
        assertTrue(sp.getBoolean("isCheckedProtocol", false) && sp.getBoolean("is_first", false));
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() {
        Backend.User user = server().newUser();
        user.mobile = "13800000003";

        LoginActivity activity = login();
        click(activity.findViewById(R.id.iv_check));
        click(activity.findViewById(R.id.login_sms));
        type(activity, R.id.login_phone, user.mobile);
        says(activity.findViewById(R.id.tv_send_code), "验证码已发送，请注意查收");
        // After a code is sent the send button is disabled.
        assertFalse(activity.findViewById(R.id.tv_send_code).isEnabled());
        type(activity, R.id.et_login_code, server().api(AccountApi.class).lastCode(user.mobile));
        click(activity.findViewById(R.id.login_user));

        next(activity, HomeActivity.class);
        assertEquals(user.id, ConfigStorage.getInstance().getUid());
    }

    @Test
    public void visitorLoginOpensHomeAsVisitor() {
        LoginActivity activity = login();
        click(activity.findViewById(R.id.iv_check));
        click(activity.findViewById(R.id.login_visitor));

        next(activity, HomeActivity.class);
        // The backend user for the stored uid must be marked as a visitor, and the local visitor
        // flag must read true; its default here is false.
        assertTrue(server().user(ConfigStorage.getInstance().getUid()).visitor);
        assertTrue((boolean) StoreUtils.get(VisitorChecker.KEY_VISITOR, false));
    }

    @Test
    public void mistakesAreTold() {
        server().newUser().mobile = "13800000004";
        LoginActivity activity = login();
        // Before the agreement is checked, both password and visitor login only toast the
        // agreement message.
        says(activity.findViewById(R.id.login_user), "请阅读并同意《隐私政策》及《用户协议》");
        says(activity.findViewById(R.id.login_visitor), "请阅读并同意《隐私政策》及《用户协议》");

        click(activity.findViewById(R.id.iv_check));
        // Checks run in order: phone, password, password match; in SMS mode a code is required,
        // then it must match.
        says(activity.findViewById(R.id.login_user), "请输入手机号");
        type(activity, R.id.login_phone, "13800000004");
        says(activity.findViewById(R.id.login_user), "请输入密码");
        type(activity, R.id.et_login_psd, "wrong");
        says(activity.findViewById(R.id.login_user), "密码错误");
        click(activity.findViewById(R.id.login_sms));
        says(activity.findViewById(R.id.login_user), "请输入验证码");
        type(activity, R.id.et_login_code, "0000");
        says(activity.findViewById(R.id.login_user), "验证码错误");

        // WeChat login toasts when WeChat is not installed, and no screen starts.
        says(activity.findViewById(R.id.login_wx), "请先安装微信");
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void agreementPagesComeFromTheBackend() throws Exception {
        LoginActivity activity = login();
        click(activity.findViewById(R.id.tv_xieyi1));
        WebViewActivity page = next(activity, WebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The agreement page URL must point at the test backend.
        assertTrue(url.startsWith(server().url()));
        // The page is fetched over a real connection and must contain the policy title text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
        click(activity.findViewById(R.id.tv_xieyi2));
        // The second link's intent URL must end with /h5/agreement.
        assertTrue(next(activity, WebViewActivity.class).getIntent().getStringExtra("url").endsWith("/h5/agreement"));
    }
}
