package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.luck.picture.lib.R;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melterio.album.utils.Utils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.List;

import backend.Backend;

/**
 * What the album-editing tests share: following the screens a tap opens, tapping what shows a
 * text in any window (dialogs and popups too), and picking photos in the real PictureSelector.
 */
public abstract class AlbumScreens extends AppHarness {

    /**
     * The last tap was long ago: the screens and PictureSelector take a tap soon after the last one
     * for a double tap, and the clock starts anew in each test while their statics stay.
     */
    @Before
    public void lastTapLongAgo() {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", -1000L);
    }

    /**
     * The server answers the next times requests to that path with a failure, then as before.
     */
    protected static void failing(String path, int times) {
        Backend.Handler handler = ReflectionHelpers.getField(ReflectionHelpers.<Map<String, Object>>getField(server(), "routes").get(path.toLowerCase()), "handler");
        AtomicInteger left = new AtomicInteger(times);
        server().route(path, true, call -> left.getAndDecrement() > 0 ? Backend.fail("网络繁忙") : handler.handle(call));
    }

    /**
     * Waits as the phone does, its clock running (frames are drawn, delayed work runs), until the
     * condition holds.
     */
    protected static void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * The activity that from started last, created and shown as Android would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        settle(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Hands a finished activity's result back to the one that started it with that intent.
     */
    protected static void returnResult(Activity child, Activity parent) {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle(() -> true);
    }

    /**
     * Taps the view a moment after the last tap (the screens ignore a second tap within 500 ms).
     */
    protected static void click(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle(() -> true);
    }

    /**
     * Taps what shows the text once it shows.
     */
    protected static void tap(String text) {
        shown(text).performClick();
        settle(() -> true);
    }

    /**
     * What shows the text, once it shows.
     */
    protected static View shown(String text) {
        try {
            settle(() -> find(text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing shows " + text);
        }
        return find(text);
    }

    /**
     * The shown view with this text, in the topmost window that holds one.
     */
    protected static View find(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = topmost(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View topmost(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = topmost(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * In the PictureSelector from opened: taps the first count photos, then "完成".
     */
    protected static void pickPhotos(Activity from, int count) {
        Activity picker = picker(from);
        pick(picker, count);
        done(picker);
    }

    protected static Activity picker(Activity from) {
        return next(from, com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class);
    }

    protected static void pick(Activity picker, int count) {
        RecyclerView grid = picker.findViewById(R.id.recycler);
        settle(() -> grid.getAdapter() != null && grid.getChildCount() > count);
        for (int i = 0, picked = 0; picked < count; i++) {
            if (grid.getChildAt(i).findViewById(R.id.btnCheck) != null) {
                grid.getChildAt(i).performClick();
                settle(() -> true);
                picked++;
            }
        }
    }

    protected static void done(Activity picker) {
        picker.findViewById(R.id.ps_complete_select).performClick();
        settle(picker::isFinishing);
    }
}
