/*
 * Drives the app's CommonService directly against the in-process backend, with no screen involved.
 * The tests cover registration with an SMS code followed by login, a wrong password, a token the
 * server expires mid-session, and an upload whose returned URL is fetched back. Each request goes
 * through request, or through an UploadCallback for the upload, which keeps whichever callback
 * fires and idles the main looper until one does. Checks on the server side read the backend's own
 * state through server() and its AccountApi.
 */
package com.melterio.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melterio.album.dto.BannerBean;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.callback.UploadCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.networkframe.net.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.AccountApi;

public class NetworkTest extends AppHarness {

    /**
     * One mobile number is shared by all tests; clearState resets the server before each, so it is
     * always free at the start.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Runs one request; returns its BaseResp, or the ApiException it failed with.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object request(Consumer<ServiceCallback> call) {
        // A one-element array so the anonymous callback can store its result; errors come back as
        // values here, whereas AppHarness.call throws on them.
        Object[] result = new Object[1];
        call.accept(new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
            }

            @Override
            public void onError(ApiException e) {
                result[0] = e;
            }
        });
        // waitUntil idles the main looper between checks, where the replies are delivered, and
        // fails after 10 s if neither callback has fired.
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    @Test
    public void registerThenLogin() {
        // Confirms that the harness pointed the app at this backend before the service built its
        // URLs.
        assertEquals(server().url(), NetworkMaster.getInstance().getHostUrl());
        Map<String, Object> sms = HttpsUtil.getCommonPostRequest();
        sms.put("mobile", MOBILE);
        sms.put("event", "register");
        // 1 is the code these tests expect on success; a refused login below comes back with 0 and
        // a message.
        assertEquals(1, ((BaseResp<?>) request(cb -> service().getSmsCode(sms, cb))).getCode());
        // The backend records the code it issued, so the test reads it from there instead of
        // receiving a message.
        String code = server().api(AccountApi.class).lastCode(MOBILE);

        Map<String, Object> form = HttpsUtil.getCommonPostRequest();
        form.put("mobile", MOBILE);
        form.put("password", "secret1");
        form.put("username", "小明");
        form.put("code", code);
        // Whatever token is stored at this point; clearState emptied the stored login before the
        // test began.
        form.put("token", ConfigStorage.getInstance().getToken());
        form.put("avatar", null);
        BaseResp<LoginBean> registered = (BaseResp<LoginBean>) request(cb -> service().register(form, cb));
        // The server's message is used as the assertion message, so a refused registration shows
        // the reason.
        assertEquals(registered.getMsg(), 1, registered.getCode());
        assertEquals("小明", registered.getData().getUserinfo().getNickname());
        // The nickname is checked in the reply and also in the server's own user record.
        assertEquals("小明", server().userByMobile(MOBILE).nickname);

        Map<String, Object> login = HttpsUtil.getCommonPostRequest();
        login.put("mobile", MOBILE);
        login.put("password", "secret1");
        BaseResp<LoginBean> loggedIn = (BaseResp<LoginBean>) request(cb -> service().login(login, cb));
        assertEquals(1, loggedIn.getCode());
        // Login must return the same user that register created, matched by id.
        assertEquals(server().userByMobile(MOBILE).id, loggedIn.getData().getUserinfo().getId());
        assertNotNull(loggedIn.getData().getUserinfo().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // signIn creates the server-side user with password 123456 and stores its login, so this
        // mobile exists and only the password is wrong.
        signIn(MOBILE);
        Map<String, Object> login = HttpsUtil.getCommonPostRequest();
        login.put("mobile", MOBILE);
        login.put("password", "wrong");
        BaseResp<?> resp = (BaseResp<?>) request(cb -> service().login(login, cb));
        assertEquals(0, resp.getCode());
        assertEquals("密码错误", resp.getMsg());
        assertNull(resp.getData());
    }

    /**
     * Records the type of each MessageEvent posted while it is registered.
     */
    public static class LoginEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onMessage(MessageEvent event) {
            types.add(event.getType());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void expiredTokenLeadsToLogin() {
        signIn(MOBILE);
        BaseResp<List<BannerBean>> banners = (BaseResp<List<BannerBean>>) request(cb -> service().getBanner(cb));
        // A valid token first gets real data (two banners), which shows that the later failure
        // comes from the expiry alone.
        assertEquals(2, banners.getData().size());

        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            // Invalidates the token on the server only; the app still holds it and sends it with
            // the next request.
            server().expireToken(ConfigStorage.getInstance().getToken());
            ApiException e = (ApiException) request(cb -> service().getBanner(cb));
            assertEquals("登录已过期，请重新登录", e.errorInfo.error);
            // One expired reply must produce exactly one event, of type 1, along with the error
            // message and the cleared login checked next.
            assertEquals(List.of(1), events.types);
            assertNull(ConfigStorage.getInstance().getUserBean());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the collector
            // receiving the events of later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void uploadReturnsUrlServingTheBytes() throws Exception {
        signIn(MOBILE);
        // 20000 bytes of the pattern (i * 31) cut to a byte, so a shortened or reordered upload
        // fails the byte comparison at the end.
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), bytes);
        // The last progress report as [current, total]; each callback overwrites it.
        long[] progress = new long[2];
        Object[] result = new Object[1];
        service().uploadFile(file, new UploadCallback<BaseResp<UploadBean>>() {
            @Override
            public void onProgress(long current, long total) {
                progress[0] = current;
                progress[1] = total;
            }

            @Override
            public void onSuccess(BaseResp<UploadBean> data) {
                result[0] = data;
            }

            @Override
            public void onError(ApiException e) {
                result[0] = e;
            }
        });
        waitUntil(() -> result[0] != null);
        BaseResp<UploadBean> resp = (BaseResp<UploadBean>) result[0];
        assertEquals(1, resp.getCode());
        // The final report must cover the whole body, with current equal to total.
        assertEquals(progress[1], progress[0]);
        String url = resp.getData().getFullurl();
        // The URL is also the assertion message, so a mismatch prints it.
        assertTrue(url, url.startsWith(server().url() + "/uploads/"));
        // Fetches the URL with a plain connection outside the app and compares the bytes served
        // with the bytes written.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
