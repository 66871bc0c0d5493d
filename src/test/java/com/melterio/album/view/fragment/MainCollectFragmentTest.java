/*
 * Robolectric tests for collected albums, both on the home screen's collect tab (the fragment
 * tagged "2") and on the separate collect screen opened from the home icon. Each test signs in a
 * user on the harness backend and creates albums. It collects some of them through the app's
 * service, then drives the UI with the tap, wait, paging and reply-holding helpers from
 * MainFragmentTest. collectTwelve sets the shared fields home and tab, and loadPageTwo and the
 * paging tests then read them, so collectTwelve must run first. collectTwo sets spring, which is
 * later compared with the album handed to the detail screen.
 */
package com.melterio.album.view.fragment;

import static com.melterio.album.view.fragment.MainFragmentTest.bothPageOneReplies;
import static com.melterio.album.view.fragment.MainFragmentTest.loadMoreDropped;
import static com.melterio.album.view.fragment.MainFragmentTest.pass;
import static com.melterio.album.view.fragment.MainFragmentTest.rowTexts;
import static com.melterio.album.view.fragment.MainFragmentTest.start;
import static com.melterio.album.view.fragment.MainFragmentTest.tap;
import static com.melterio.album.view.fragment.MainFragmentTest.tapRow;
import static com.melterio.album.view.fragment.MainFragmentTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.view.activity.DetailActivity;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.MainCollectActivity;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


import backend.AlbumApi;
import backend.Backend;

public class MainCollectFragmentTest extends AppHarness {

    /**
     * The first album collected by collectTwo; null until that helper runs.
     */
    private AlbumApi.Album spring;

    /**
     * Creates three albums but collects only two, spring and summer, so a correct collected list
     * or collected-only search shows exactly two rows while the third album stays out.
     */
    private void collectTwo() {
        Backend.User user = signIn("13800000020");
        AlbumApi albums = server().api(AlbumApi.class);
        spring = albums.addAlbum(user, "春季新款", "");
        AlbumApi.Album summer = albums.addAlbum(user, "夏季新款", "");
        albums.addAlbum(user, "秋季新款", "");
        call(cb -> service().mainCollectAlbum(String.valueOf(spring.id), cb));
        call(cb -> service().mainCollectAlbum(String.valueOf(summer.id), cb));
    }

    private ActivityController<HomeActivity> home;
    private View tab;

    /** Twelve collected albums, the collect tab showing the first ten. */
    private ListAdapter collectTwelve() {
        Backend.User user = signIn("13800000021");
        for (int i = 1; i <= 12; i++) {
            // Copied into a local per iteration so the lambda below can capture it.
            String id = String.valueOf(server().api(AlbumApi.class).addAlbum(user, "简介" + i, "").id);
            call(cb -> service().mainCollectAlbum(id, cb));
        }
        home = launch();
        // The fragment lookup happens inside the open runnable, so tab is already set when the
        // supplier reads the adapter from it after opening.
        bothPageOneReplies(() -> {
            tapTab(home.get(), "收藏");
            waitUntil(() -> home.get().getSupportFragmentManager().findFragmentByTag("2") != null);
            tab = home.get().getSupportFragmentManager().findFragmentByTag("2").getView();
        }, () -> (ListAdapter) ((StaggerdRecyclerView) tab.findViewById(R.id.rv_main)).rv.getAdapter());
        ListAdapter adapter = (ListAdapter) ((StaggerdRecyclerView) tab.findViewById(R.id.rv_main)).rv.getAdapter();
        // Twelve are collected but only ten are on the first page, leaving two rows for page two.
        assertEquals(10, adapter.getData().size());
        return adapter;
    }

    /**
     * Reads tab, so it needs collectTwelve first; pass(500) lets the pull-up start before waiting
     * for all twelve rows.
     */
    private void loadPageTwo(ListAdapter adapter) {
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        pass(500);
        waitUntil(() -> adapter.getData().size() == 12);
    }

    @Test
    public void returningAfterPagingShowsEachRowOnce() {
        ListAdapter adapter = collectTwelve();
        loadPageTwo(adapter);
        tapRow(((StaggerdRecyclerView) tab.findViewById(R.id.rv_main)).rv, 0);
        home.pause().resume();
        // Waits for the reload to land, then checks it replaced the rows instead of appending.
        waitUntil(() -> adapter.getData().size() != 12);
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void listStyleChangeAfterPagingStartsAtPageOne() {
        loadPageTwo(collectTwelve());
        tapTab(home.get(), "图册");
        tap(home.get(), R.id.tv_list_type0);
        // Read again because the style change installs a new adapter; the one from collectTwelve
        // would be stale.
        ListAdapter rebuilt = (ListAdapter) ((StaggerdRecyclerView) tab.findViewById(R.id.rv_main)).rv.getAdapter();
        waitUntil(() -> !rebuilt.getData().isEmpty());
        assertEquals(10, rebuilt.getData().size());
    }

    @Test
    public void aDroppedLoadMoreIsAskedForAgain() {
        ListAdapter adapter = collectTwelve();
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        loadMoreDropped(refresh, "/api/album/collectList");
        refresh.autoLoadMore();
        pass(500);
        waitUntil(() -> tab.findViewById(R.id.tv_finish).isShown());
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void collectTabListsCollectedAlbumsAndFollowsTheListStyle() {
        collectTwo();
        HomeActivity home = home();
        tapTab(home, "收藏");
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("2") != null);
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("2");
        RecyclerView rv = ((StaggerdRecyclerView) tab.getView().findViewById(R.id.rv_main)).rv;
        waitUntil(() -> ((ListAdapter) rv.getAdapter()).getData().size() == 2);
        assertTrue(rowTexts(rv, 1).contains("默认分类"));
        assertTrue(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_collect).isShown());

        tapTab(home, "图册");
        tap(home, R.id.tv_list_type0);
        RecyclerView rebuilt = ((StaggerdRecyclerView) tab.getView().findViewById(R.id.rv_main)).rv;
        // Waits for both the single-row type "1" and the reloaded two rows, since the adapter is
        // replaced before its data arrives.
        waitUntil(() -> "1".equals(((ListAdapter) rebuilt.getAdapter()).getMType())
                && ((ListAdapter) rebuilt.getAdapter()).getData().size() == 2);
        // The rebuilt list must carry exactly one item decoration.
        assertEquals(1, rebuilt.getItemDecorationCount());

        tapTab(home, "收藏");
        tab.getView().findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Search opened from the collect tab is marked with pageType 2.
        assertEquals(2, next.getIntExtra("pageType", -1));
        Activity search = start(next);
        EditText field = search.findViewById(R.id.et_search);
        // All three albums contain this text, so finding two shows the search is limited to
        // collected albums.
        field.setText("新款");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListAdapter found = (ListAdapter) ((StaggerdRecyclerView) search.findViewById(R.id.mRecyclerView)).rv.getAdapter();
        waitUntil(() -> found.getData().size() == 2);
    }

    @Test
    public void collectScreenListsAndOpensCollectedAlbums() {
        collectTwo();
        Activity home = home();
        tap(home, R.id.iv_collects);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainCollectActivity.class.getName(), next.getComponent().getClassName());
        Activity collect = start(next);
        RecyclerView rv = ((StaggerdRecyclerView) collect.findViewById(R.id.rv_main)).rv;
        waitUntil(() -> ((ListAdapter) rv.getAdapter()).getData().size() == 2);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.tv_search).getVisibility());
        // With only two collected rows there is no second page, so the finish marker is shown at
        // once.
        assertTrue(collect.findViewById(R.id.tv_finish).isShown());

        tapRow(rv, 1);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told it was opened from the collect screen, and gets row 1's album,
        // spring.
        assertEquals("activity_collect", detail.getStringExtra("fromType"));
        assertEquals(spring.id, ((com.melterio.album.dto.ListData) detail.getSerializableExtra("detail")).getId());
    }

    private Activity openCollectScreen() {
        Activity home = home();
        tap(home, R.id.iv_collects);
        return start(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void collectScreenIgnoresARedPointClearedWithNoRowOpened() {
        collectTwo();
        Activity collect = openCollectScreen();
        EventBus.getDefault().post(new MessageEvent(105));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertFalse(item.msg, item.msg.contains(MainCollectActivity.class.getName())
                    || item.msg.contains(MainFragment.class.getName()));
        }
    }

    @Test
    public void collectScreenAsksAgainForAPageThatFailed() {
        Backend.User user = signIn("13800000021");
        AlbumApi albums = server().api(AlbumApi.class);
        for (int i = 0; i < 12; i++) {
            AlbumApi.Album album = albums.addAlbum(user, "款" + i, "");
            call(cb -> service().mainCollectAlbum(String.valueOf(album.id), cb));
        }
        Activity collect = openCollectScreen();
        ListAdapter adapter = (ListAdapter) ((StaggerdRecyclerView) collect.findViewById(R.id.rv_main)).rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 10);
        SmartRefreshLayout refresh = collect.findViewById(R.id.refreshLayout);
        loadMoreDropped(refresh, "/api/album/collectList");
        refresh.autoLoadMore();
        pass(500);
        waitUntil(() -> adapter.getData().size() == 12);
    }
}
