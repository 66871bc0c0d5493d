/*
 * Drives the phone-binding screen for a WeChat sign-in that has no phone yet. The test starts the
 * screen with the WeChat extras and checks the toast each missing input gives. It then binds with
 * the code the test backend issued. Finally it checks that the home screen opens, that the backend
 * user found by the unionid holds the new phone and the WeChat nickname, and that the stored uid
 * is that user's id.
 */
package com.melterio.album.view.activity;

import static com.melterio.album.view.activity.LoginActivityTest.says;
import static com.melterio.album.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.AccountApi;
import backend.Backend;

public class BindPhoneActivityTest extends AlbumScreens {

    /**
     * A WeChat login with no phone bound: LoginActivity opens this screen with the WeChat data.
     */
    @Test
    public void bindingAPhoneSignsTheWeChatUserIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("type", 0).putExtra("unionid", "wx-union-1")
                .putExtra("wx_username", "微信用户").putExtra("wx_avatar", "");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // Each says call taps a view and waits for one exact toast. The three taps of the bind
        // button therefore fix the order of checks: phone first, then code, then success.
        says(activity.findViewById(R.id.register_user), "请输入手机号");
        type(activity, R.id.register_phone, "13900000021");
        says(activity.findViewById(R.id.register_user), "请输入验证码");
        says(activity.findViewById(R.id.tv_send_code), "验证码已发送，请注意查收");
        // The code is read back from the backend's record for this number, so the typed code is
        // the one the backend issued to it.
        type(activity, R.id.register_code, server().api(AccountApi.class).lastCode("13900000021"));
        says(activity.findViewById(R.id.register_user), "绑定成功");

        next(activity, HomeActivity.class);
        Backend.User user = server().userByUnionid("wx-union-1");
        assertEquals("13900000021", user.mobile);
        assertEquals("微信用户", user.nickname);
        assertEquals(user.id, ConfigStorage.getInstance().getUid());
    }
}
