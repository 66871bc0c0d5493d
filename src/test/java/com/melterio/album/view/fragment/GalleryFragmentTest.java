/*
 * Tests home's sticker tab against the test server's sticker API, and provides static helpers that
 * other sticker tests share. Most tests open the tab with openStickers(), find a list fragment by
 * its "type" argument with child(), tap row views with tapItem(), and poll with await(). await()
 * advances the main looper's clock on each check, so delayed work such as the search filter or
 * refresh animations gets to run. Each check compares what the UI shows with the server's sticker
 * records.
 */
package com.melterio.album.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.adapter.GalleryAdapter;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.PhotoViewActivity;
import com.melterio.album.view.fragment.gallery.GalleryChildFragment;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;
import com.vachel.editor.PictureEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.StickerApi;
import uk.co.senab.photoview.PhotoView;

/**
 * Home's sticker tab: the system stickers (browse, search, sort, view one large, collect,
 * download, share), my collection, the sticker request and the visitor gate.
 */
public class GalleryFragmentTest extends AppHarness {

    @Test
    public void browseSearchSortAndViewOneLarge() {
        signIn("13900000001");
        HomeActivity home = openStickers();
        View root = child(home, GalleryChildFragment.GALLERY_SYS).getView();
        RecyclerView list = root.findViewById(R.id.content_list);
        // The first page shows 10 stickers.
        assertEquals(10, names(list).size());
        assertNotNull(find(root, "彩色边框"));

        ((EditText) root.findViewById(R.id.top_search)).setText("边框");
        // Typing in the search box filters by name; clearing the text brings back the full first
        // page.
        await(() -> names(list).equals(Arrays.asList("彩色边框", "圆角边框", "简约边框")));
        ((EditText) root.findViewById(R.id.top_search)).setText("");
        await(() -> names(list).size() == 10);
        // A category chip narrows the list to that category; "全部" restores the default order.
        click(root, "节日");
        await(() -> names(list).equals(Arrays.asList("国庆献礼", "中秋佳节", "新春快乐")));
        click(root, "全部");
        await(() -> names(list).size() == 10 && "彩色边框".equals(names(list).get(0)));
        // Each tap on top_nums reverses the order by use count, so two taps put a different
        // sticker first each time; top_time does the same by time.
        root.findViewById(R.id.top_nums).performClick();
        await(() -> names(list).size() == 10 && "品质保证".equals(names(list).get(0)));
        root.findViewById(R.id.top_nums).performClick();
        await(() -> "新品上市".equals(names(list).get(0)));
        assertNotNull(find(root, "240次使用"));
        root.findViewById(R.id.top_time).performClick();
        await(() -> "限时特价".equals(names(list).get(0)));
        root.findViewById(R.id.top_time).performClick();
        await(() -> "彩色边框".equals(names(list).get(0)));

        // Tapping the image opens PhotoViewActivity with the sticker's image URL as "url".
        tapItem(list, 0, R.id.iv_image);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(data(list).get(0).getImage(), next.getStringExtra("url"));
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        PhotoView photo = viewer.findViewById(R.id.photoview);
        await(() -> photo.getDrawable() != null);
        // A press held down for a second with no ACTION_UP counts as a long press, which opens the
        // share sheet.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int sheets = 0;
        // All shown dialogs are counted, so a second share sheet opened by the same press would
        // fail the check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ShareBottomDialog && d.isShowing()) sheets++;
        }
        assertEquals(1, sheets);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
    }

    @Test
    public void collectShowsInMyCollectionAndUncollect() {
        Backend.User user = signIn("13900000002");
        HomeActivity home = openStickers();
        RecyclerView list = list(child(home, GalleryChildFragment.GALLERY_SYS));
        GalleryBean first = data(list).get(0);
        // Sticker ids arrive as strings in the bean, but the server API takes ints.
        int id = Integer.parseInt(first.getId());

        tapItem(list, 0, R.id.iv_collect);
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stickers().collected(user, id));
        // The app updates the tapped bean in place, marking it as collected with "1".
        assertEquals("1", first.getIs_collect());

        click(home.getWindow().getDecorView(), "我的收藏");
        RecyclerView collected = list(child(home, GalleryChildFragment.COLLECT_SYS));
        // The collection list must hold just that sticker and be visible, not merely loaded.
        await(() -> names(collected).equals(Arrays.asList(first.getName())) && collected.isShown());
        tapItem(collected, 0, R.id.iv_collect);
        // Uncollecting from the collection removes the row locally and clears the server record.
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && data(collected).isEmpty());
        assertFalse(stickers().collected(user, id));
    }

    @Test
    public void downloadAndShareCountUses() throws IOException {
        signIn("13900000003");
        HomeActivity home = openStickers();
        RecyclerView list = list(child(home, GalleryChildFragment.GALLERY_SYS));
        GalleryBean first = data(list).get(0);
        StickerApi.Sticker sticker = stickers().sticker(Integer.parseInt(first.getId()));
        int uses = sticker.useCount;

        tapItem(list, 0, R.id.iv_download);
        // The download is saved in external cache under downloads/<name>.jpg, and its full path is
        // shown in the toast.
        File file = new File(home.getExternalCacheDir(), "downloads/" + first.getName() + ".jpg");
        await(() -> ("下载成功：" + file.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast())
                && String.valueOf(uses + 1).equals(first.getUse_count()));
        // The saved file must hold exactly the bytes the server stores for the sticker image.
        assertArrayEquals(server().stored(sticker.image), Files.readAllBytes(file.toPath()));
        assertEquals(uses + 1, sticker.useCount);
        // The row's use-count label refreshes to the new count.
        await(() -> find(list, (uses + 1) + "次使用") != null);

        tapItem(list, 0, R.id.iv_share);
        // Sharing to WeChat counts a use even though the app is not installed, so the count
        // reaches uses + 2.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        await(() -> "安装微信后分享".equals(ShadowToast.getTextOfLatestToast())
                && String.valueOf(uses + 2).equals(first.getUse_count()));
        assertEquals(uses + 2, sticker.useCount);

        tapItem(list, 0, R.id.iv_share);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抖音");
        await(() -> "安装抖音后分享".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing to Douyin does not count a use, so the count stays at uses + 2.
        assertEquals(uses + 2, sticker.useCount);
    }

    @Test
    public void downloadEndsAfterHomeIsLeft() {
        signIn("13900000006");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = list(child(openStickers(controller), GalleryChildFragment.GALLERY_SYS));
        StickerApi.Sticker sticker = stickers().sticker(Integer.parseInt(data(list).get(0).getId()));
        int uses = sticker.useCount;

        // The tap and the destroy both run inside holdingReplies, so the screen is gone before the
        // download's reply is handled; the download must still finish, toast and count the use.
        holdingReplies(() -> {
            tapItem(list, 0, R.id.iv_download);
            controller.pause().stop().destroy();
        });
        await(() -> toast().startsWith("下载成功：") && sticker.useCount == uses + 1);
    }

    @Test
    public void stickerRequestWithPicture() throws IOException {
        Backend.User user = signIn("13900000004");
        HomeActivity home = openStickers();
        click(child(home, GalleryChildFragment.GALLERY_SYS).getView(), "求贴图");
        Dialog feed = ShadowDialog.getLatestDialog();
        click(feed.getWindow().getDecorView(), "提交");
        // Submitting with no description is refused with a toast, and the dialog stays open.
        assertEquals("请描述您想要的贴图", ShadowToast.getTextOfLatestToast());

        feed.findViewById(R.id.fl_feed_img).performClick();
        // Tapping the picture area starts a pick, and pickAndEdit answers it and the editor that
        // follows.
        pickAndEdit(home);
        await(() -> feed.findViewById(R.id.iv_feed_img).isShown());
        ((EditText) feed.findViewById(R.id.et_feed_content)).setText("想要开业大吉的贴图");
        ((EditText) feed.findViewById(R.id.et_feed_contact)).setText("13900000004");
        click(feed.getWindow().getDecorView(), "提交");
        await(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feed.isShowing());
        StickerApi.Feedback sent = stickers().feedbacks().get(0);
        assertEquals(user.id, sent.userId);
        assertEquals("13900000004", sent.contact);
        // The image is uploaded and appended to the content as "\n图片：" plus the server URL and
        // path; the path that remains after the prefix must be stored on the server.
        String prefix = "想要开业大吉的贴图\n图片：" + server().url();
        assertTrue(sent.content, sent.content.startsWith(prefix));
        assertNotNull(server().stored(sent.content.substring(prefix.length())));
    }

    @Test
    public void visitorIsToldToLogInFirst() {
        Backend.User user = signIn("13900000005");
        // The visitor flag is set after sign-in, so only the flag gates the collect tap.
        StoreUtils.put(VisitorChecker.KEY_VISITOR, true);
        HomeActivity home = openStickers();
        RecyclerView list = list(child(home, GalleryChildFragment.GALLERY_SYS));
        tapItem(list, 0, R.id.iv_collect);
        waitUntil(() -> true);
        // A visitor's collect shows the log-in prompt, and nothing is recorded on the server.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先登录"));
        assertFalse(stickers().collected(user, Integer.parseInt(data(list).get(0).getId())));
    }

    // ---- shared with the other sticker tests ----

    public static StickerApi stickers() {
        return server().api(StickerApi.class);
    }

    /** Idles the main looper, moving its clock on, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Each check first advances the main looper by 50 ms, so posted delays elapse while
        // polling.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Home, tab 贴图库, the system stickers loaded: page 1 is asked for when the list is made and
     * again when the refresh that showing it starts has run its animation (unless the first reply
     * came before, and ended the refresh); both are asked for before either is answered.
     */
    static HomeActivity openStickers() {
        return openStickers(Robolectric.buildActivity(HomeActivity.class).setup());
    }

    static HomeActivity openStickers(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.get();
        // Lets the screen's startup work run before the tab is tapped.
        waitUntil(() -> true);
        MainFragmentTest.bothPageOneReplies(() -> {
            click(home.getWindow().getDecorView(), "贴图库");
            // The action waits until two /api/album_map/list requests are in flight;
            // bothPageOneReplies receives that action and the adapter supplier.
            await(() -> running("/api/album_map/list").size() == 2);
        }, () -> list(child(home, GalleryChildFragment.GALLERY_SYS)).getAdapter());
        return home;
    }

    /**
     * Answers the screen's pending pick with a local image, as the phone's gallery would, and
     * completes the image editor it opens.
     */
    public static void pickAndEdit(Activity home) throws IOException {
        ShadowActivity shadow = shadowOf(home);
        // The pick intent is started asynchronously after the tap, so this waits for it to appear.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(home.getCacheDir(), "picked.png");
        // Writes a 120x90 single-colour PNG to act as the image the gallery would return.
        Files.write(image.toPath(), Backend.png(120, 90, 0x3366CC));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // A picked image is then sent to the image editor, which is started for a result as well.
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(PictureEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        PictureEditActivity editor = Robolectric.buildActivity(PictureEditActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.editor_done).performClick();
        // Tapping done in the editor sets its result, and that result is handed back to the screen
        // as the editor's reply.
        shadow.receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The screen's list of that type, also among its fragments' own children. */
    public static Fragment child(FragmentActivity home, String type) {
        // The list is copied so that the children are appended to a list of our own; fragments are
        // visited breadth-first by index, including those added during the loop.
        List<Fragment> fragments = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // A fragment matches only if its "type" argument equals type and it has a view; the
            // method returns null when none matches.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f;
            }
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    public static RecyclerView list(Fragment f) {
        // Only valid for a fragment whose view exists; child() guarantees that for what it
        // returns.
        return f.getView().findViewById(R.id.content_list);
    }

    public static List<GalleryBean> data(RecyclerView list) {
        return ((GalleryAdapter) list.getAdapter()).getData();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (GalleryBean b : data(list)) names.add(b.getName());
        return names;
    }

    /** Taps a view of the row at position. */
    static void tapItem(RecyclerView list, int position, int id) {
        // The row must be laid out; a position with no view holder throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Taps the shown view with that text (or its clickable parent). */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
