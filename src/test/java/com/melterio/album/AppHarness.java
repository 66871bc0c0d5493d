package com.melterio.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.networkframe.net.rx.RxService;
import com.melterio.album.network.service.CommonService;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.AccountApi;
import backend.Backend;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: the backend replacement runs in-process, started once (CommonService
 * builds its URLs once, so the address stays fixed), and album.host points at it before the
 * Application is created. Before each test the server state and the stored login are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    private static Backend server;

    /**
     * Runs in the sandbox before the first test's Application is created.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        if (server == null) {
            server = new Backend().start(0);
        }
        System.setProperty(NetworkMaster.HOST_PROPERTY, server.url());
    }

    @Before
    public void clearState() {
        server.reset();
        StoreUtils.clear();
        // ButterKnife drops clicks until a main-looper post re-enables them; a test that ends
        // right after a click leaves that post unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps its roots in a static cache, but each test has its own directories.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Screens of earlier tests are never destroyed, so they would still get this test's events.
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            bus.unregister(subscriber);
        }
    }

    /**
     * Replies and images still under way when a test ends would reach the next test's screens
     * while that test is being set up. Work passes between threads (a reply to the main looper, a
     * fetched image to its decoding), so all must stay quiet for a while.
     */
    @After
    public void awaitWorkUnderWay() {
        AtomicLong quietSince = new AtomicLong(System.currentTimeMillis());
        waitUntil(() -> {
            if (networkBusy() || imagesBusy()) {
                quietSince.set(System.currentTimeMillis());
            }
            return System.currentTimeMillis() - quietSince.get() > 100;
        });
    }

    protected static boolean networkBusy() {
        return http().dispatcher().runningCallsCount() > 0;
    }

    /**
     * The app's requests to that path that are on their way (sent, not answered yet).
     */
    protected static List<Call> running(String path) {
        List<Call> calls = new ArrayList<>();
        for (Call call : http().dispatcher().runningCalls()) {
            if (call.request().url().encodedPath().equals(path)) {
                calls.add(call);
            }
        }
        return calls;
    }

    private static OkHttpClient http() {
        return ReflectionHelpers.getStaticField(RxService.class, "BASIC"); // its clients share one dispatcher
    }

    /**
     * The steps run while the backend answers nothing (it serves requests under its lock).
     */
    protected static void holdingReplies(Runnable steps) {
        synchronized (server) {
            steps.run();
        }
    }

    protected static boolean imagesBusy() {
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getName().startsWith("glide-") && threads[i].getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    protected static Backend server() {
        return server;
    }

    /**
     * A user on the server, signed in on the app (its login stored as after a real login).
     */
    protected static Backend.User signIn(String mobile) {
        Backend.User user = server.newUser();
        user.mobile = mobile;
        user.nickname = "用户" + user.id;
        user.setPassword("123456");
        Gson gson = new Gson();
        String json = gson.toJson(server.api(AccountApi.class).loginBean(user));
        ConfigStorage.getInstance().saveUserBean(gson.fromJson(json, LoginBean.class));
        return user;
    }

    /**
     * Idles the main looper until the condition holds; network replies arrive from other threads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static CommonService service() {
        return NetworkMaster.getInstance().getCommonService();
    }

    /**
     * A request through the app's service, as the screen that makes it sends it; its reply.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static <T> T call(Consumer<ServiceCallback> request) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                reply.set(data);
                done.set(true);
            }

            @Override
            public void onError(ApiException e) {
                throw new AssertionError(e.errorInfo.error);
            }
        });
        waitUntil(done::get);
        return (T) reply.get();
    }

    /**
     * The app's start with a stored login: the launcher hands on to Home.
     */
    protected static ActivityController<HomeActivity> launch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        waitForHomeList();
        return home;
    }

    /**
     * Home's loading dialog stays until its list's first reply.
     */
    protected static void waitForHomeList() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static HomeActivity home() {
        return launch().get();
    }

    /**
     * The latest toast's text, "" before any.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /**
     * The shown text view under the view with that text, or null.
     */
    protected static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
