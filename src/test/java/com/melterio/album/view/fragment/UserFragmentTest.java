/*
 * Robolectric tests of Home's profile tab (我的), run against the test backend. Each test signs or
 * logs in, then opens the tab through profile(). profile() also stores the activity in the home
 * field that text(), answer() and avatarColor() read. Tests tap controls by their label and check
 * the screen, the stored login in ConfigStorage, and the server. The avatar tests answer each
 * started picture request through answer(), and assertAvatar then waits until the server, the
 * stored login and the shown avatar all agree.
 */
package com.melterio.album.view.fragment;

import static com.melterio.album.view.activity.HomeActivityTest.dialogText;
import static com.melterio.album.view.activity.HomeActivityTest.nextStarted;
import static com.melterio.album.view.activity.HomeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.Constants;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.LoginActivity;
import com.melterio.album.view.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import backend.Backend;
import backend.SiteApi;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UserFragmentTest extends AppHarness {

    /**
     * Set by profile() or directly in the login test; the helpers below read it, so one of those
     * must run first.
     */
    private HomeActivity home;

    private View profile() {
        home = home();
        tap(home.findViewById(R.id.tab_widget), "我的");
        return home.getWindow().getDecorView();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The gallery, camera or crop app answers the pending request: the picture written where the
     * request asked for it (EXTRA_OUTPUT) or handed back as the result's data.
     */
    private void answer(int requestCode, byte[] picture) throws Exception {
        // The request starts asynchronously, so the queue is peeked until it has one, then that
        // request is taken off.
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The request code ties the answer to its step: the camera path answers 10000 then 10001,
        // and the album path 10002 then 10001.
        assertEquals(requestCode, request.requestCode);
        Intent result = new Intent();
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With no EXTRA_OUTPUT the picture goes back as the result's data uri, here pointing at a
        // file in the cache dir.
        if (out == null) {
            File file = new File(home.getCacheDir(), "gallery.png");
            Files.write(file.toPath(), picture);
            result.setData(Uri.fromFile(file));
        } else {
            // The FileProvider uri's file, under its ext_cache root (the app's external cache).
            assertEquals("ext_cache", out.getPathSegments().get(0));
            // The uri's last segment is used as the file name inside the external cache dir.
            Files.write(new File(home.getExternalCacheDir(), out.getLastPathSegment()).toPath(), picture);
        }
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The condition is already true; the call is made only for the harness pass it gives after
        // the result.
        waitUntil(() -> true);
    }

    /**
     * The colour in the middle of the avatar as shown.
     */
    private int avatarColor() {
        Drawable shown = ((ImageView) home.findViewById(R.id.iv_avatar)).getDrawable();
        // Pixel (30, 30) lies inside both the 90×90 and the 120×120 test pictures. Any other
        // drawable gives 0, which no expected colour equals.
        return shown instanceof RoundedDrawable ? ((RoundedDrawable) shown).getSourceBitmap().getPixel(30, 30) : 0;
    }

    private void assertAvatar(Backend.User user, byte[] picture, int color) {
        // The picture on the server, the user's avatar there and in the stored login.
        waitUntil(() -> user.avatar.startsWith(server().url())
                && user.avatar.equals(ConfigStorage.getInstance().getUserBean().getUserinfo().getAvatar())
                && Arrays.equals(picture, server().stored(user.avatar.substring(server().url().length()))));
        assertEquals("修改成功。", ShadowToast.getTextOfLatestToast());
        // The expected colour is the RGB given to Backend.png with an opaque alpha byte added,
        // e.g. 0x3366CC becomes 0xFF3366CC.
        waitUntil(() -> avatarColor() == color);
    }

    @Test
    public void showsTheUserAndVipStateAfterLogin() {
        Backend.User user = server().newUser();
        user.mobile = "13800000021";
        user.nickname = "小王";
        user.setPassword("secret1");
        user.avatar = server().fullUrl(server().store("a.png", "image/png", Backend.png(120, 120, 0x3366CC)));
        // vipExpire is in seconds: now plus 30 days (86400 × 30), so the user is a VIP throughout
        // the test.
        user.vipExpire = System.currentTimeMillis() / 1000 + 86400 * 30;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(user.mobile);
        ((EditText) login.findViewById(R.id.et_login_psd)).setText("secret1");
        login.findViewById(R.id.iv_check).performClick();
        waitUntil(() -> true);
        login.findViewById(R.id.login_user).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Home is built from the intent that LoginActivity started, so it gets whatever login
        // passed to it.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitForHomeList();
        tap(home.findViewById(R.id.tab_widget), "我的");
        assertEquals("小王", text(R.id.tv_name));
        assertEquals("13800000021", text(R.id.tv_phone));
        assertEquals("我的VIP", text(R.id.tv_vip));
        // The shown expiry must match the backend user's own vipTime text.
        assertEquals(user.vipTime(), text(R.id.tv_vip_time));
        assertTrue(home.findViewById(R.id.iv_vip_logo).isShown());
        assertEquals("版本：v2.0.5", text(R.id.tv_versions));
        waitUntil(() -> avatarColor() == 0xFF3366CC);
    }

    @Test
    public void changesTheAvatarByCameraAndFromTheAlbum() throws Exception {
        Backend.User user = signIn("13800000023");
        View screen = profile();
        home.findViewById(R.id.iv_avatar).performClick();
        tap(screen, "拍照");
        assertEquals("是否允许应用访问你的相机？", dialogText(R.id.tv_dialog_title));
        tap(screen, "确定");
        // The permission request is checked, granted on the shadow application, and fed back
        // through onRequestPermissionsResult, since Robolectric does not answer it on its own.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        byte[] photo = Backend.png(120, 120, 0x3366CC);
        // The same bytes answer request 10000 and then 10001.
        answer(10000, photo);
        answer(10001, photo);
        assertAvatar(user, photo, 0xFF3366CC);

        home.findViewById(R.id.iv_avatar).performClick();
        tap(screen, "从相册选择");
        byte[] picked = Backend.png(90, 90, 0xCC6633);
        answer(10002, picked);
        answer(10001, picked);
        assertAvatar(user, picked, 0xFFCC6633);
    }

    @Test
    public void changesTheNicknameButNotToATakenOne() {
        Backend.User user = signIn("13800000024");
        // A second user already holds the nickname 小明, so choosing it must be refused.
        server().newUser().nickname = "小明";
        View screen = profile();
        home.findViewById(R.id.iv_amend).performClick();
        waitUntil(() -> true);
        EditText input = home.findViewById(R.id.et_input);
        assertEquals(user.nickname, input.getText().toString());
        input.setText("小明");
        tap(screen, "确定");
        waitUntil(() -> "该昵称已被使用".equals(text(R.id.tv_content)));
        // The refusal leaves the input dialog open and shows the server's message in tv_content.
        assertTrue(input.isShown());

        input.setText("小红");
        tap(screen, "确定");
        toast("更改成功");
        assertFalse(input.isShown());
        assertEquals("小红", text(R.id.tv_name));
        assertEquals("小红", user.nickname);
    }

    @Test
    public void aFailedNicknameChangeIsTold() {
        Backend.User user = signIn("13800000025");
        // The nickname route is replaced with one that fails with 503 and a message; that message
        // must appear as a toast, the dialog must close and the name must stay the same.
        server().route("/api/user/changenickName", true, c -> {
            throw new Backend.Refusal(503, "服务暂不可用");
        });
        View screen = profile();
        home.findViewById(R.id.iv_amend).performClick();
        waitUntil(() -> true);
        EditText input = home.findViewById(R.id.et_input);
        input.setText("小红");
        tap(screen, "确定");
        toast("服务暂不可用");
        assertFalse(input.isShown());
        assertEquals(user.nickname, text(R.id.tv_name));
    }

    @Test
    public void logsOut() throws Exception {
        signIn("13800000025");
        // The token is kept so the end of the test can show the server no longer accepts it.
        String token = ConfigStorage.getInstance().getToken();
        View screen = profile();
        tap(screen, "退出登录");
        assertEquals("确定退出登录吗?", dialogText(R.id.tv_dialog_desc));
        // The dialog keeps its layout's width, so the message and each button fit on one line.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For example, on a 1000-pixel-wide screen the dialog must be wider than 750 pixels.
        assertTrue(dialog.getWidth() > screen.getWidth() * 3 / 4);
        tap(screen, "确定");
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        // Home stays below the login screen, which is then not the task's root.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next);
        // Set before setup so the login screen already sees that it is not the task root.
        shadowOf(login.get()).setIsTaskRoot(false);
        login.setup();
        assertTrue(login.get().findViewById(R.id.login_user).isShown());
        assertTrue(home.isFinishing());
        waitUntil(() -> ConfigStorage.getInstance().getUserBean() == null);
        // A raw request carrying the old token, sent outside the app, must get 401.
        Request request = new Request.Builder().url(server().url() + "/api/moment/redPoint").header("token", token)
                .post(RequestBody.create(null, new byte[0])).build();
        assertEquals(401, new OkHttpClient().newCall(request).execute().code());
    }

    @Test
    public void deletesTheAccountAfterTwoConfirmations() {
        Backend.User user = signIn("13800000026");
        View screen = profile();
        tap(screen, "注销账号");
        assertEquals("您是否要注销该账号，如果注销则所有数据将会被删除！", dialogText(R.id.tv_dialog_desc));
        tap(screen, "确定");
        assertEquals("请您再次确定，是否注销该账号?", dialogText(R.id.tv_dialog_desc));
        // The user still exists after the first 确定, so only the second confirmation deletes the
        // account.
        assertNotNull(server().user(user.id));
        tap(screen, "确定");
        toast("注销成功");
        assertNull(server().user(user.id));
        assertNull(ConfigStorage.getInstance().getUserBean());
        assertEquals(LoginActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void downloadsANewVersion() throws Exception {
        signIn("13800000027");
        View screen = profile();
        tap(screen, "检查更新");
        toast("当前版本为最新版本！");
        // Publishes version code 206, above the app's v2.0.5, so the next check offers an update
        // where the first one reported the latest.
        server().api(SiteApi.class).publishVersion(206, "2.0.6", "修复了一些问题", false);
        tap(screen, "检查更新");
        assertEquals("版本 2.0.6", dialogText(R.id.tv_update_version));
        assertEquals("修复了一些问题", dialogText(R.id.tv_update_content));
        tap(screen, "立即更新");
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is read from apk/album_206.apk in the external cache, named after the version
        // code, and its version.txt must name 2.0.6 (206).
        try (ZipFile apk = new ZipFile(new File(home.getExternalCacheDir(), "apk/album_206.apk"))) {
            byte[] version = apk.getInputStream(apk.getEntry("version.txt")).readAllBytes();
            assertTrue(new String(version, "UTF-8").contains("2.0.6 (206)"));
        }
    }

    @Test
    public void invitesContactsAndRecommends() {
        signIn("13800000028");
        View screen = profile();
        tap(screen, "邀请好友");
        // In this environment the invite only shows the 安装微信后分享 toast.
        toast("安装微信后分享");

        // The clipboard is fetched once and read after each copy.
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(screen, "联系客服");
        assertEquals("客服信息：support_wx_0001", dialogText(R.id.tv_dialog_desc));
        tap(screen, "复制微信号");
        toast("已复制到剪贴板");
        assertEquals("support_wx_0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(screen, "推荐应用");
        assertEquals(Constants.WEB_PAGE_SHARE, dialogText(R.id.tv_recommend_link));
        tap(screen, "复制链接");
        assertEquals(Constants.WEB_PAGE_SHARE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void changePasswordAndPhoneOpenTheirScreens() {
        signIn("13800000029");
        View screen = profile();
        String[] tools = {"修改密码", "修改手机号"};
        for (int i = 0; i < tools.length; i++) {
            tap(screen, tools[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The type extra is 4 for the password screen and 6 for the phone screen; each screen
            // must show its title and prefill the signed-in number.
            assertEquals(i == 0 ? 4 : 6, intent.getIntExtra("type", 0));
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
            assertNotNull(find(register.getWindow().getDecorView(), tools[i]));
            assertEquals("13800000029", ((TextView) register.findViewById(R.id.login_phone)).getText().toString());
        }
    }
}
