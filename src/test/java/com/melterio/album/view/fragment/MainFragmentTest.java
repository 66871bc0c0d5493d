/*
 * Robolectric tests for the home album list inside HomeActivity, plus public static UI helpers
 * that the collect tests import. The helpers reach the RecyclerView inside a StaggerdRecyclerView
 * and gather visible texts. They tap views, rows, tabs and dialog entries, advance the main
 * looper, and start whatever activity an Intent names. The last of them hold or drop backend
 * replies so that paging and retries can be timed. The tests seed a signed-in user's albums on the
 * harness backend, then check paging, retry after a dropped load-more, and list style and category
 * filtering. They also cover the banner, and the manage bar's delete, share and post-to-circle
 * actions.
 */
package com.melterio.album.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.WebViewActivity;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import backend.AlbumApi;
import backend.Backend;
import backend.MomentApi;
import backend.SiteApi;

public class MainFragmentTest extends AppHarness {

    /**
     * The rows live in the StaggerdRecyclerView's rv field; an id naming any other view type
     * throws ClassCastException.
     */
    public static RecyclerView list(Activity activity, int id) {
        return ((StaggerdRecyclerView) activity.findViewById(id)).rv;
    }

    public static ListAdapter adapter(Activity activity, int id) {
        return (ListAdapter) list(activity, id).getAdapter();
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown checks every ancestor too, so text under a hidden parent is left out even though
        // the recursion still walks into it.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> rowTexts(RecyclerView rv, int position) {
        // A RecyclerView only has holders for laid-out positions, so this waits until the row is
        // bound instead of reading null.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return texts(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    public static void tapRow(RecyclerView rv, int position) {
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil(() -> true);
    }

    /** Taps the view in the latest dialog that shows the text. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog was already dismissed, rather than searching a stale
        // window.
        assertTrue(dialog.isShowing());
        View view = tappable(dialog.getWindow().getDecorView(), text);
        // The message names the text that was not found.
        assertNotNull(text, view);
        view.performClick();
        waitUntil(() -> true);
    }

    /** What takes the tap on the shown text: the text view or its nearest ancestor with a click listener. */
    public static View tappable(View root, String text) {
        View v = find(root, text);
        // Climbs until a view with a click listener; the decor view's parent is not a View, so the
        // loop stops at the top and returns that view if nothing above the text listens. A null
        // from find is returned as is.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static void tap(Activity activity, int id) {
        // performClick would still run on a hidden view, so visibility is asserted first and the
        // failure names the resource entry.
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    public static void tapTab(Activity home, String name) {
        // Tabs are found by their label text within the tab widget, not by id.
        tappable(home.findViewById(R.id.tab_widget), name).performClick();
        waitUntil(() -> true);
    }

    /** Lets that much time pass on the main looper (animations, delayed posts). */
    public static void pass(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Activity start(Intent intent) {
        // setup carries the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test instead of surfacing as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Pulls up for the next page and drops that request on its way, as a lost connection would.
     */
    public static void loadMoreDropped(SmartRefreshLayout refresh, String path) {
        // The request is cancelled while replies are held, so it is still in flight when
        // cancelled; running(path) lists such requests for that path.
        holdingReplies(() -> {
            refresh.autoLoadMore();
            pass(500);
            waitUntil(() -> !running(path).isEmpty());
            running(path).get(0).cancel();
        });
        // The cancelled call surfaces as a "Canceled" toast; pass(1000) then gives the failed
        // pull-up time before a test pulls again.
        waitUntil(() -> "Canceled".equals(toast()));
        pass(1000);
    }

    /**
     * Opens a list while the backend holds its replies, then waits until both its page-1 replies
     * (onViewCreated's and onVisible's, which may come after a refresh's animation) have reached
     * the list: a later one would count as page 2, or replace rows that a test holds.
     */
    public static void bothPageOneReplies(Runnable open, Supplier<? extends RecyclerView.Adapter<?>> adapter) {
        // Only onChanged is counted, so other adapter notifications such as item-range inserts do
        // not add to the two replies awaited.
        AtomicInteger replies = new AtomicInteger();
        holdingReplies(() -> {
            open.run();
            // Registered inside holdingReplies right after opening, so the observer is in place
            // before either held reply is delivered.
            adapter.get().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    replies.incrementAndGet();
                }
            });
        });
        GalleryFragmentTest.await(() -> replies.get() == 2);
    }

    /**
     * Twelve albums for a fresh user, opened through bothPageOneReplies so both page-one loads
     * have landed; ten rows show, two are left for page two.
     */
    private ActivityController<HomeActivity> twelveAlbums() {
        Backend.User user = signIn("13800000015");
        for (int i = 1; i <= 12; i++) {
            server().api(AlbumApi.class).addAlbum(user, "简介" + i, "");
        }
        // A list holds the controller because the lambda cannot assign a local; the supplier reads
        // it only after open has added it.
        List<ActivityController<HomeActivity>> home = new ArrayList<>();
        bothPageOneReplies(() -> home.add(Robolectric.buildActivity(HomeActivity.class).setup()),
                () -> adapter(home.get(0).get(), R.id.rv_main));
        assertEquals(10, adapter(home.get(0).get(), R.id.rv_main).getData().size());
        return home.get(0);
    }

    @Test
    public void returningAfterPagingShowsEachRowOnce() {
        ActivityController<HomeActivity> home = twelveAlbums();
        ListAdapter adapter = adapter(home.get(), R.id.rv_main);
        ((SmartRefreshLayout) home.get().findViewById(R.id.refreshLayout)).autoLoadMore();
        pass(500);
        waitUntil(() -> adapter.getData().size() == 12);
        tapRow(list(home.get(), R.id.rv_main), 0);
        home.pause().resume();
        waitUntil(() -> adapter.getData().size() != 12);
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void aDroppedLoadMoreIsAskedForAgain() {
        HomeActivity home = twelveAlbums().get();
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        loadMoreDropped(refresh, "/api/album/list");
        refresh.autoLoadMore();
        pass(500);
        waitUntil(() -> home.findViewById(R.id.tv_finish).isShown());
        assertEquals(12, adapter(home, R.id.rv_main).getData().size());
    }

    @Test
    public void browsesPagesStylesAndCategories() {
        Backend.User user = signIn("13800000010");
        AlbumApi albums = server().api(AlbumApi.class);
        for (int i = 1; i <= 12; i++) {
            albums.addAlbum(user, "简介" + i, "备注" + i);
        }
        call(cb -> service().categoryAdd("鞋子", cb));
        // The first album is moved into the second category, which the filter below selects by the
        // name 鞋子, so it must be the only row left.
        AlbumApi.Album shoes = albums.albums(user).get(0);
        shoes.categoryId = albums.categories(user).get(1).id;
        // Only the last-added album, 简介12, gets a visit; it is listed first, so row 0 shows the
        // red dot and row 1 does not.
        albums.addView(albums.albums(user).get(11), null, "广东", System.currentTimeMillis() / 1000);

        Activity home = home();
        ListAdapter adapter = adapter(home, R.id.rv_main);
        RecyclerView rv = list(home, R.id.rv_main);
        waitUntil(() -> adapter.getData().size() == 10);
        waitUntil(home.findViewById(R.id.bv_main)::isShown);
        assertTrue(rowTexts(rv, 0).containsAll(List.of("默认分类", "2")));
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_red_drop_0).isShown());
        assertFalse(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_red_drop_0).isShown());

        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        pass(500);
        waitUntil(() -> adapter.getData().size() == 12);
        assertTrue(home.findViewById(R.id.tv_finish).isShown());
        pass(1500);
        refresh.autoRefresh();
        pass(500);
        // A refresh after paging must go back to the first ten rows.
        waitUntil(() -> adapter.getData().size() == 10);

        // Switching to single-row style installs a new adapter of type "1", swaps the toggle
        // button, prefixes the intro with 简介：, and saves style "1" to the user's config.
        tap(home, R.id.tv_list_type0);
        ListAdapter single = adapter(home, R.id.rv_main);
        assertEquals("1", single.getMType());
        assertTrue(home.findViewById(R.id.tv_list_type1).isShown());
        assertTrue(rowTexts(rv, 0).contains("简介：简介12"));
        waitUntil(() -> "1".equals(user.config.get("album_list_style")));

        tap(home, R.id.tv_drop_mark);
        tapInDialog("鞋子");
        waitUntil(() -> single.getData().size() == 1);
        assertEquals(shoes.id, single.getData().get(0).getId());
        assertEquals("鞋子", ((TextView) home.findViewById(R.id.tv_drop_mark)).getText().toString());
    }

    @Test
    public void opensBannerPageAndShareSheet() {
        signIn("13800000011");
        Activity home = home();
        View banner = home.findViewById(R.id.bv_main);
        waitUntil(banner::isShown);
        // The banner's page views sit two container levels down inside it.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        SiteApi site = server().api(SiteApi.class);
        // Tapping the first page records a click on banner 1 and opens a web page at that banner's
        // full URL.
        waitUntil(() -> site.banner(1).clicks == 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server().fullUrl(site.banner(1).url), next.getStringExtra("url"));

        Activity web = start(next);
        assertTrue(texts(web.getWindow().getDecorView()).contains(site.banner(1).title));
        View share = web.findViewById(R.id.iv_title_nav_right);
        assertTrue(share.isShown());
        share.performClick();
        waitUntil(() -> true);
        tapInDialog("微信好友");
        // Sharing to WeChat ends in this toast.
        assertEquals("安装微信后分享", toast());
    }

    @Test
    public void deletesSelectedAlbumsToTheRecycleBin() {
        Backend.User user = signIn("13800000012");
        AlbumApi albums = server().api(AlbumApi.class);
        AlbumApi.Album a = albums.addAlbum(user, "甲", "");
        AlbumApi.Album b = albums.addAlbum(user, "乙", "");
        albums.addAlbum(user, "丙", "");
        Activity home = home();
        ListAdapter adapter = adapter(home, R.id.rv_main);
        RecyclerView rv = list(home, R.id.rv_main);
        waitUntil(() -> adapter.getData().size() == 3);

        // Opens the manage bar and its delete mode; newest albums list first, so rows 1 and 2 are
        // 乙 and 甲, and only 丙 remains.
        tap(home, R.id.ll_del_default);
        tap(home, R.id.tv_del_3);
        tapRow(rv, 1);
        tapRow(rv, 2);
        TextView confirm = home.findViewById(R.id.tv_del_8);
        assertEquals("确认删除（2)", confirm.getText().toString());
        tap(home, R.id.tv_del_8);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否删除选中图册"));
        tapInDialog("确定");
        waitUntil(() -> adapter.getData().size() == 1);
        // Deletion marks both albums with a delete time on the backend rather than removing them,
        // and the manage bar closes afterwards.
        assertTrue(a.deletetime > 0 && b.deletetime > 0);
        assertTrue(home.findViewById(R.id.ll_del_default).isShown());
    }

    @Test
    public void sharesTheSelectedAlbum() {
        Backend.User user = signIn("13800000013");
        server().api(AlbumApi.class).addAlbum(user, "春季新款", "包邮");
        Activity home = home();
        ListAdapter adapter = adapter(home, R.id.rv_main);
        RecyclerView rv = list(home, R.id.rv_main);
        waitUntil(() -> adapter.getData().size() == 1);

        tap(home, R.id.ll_del_default);
        tap(home, R.id.tv_del_2);
        // Sharing with no row selected only toasts a prompt.
        tap(home, R.id.tv_del_4);
        assertEquals("请先选择图册", toast());
        tapRow(rv, 0);
        tap(home, R.id.tv_del_6);
        // Sharing to Douyin ends in this toast, and the album title is still put on the clipboard.
        assertEquals("安装抖音后分享", toast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("春季新款", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(home.findViewById(R.id.ll_del_default).isShown());

        tap(home, R.id.ll_del_default);
        tap(home, R.id.tv_del_2);
        tapRow(rv, 0);
        // The copy action puts the album's intro and remark on the clipboard and closes the manage
        // bar.
        tap(home, R.id.tv_del_4);
        assertEquals("相册简介/相册备注已复制到剪切板！", toast());
        assertTrue(home.findViewById(R.id.ll_del_default).isShown());
    }

    @Test
    public void sharesAnAlbumToTheCircle() {
        Backend.User user = signIn("13800000014");
        AlbumApi albums = server().api(AlbumApi.class);
        AlbumApi.Album plain = albums.addAlbum(user, "春季新款", "");
        AlbumApi.Album sticker = albums.addAlbum(user, "夏季新款", "");
        // Gives only the newer album a map image; row 1, the older plain one, gets a prompt and is
        // not posted, while row 0 is.
        sticker.fields.put("map_image", sticker.get("cover_image"));
        HomeActivity home = home();
        ListAdapter adapter = adapter(home, R.id.rv_main);
        RecyclerView rv = list(home, R.id.rv_main);
        waitUntil(() -> adapter.getData().size() == 2);

        tap(home, R.id.ll_del_default);
        tap(home, R.id.tv_del_9);
        tap(home, R.id.tv_del_10);
        assertEquals("请先选择图册", toast());
        tapRow(rv, 1);
        tap(home, R.id.tv_del_10);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提示"));
        tapInDialog("确定");
        assertFalse(server().api(MomentApi.class).shared(plain));

        tapRow(rv, 0);
        tap(home, R.id.tv_del_10);
        waitUntil(() -> "分享成功!".equals(toast()));
        assertTrue(server().api(MomentApi.class).shared(sticker));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_del_default).getVisibility());
        // After the post, the manage bar is shown again and the fragment tagged "2" is the visible
        // one.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("2").isVisible());
    }
}
