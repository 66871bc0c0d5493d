/*
 * Interactive driver that runs the real app under Robolectric and reads one command per line from
 * standard input, acting on the top screen. It keeps its own stack of Screens built on
 * ActivityControllers. Each step moves the main looper on by the real time elapsed, and
 * activities() then launches what the top screen started, closes finishing screens and resumes the
 * new top with any result. A request that resolves to no activity of the app, or to the picture
 * selector, becomes the pending screen and stops its caller until pick, allow or back answers it.
 * Commands run only between settles, so each one sees a quiet app.
 */
package com.melterio.album;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the app on Robolectric as the phone, the backend replacement in process
 * (AppHarness). The Application comes from the manifest, then the launcher activity; activities
 * the app starts are launched, finished ones closed and their results handed back; a request to
 * another app for a picture waits for `pick`. The phone's clock follows real time. Lines on
 * standard input are the user's fingers.
 */
public class Phone extends AppHarness {

    private static final String HELP = "commands: tap <id|text> | press <id|text> | type <id|text|hint> <text> | back | wait [s]"
            + " | print | pick [file...] | allow | quit";
    /**
     * Prefix of the extras on the platform's permission request: NAMES holds the permissions asked
     * for and RESULTS the grant results.
     */
    private static final String PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_";
    /**
     * Package prefix of the PictureSelector activities; a launch aimed at one of them is never
     * built but answered through pick or back.
     */
    private static final String SELECTOR = "com.luck.picture.lib.";

    /**
     * Bookkeeping for one launched activity, or for the pending request to another app, which has
     * no controller.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        /**
         * Negative when the screen was started without asking for a result, as the launcher is at
         * startup.
         */
        int requestCode;
        /**
         * The screen that started this one, which receives its result.
         */
        Screen caller;
        /**
         * Set while the screen is paused and stopped beneath another screen or a pending request;
         * activities() restarts it once it is back on top.
         */
        boolean stopped;
        /**
         * The intent that was answered, kept until the screen is restarted, together with the code
         * and data below.
         */
        Intent resultFor; // a result waiting for this screen's return
        int resultCode;
        Intent resultData;

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Ordered bottom to top; the last element is the screen the user sees.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Filled by the reader thread and polled by the test thread, which has to keep driving the
     * looper between commands.
     */
    private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    /**
     * Pixels are drawn only in NATIVE graphics mode; otherwise print writes no PNG and pick leaves
     * crop input uncropped.
     */
    private final boolean png = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));
    private Screen pending; // the request to another app, as a screen of its own
    private Activity shown;
    /**
     * The real time the looper was last advanced to; step moves the looper on by the difference.
     */
    private long tick = now();
    /**
     * Toast count already reported, so that each new toast is printed once.
     */
    private int toasts;
    private int shots;

    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        // NATIVE graphics is switched on only for x86-64 hosts; on other hosts the property is
        // left as configured.
        if ("amd64".equals(arch) || "x86_64".equals(arch)) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // Runs run() as a JUnit test so the AppHarness setup and teardown hooks apply; the exit
        // status reports success.
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend " + server().url() + " (SMS codes: the [sms] lines)\n" + HELP);
        // Standard input is read on its own thread because the test thread must keep stepping the
        // app while it waits.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (Exception ignored) {
            }
            // End of input, or a read error, becomes quit so that the loop ends.
            input.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher intent with no caller, as the system would; -1 means
        // no result is expected.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1, null);
        settle(0);
        while (true) {
            // The short poll keeps step running about every 20 ms while no command arrives, so
            // timers and replies still progress.
            String line = input.poll(20, TimeUnit.MILLISECONDS);
            // Blank lines and lines starting with # count as no command, which lets a piped script
            // carry comments.
            if (line == null || line.trim().isEmpty() || line.trim().startsWith("#")) {
                step();
                report();
                continue;
            }
            // With piped input each command is echoed, so the output reads as a transcript.
            if (System.console() == null) {
                System.out.println("> " + line.trim());
            }
            // At most three parts, so the text to type keeps its spaces: "type name Li Lei" gives
            // arg "name" and the text "Li Lei".
            String[] words = line.trim().split("\\s+", 3);
            String arg = words.length > 1 ? words[1] : null;
            try {
                switch (words[0]) {
                    case "tap":
                        tap(find(arg, false), false);
                        break;
                    case "press":
                        tap(find(arg, false), true);
                        break;
                    case "type":
                        EditText field = (EditText) find(arg, true);
                        field.requestFocus();
                        field.setText(words.length > 2 ? words[2] : "");
                        // Puts the cursor at the end, as real typing would leave it.
                        field.setSelection(field.length());
                        break;
                    case "back":
                        back();
                        break;
                    case "wait":
                        // "wait 1.5" settles for at least 1500 ms; a bare "wait" settles only
                        // until the app is quiet.
                        settle(arg == null ? 0 : (long) (Double.parseDouble(arg) * 1000));
                        break;
                    case "print":
                        print();
                        break;
                    case "pick":
                        // Everything after the word pick, possibly nothing, is the file list.
                        pick(line.trim().substring(4).trim());
                        break;
                    case "allow":
                        allow();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println(HELP);
                }
                // Every command ends by letting the app settle, so its effects are reported before
                // the next command runs.
                settle(0);
            } catch (IllegalArgumentException | IllegalStateException e) {
                System.out.println("! " + e.getMessage());
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        }
    }

    // ---- time and work ----

    private static long now() {
        return Instant.now().toEpochMilli(); // System.currentTimeMillis() is the phone's clock here
    }

    /**
     * Runs the phone until the main looper, the network, Glide and the activities have been quiet
     * for 300 ms, and at least minMs.
     */
    private void settle(long minMs) throws InterruptedException {
        long begin = now();
        long quiet = begin;
        // Stops once 300 ms have passed with no work and minMs has elapsed, but gives up after
        // minMs + 30 s so an app that is always busy cannot hang the session; with minMs 0 and
        // work only at t=0, it ends near t=300.
        while (now() - begin < minMs + 30_000 && (now() - quiet < 300 || now() - begin < minMs)) {
            if (step()) {
                quiet = now();
            }
            Thread.sleep(10);
        }
        report();
    }

    /**
     * The clock moves on by the real time passed, due tasks run, started and finished activities
     * are handled; true when anything was at work.
     */
    private boolean step() {
        // Busy is sampled before idling, so work that idling finishes still counts as activity for
        // this step.
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkBusy() || imagesBusy();
        long t = now();
        // Advances the looper's clock by exactly the real milliseconds since the last step,
        // running every task due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t - tick));
        tick = t;
        // activities() runs on every step, so activity changes are handled even when nothing
        // looked busy.
        return activities() || busy;
    }

    // ---- activities ----

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private boolean activities() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Drains every start the top screen made; each new screen becomes the top for the next
        // check, and one entry is also taken off the application's own queue of started
        // activities.
        while (top() != null && (started = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            start(started.intent, started.requestCode, top());
            changed = true;
        }
        // Goes top-down, so removing one entry does not shift the indexes still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().isFinishing()) {
                close(stack.get(i));
                changed = true;
            }
        }
        // A pending request whose caller has closed has nobody to answer, so it is dropped.
        if (pending != null && !stack.contains(pending.caller)) {
            pending = null;
        }
        Screen top = top();
        // A stopped top comes back in the platform's order: restart, then the stored result
        // through onActivityResult, then resume; this waits while a request to another app still
        // covers it.
        if (top != null && top.stopped && pending == null) {
            top.controller.restart();
            top.stopped = false;
            if (top.resultFor != null) {
                shadowOf(top.activity()).receiveResult(top.resultFor, top.resultCode, top.resultData);
                top.resultFor = null;
            }
            top.controller.resume();
        }
        return changed;
    }

    private void start(Intent intent, int requestCode, Screen caller) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = intent.getComponent();
        // Implicit intents are resolved through the package manager; one that resolves to nothing
        // leaves component null.
        if (component == null) {
            ResolveInfo resolved = pm.resolveActivity(intent, 0);
            component = resolved == null ? null : new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        ActivityInfo info = null;
        try {
            // An unknown component leaves info null, and the intent is then treated as going to
            // another app.
            info = component == null ? null : pm.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.caller = caller;
        boolean selector = component != null && component.getClassName().startsWith(SELECTOR);
        if (info == null || selector) {
            System.out.println("to another app: " + intent);
            // Only a request that expects a result, or a selector launch, becomes pending and
            // stops its caller; a plain start to another app is only printed.
            if (requestCode >= 0 || selector) {
                System.out.println(asked(screen));
                pending = screen;
                caller.controller.pause().stop();
                caller.stopped = true;
            }
            return;
        }
        for (Screen s : stack) {
            // A singleTask activity already on the stack is reused: the screens above it are
            // finished and closed, and it receives the intent through onNewIntent instead of a new
            // instance being created.
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && s.activity().getClass().getName().equals(info.name)) {
                stack.subList(stack.indexOf(s) + 1, stack.size()).forEach(above -> above.activity().finish());
                activities();
                s.controller.newIntent(intent);
                return;
            }
        }
        Screen below = top();
        // The screen below is paused before the new one is created and stopped after the new one's
        // setup, as on a device; finally keeps that order even when setup throws.
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        try {
            screen.controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent);
            stack.add(screen);
            screen.controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            if (below != null && !below.stopped) {
                below.controller.stop();
                below.stopped = true;
            }
        }
    }

    private void close(Screen screen) {
        // Removed from the stack first, so the caller can become the top again and answer sees
        // whether that caller is still there.
        stack.remove(screen);
        if (!screen.stopped) {
            // A screen already stopped under another one goes straight to destroy; any other
            // screen is paused and stopped first.
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
        ShadowActivity shadow = shadowOf(screen.activity());
        // Hands back whatever the activity passed to setResult before it finished.
        answer(screen, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * onActivityResult comes before the caller's onResume, on its return.
     */
    private void answer(Screen screen, int resultCode, Intent data) {
        // Only a screen started for a result, with its caller still on the stack, answers; the
        // result waits in the caller until activities() resumes it.
        if (screen.requestCode >= 0 && stack.contains(screen.caller)) {
            screen.caller.resultFor = screen.intent;
            screen.caller.resultCode = resultCode;
            screen.caller.resultData = data;
        }
    }

    // ---- the screen ----

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Reads the window manager's list of attached root views, where dialogs and popups are
        // separate roots; only the visible roots owned by the top activity are kept.
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (top() != null && owner(root) == top().activity() && root.getVisibility() == View.VISIBLE) {
                roots.add(root);
            }
        }
        return roots;
    }

    private Activity owner(View root) {
        // A decor view is matched to its activity directly; other roots, such as dialogs, are
        // traced through their context.
        for (Screen s : stack) {
            if (s.activity().getWindow().getDecorView() == root) {
                return s.activity();
            }
        }
        Context c = root.getContext();
        // Unwraps ContextWrapper layers until an Activity or a plain context is reached; null when
        // there is no activity behind the root.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * The top activity's windows, the topmost last; popups laid over its decor count as windows.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View root : roots()) {
            if (root == top().activity().getWindow().getDecorView()) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    windows.add(((ViewGroup) root).getChildAt(i));
                }
            } else {
                windows.add(root);
            }
        }
        return windows;
    }

    private static String idName(View v) {
        try {
            // Ids whose top byte is below 2 get no name; these are the framework's own ids (0x01)
            // and ids generated at runtime (0x00).
            return v.getId() == View.NO_ID || (v.getId() >>> 24) < 2 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The shown view with that id name, else with that text (or hint, for a field), from the
     * topmost window down; one on the screen first, then one scrolled off it (another page).
     */
    private View find(String key, boolean field) {
        List<View> windows = windows();
        // Four passes from strictest to loosest: 0 is id on screen, 1 is text on screen, 2 is id
        // anywhere, 3 is text anywhere; every pass scans the windows topmost first.
        for (int pass = 0; pass < 4; pass++) {
            for (int w = windows.size() - 1; w >= 0; w--) {
                View v = find(windows.get(w), key, pass, field);
                if (v != null) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no " + (field ? "field" : "view") + " '" + key + "' on the screen");
    }

    private static View find(View v, String key, int pass, boolean field) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Even passes compare the id name, odd ones the trimmed text, and for a field also the
        // untrimmed hint; passes 0 and 1 also need some area visible through getGlobalVisibleRect,
        // so views scrolled off are found only in passes 2 and 3.
        boolean match = (pass % 2 == 0 ? key.equals(idName(v)) : v instanceof TextView
                && (key.equals(((TextView) v).getText().toString().trim())
                || field && ((TextView) v).getHint() != null && key.equals(((TextView) v).getHint().toString())))
                && (pass > 1 || v.getGlobalVisibleRect(new Rect()));
        // With field set, a match that is not an EditText is passed over and the search goes on.
        if (match && (!field || v instanceof EditText)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), key, pass, field);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The tap lands on the view, or on its nearest ancestor that takes clicks; where none does, on
     * what a finger at the view's centre touches. A long press is a finger held at the centre.
     */
    private void tap(View v, boolean press) throws InterruptedException {
        View target = v;
        // Climbs to the nearest clickable ancestor, such as the row that holds a named label.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // A long press, or a view with no clickable ancestor, is sent as real touch events at the
        // centre so whatever handles touches there responds.
        if (press || !target.isClickable()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Window coordinates, because the events are dispatched from the root view.
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + v.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            if (press) {
                // Holding for twice the long-press timeout while the looper runs lets the
                // long-press callback fire before the finger lifts.
                settle(2 * ViewConfiguration.getLongPressTimeout());
            }
            long up = SystemClock.uptimeMillis() + 50;
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        } else if (target.isEnabled()) {
            // performClick calls the listener directly, without touch events.
            target.performClick();
        } else {
            System.out.println("(not enabled)");
        }
    }

    /**
     * A back key press on the topmost window; it leaves the other app asked for a picture, if any.
     */
    private void back() {
        // A pending request takes the back press: it is answered as cancelled, and the stopped
        // caller resumes on a later step.
        if (pending != null) {
            Screen request = pending;
            pending = null;
            answer(request, Activity.RESULT_CANCELED, null);
            // A selector launch expects no result code, so its cancel goes through the library's
            // result listener instead.
            if (request.requestCode < 0) {
                SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onCancel();
            }
            return;
        }
        List<View> windows = windows();
        // The key goes to the topmost window's root, so an open dialog handles back before the
        // activity does.
        View root = windows.get(windows.size() - 1).getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    private void report() {
        Activity top = top() == null ? null : top().activity();
        // The top activity's name is printed only when it changes.
        if (top != shown) {
            shown = top;
            System.out.println("[" + (top == null ? "the app has closed" : top.getClass().getSimpleName()) + "]");
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print() throws Exception {
        StringBuilder out = new StringBuilder("--- " + top().activity().getClass().getSimpleName() + "\n");
        List<View> windows = windows();
        for (View window : windows) {
            // Every window after the first is marked as lying over the ones before it.
            dump(window, "", out.append(window == windows.get(0) ? "" : "--- over it:\n"));
        }
        System.out.print(out.append(pending == null ? "" : "(" + asked(pending) + ")\n"));
        if (!png) {
            return;
        }
        View decor = top().activity().getWindow().getDecorView();
        // All of the top activity's roots are drawn into one bitmap the size of its decor view.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            // A window that dims what lies behind it gets a black fill with dimAmount as alpha;
            // 0.6 gives alpha 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            canvas.save();
            // Each root is placed by its gravity: centred horizontally or at the left, and at the
            // bottom, the centre or the top; a dialog 600 px high on a screen 1920 px high is
            // drawn 660 px down.
            canvas.translate((lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                            ? (bitmap.getWidth() - root.getWidth()) / 2f : 0,
                    vertical == Gravity.BOTTOM ? bitmap.getHeight() - root.getHeight()
                            : vertical == Gravity.CENTER_VERTICAL ? (bitmap.getHeight() - root.getHeight()) / 2f : 0);
            root.draw(canvas);
            canvas.restore();
        }
        // Numbered per session as 001.png, 002.png and so on under target/screens.
        File file = new File("target/screens", String.format("%03d.png", ++shots));
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("(png: " + file.getPath() + ")");
    }

    private static void dump(View v, String indent, StringBuilder out) {
        // A view that is not visible is left out together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        // Only views with an id name or some text get a line; containers without either are
        // skipped, but their children are still listed at the same indent.
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(id == null ? "" : id + " ").append(v.getClass().getSimpleName());
            if (v instanceof WebView) {
                out.append(" ").append(((WebView) v).getUrl());
            }
            if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
                out.append(" (").append(((EditText) v).getHint()).append(")");
            } else if (!text.isEmpty()) {
                boolean secret = ((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod;
                // Password fields show one bullet per character; other text has its newlines
                // escaped so each view stays on one line.
                out.append(" \"").append(secret ? text.replaceAll(".", "•") : text.replace("\n", "\\n")).append("\"");
            }
            if (v instanceof CompoundButton) {
                out.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
            out.append(v.isEnabled() ? "\n" : " (not enabled)\n");
            indent += "  ";
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(((ViewGroup) v).getChildAt(i), indent, out);
        }
    }

    // ---- another app asked for a picture, the system for permissions ----

    private static String asked(Screen request) {
        // A permission request carries the names extra; any other pending request is taken to be
        // asking for a picture.
        String[] names = request.intent.getStringArrayExtra(PERMISSIONS + "NAMES");
        return names == null ? "it asks for a picture: pick <file>, or back"
                : "the system asks to allow " + String.join(", ", names) + ": allow, or back";
    }

    private void allow() {
        String[] names = pending == null ? null : pending.intent.getStringArrayExtra(PERMISSIONS + "NAMES");
        if (names == null) {
            throw new IllegalStateException("nothing asks for permissions");
        }
        // Grants every permission asked for in the shadow application before answering.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Screen request = pending;
        pending = null;
        // RESULTS is all zeros, one per name, and zero is PERMISSION_GRANTED.
        answer(request, Activity.RESULT_OK, new Intent().putExtra(PERMISSIONS + "NAMES", names)
                .putExtra(PERMISSIONS + "RESULTS", new int[names.length]));
    }

    /**
     * Answers as the gallery (the file's uri), the camera (the file written to EXTRA_OUTPUT), the
     * crop app (its input, or the file, cropped to outputX x outputY into EXTRA_OUTPUT) or
     * PictureSelector (the files as its result) would.
     */
    private void pick(String files) throws Exception {
        if (pending == null) {
            throw new IllegalStateException("nothing asks for a picture");
        }
        Context app = RuntimeEnvironment.getApplication();
        Screen request = pending;
        Intent intent = request.intent;
        // An empty list gives no paths; the camera and gallery branches read paths[0] and need at
        // least one file.
        String[] paths = files.isEmpty() ? new String[0] : files.split("\\s+");
        Intent data = new Intent();
        // The URI a camera or crop request wants its output written to; null for other requests.
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith(SELECTOR)) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (String path : paths) {
                result.add(LocalMedia.generateLocalMedia(app, new File(path).getAbsolutePath()));
            }
            // The selector's result goes to the listener the app registered with the library, not
            // through onActivityResult.
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        } else if ("com.android.camera.action.CROP".equals(intent.getAction())) {
            byte[] bytes;
            // The crop input is the named file when one is given, else the content the crop intent
            // points at.
            try (InputStream in = paths.length > 0 ? Files.newInputStream(new File(paths[0]).toPath())
                    : app.getContentResolver().openInputStream(intent.getData())) {
                bytes = in.readAllBytes();
            }
            int width = intent.getIntExtra("outputX", 0);
            // Without native graphics the bytes are written uncropped.
            if (png && width > 0) {
                Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Takes the largest centred square and scales it to outputX by outputY, where
                // outputY defaults to outputX; a 4000x3000 photo is cut to its middle 3000x3000,
                // starting at x = 500.
                int side = Math.min(source.getWidth(), source.getHeight());
                ByteArrayOutputStream cropped = new ByteArrayOutputStream();
                Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                                (source.getHeight() - side) / 2, side, side), width, intent.getIntExtra("outputY", width), true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, cropped);
                bytes = cropped.toByteArray();
            }
            write(out, bytes);
            data.setData(out);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && out != null) {
            write(out, Files.readAllBytes(new File(paths[0]).toPath()));
        } else {
            // Anything else, such as a gallery pick, is answered with a file URI in the result
            // data.
            data.setData(Uri.fromFile(new File(paths[0]).getAbsoluteFile()));
        }
        // pending is cleared first, so the next activities() call restarts the caller and delivers
        // this result.
        pending = null;
        answer(request, Activity.RESULT_OK, data);
    }

    private static void write(Uri uri, byte[] bytes) throws Exception {
        // Goes through the content resolver, so both file and content URIs from the app can be
        // written.
        try (OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            os.write(bytes);
        }
    }
}
