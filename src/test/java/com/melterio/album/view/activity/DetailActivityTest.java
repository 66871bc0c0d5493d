/*
 * Tests the album detail screen, reached the way a user reaches it: from the home list. The static
 * open and openNew helpers create an album for a signed-in user, tap its row and build
 * DetailActivity from the intent that home started. They keep the user, album, home screen and
 * controller in static fields that later steps read. The tests cover the cover and photo pages,
 * the image viewer and its download sheet, bulk download, collecting, deleting, sharing and the
 * circle quota, reloads and recreation. Small static helpers for taps, toasts, dialogs and view
 * text are shared with other test classes.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.AlbumApi;
import backend.Backend;
import backend.MomentApi;

public class DetailActivityTest extends AppHarness {

    /**
     * Set by each open call and read afterwards, for example by deletesToRecycleBin to check the
     * home list and by tests that pause, destroy or recreate the detail screen; each open
     * overwrites both fields.
     */
    public static HomeActivity home;
    public static ActivityController<DetailActivity> controller;

    /**
     * Opens the album as the user does: the app starts (a stored login goes on to the home
     * screen), a tap on the album's row in the home list.
     */
    public static DetailActivity open(AlbumApi.Album album) {
        // The tap below uses the first row, so the album to open is expected to be the first one
        // in the home list.
        home = home();
        RecyclerView list = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        // A row, not the list's empty view.
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.cll_0) != null);
        tap(list.getChildAt(0));
        // The started activity is polled because the tap may start it only after the main looper
        // runs.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The intent's detail extra must carry the same album id, which confirms the tap opened
        // this album and not another row.
        assertEquals(album.id, ((ListData) intent.getSerializableExtra("detail")).getId());
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity detail = controller.get();
        // Letting the looper idle once more lets the screen finish its first load before callers
        // inspect it.
        waitUntil(() -> true);
        return detail;
    }

    /**
     * A tap, then the main looper idles (ButterKnife drops a tap until then).
     */
    public static void tap(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    public static void waitToast(String text) {
        waitUntil(() -> toast().startsWith(text));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Casts without a check, so the id must name a TextView under root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The texts of the visible text views under the view.
     */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A view that is not VISIBLE returns an empty list, so its whole subtree is skipped even
        // if children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Texts come out depth first, a view's own text before its children's.
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Set by openNew and read by tests after it to check backend state for the same user and
     * album.
     */
    public static Backend.User user;
    public static AlbumApi.Album album;

    /**
     * Each call signs in the same number and adds a new album with the given intro and remark.
     */
    public static DetailActivity openNew(String intro, String remark) {
        user = signIn("13800000011");
        album = server().api(AlbumApi.class).addAlbum(user, intro, remark);
        // The album's map_image field is set to its cover image before the screen opens; the quota
        // test does the same for its second album.
        album.fields.put("map_image", album.get("cover_image"));
        return open(album);
    }

    @Test
    public void showsCoverPhotosAndViewer() {
        DetailActivity detail = openNew("春季新品", "量大从优");
        // The category label is checked on a new album, which sits in the default category.
        assertEquals("分类：默认分类", text(detail, R.id.tv_category_label));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.conver).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.del).getVisibility());

        // The middle tab brings up the photo page, found by fragment tag 1; its grid is expected
        // to hold the album's two photos.
        tap(detail.findViewById(R.id.v_middle));
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("1") != null);
        View photos = detail.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView grid = photos.findViewById(R.id.content);
        waitUntil(() -> grid.getChildCount() == 2);
        // With the photo page shown, the bottom buttons read as album download and album edit.
        assertEquals("下载图册", text(detail, R.id.download));
        assertEquals("编辑图册", text(detail, R.id.edit));

        tap(grid.getChildAt(1));
        waitUntil(() -> detail.findViewById(R.id.xpopup_indicator) != null);
        // Tapping the second photo opens the viewer at that photo, so the indicator reads 2/2.
        assertEquals("2/2", text(detail, R.id.xpopup_indicator));
        RecyclerView pages = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.xpopup_pager)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() > 0);
        // A long press on the viewer page opens a sheet whose download entry must be visible.
        pages.getChildAt(0).performLongClick();
        Dialog sheet = dialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_share_download).getVisibility());
        tap(sheet.findViewById(R.id.tv_share_download));
        waitToast("下载成功：");
        // The expected file name comes from the second entry of the comma-separated images field.
        // The part after its last slash gets a .jpg suffix under downloads in the external cache.
        // For an entry a/b/p2 that is downloads/p2.jpg.
        String name = album.get("images").split(",")[1];
        File file = new File(detail.getExternalCacheDir(), "downloads/" + name.substring(name.lastIndexOf('/') + 1) + ".jpg");
        // The toast must end with that file's path and the file must be non-empty.
        assertTrue(toast().endsWith(file.getPath()) && file.length() > 0);
    }

    @Test
    public void coverDownloadEndsAfterLeaving() {
        DetailActivity detail = openNew("春季新品", "量大从优");
        tap(detail.findViewById(R.id.conver));
        waitUntil(() -> detail.findViewById(R.id.xpopup_pager) != null);
        RecyclerView pages = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.xpopup_pager)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performLongClick();
        dialog().findViewById(R.id.tv_share_download).performClick();
        // The screen is paused, stopped and destroyed while the download runs; the toast is still
        // expected afterwards.
        controller.pause().stop().destroy();
        waitToast("下载成功：");
    }

    @Test
    public void downloadsCoverAndSelectedPhotos() {
        DetailActivity detail = openNew("春季新品", "");
        tap(detail.findViewById(R.id.download));
        waitToast("下载成功：");
        // From the cover page, download saves the cover as downloads/<album id>, with no
        // extension.
        File cover = new File(detail.getExternalCacheDir(), "downloads/" + album.id);
        assertTrue(cover.length() > 0);

        tap(detail.findViewById(R.id.v_middle));
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("1") != null);
        RecyclerView grid = detail.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.content);
        waitUntil(() -> grid.getChildCount() == 2);
        tap(detail.findViewById(R.id.download));
        // On the photo page, download first shows the selection options instead of saving.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_download_options).getVisibility());
        tap(detail.findViewById(R.id.tv_confirm));
        // Confirming with nothing selected only toasts.
        assertEquals("请选择图片", toast());

        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        // Selecting both photos flips the select-all label to its cancel form.
        assertEquals("取消全选", text(detail, R.id.tv_all_select));
        tap(detail.findViewById(R.id.tv_confirm));
        waitToast("保存成功");
        // Selected photos are saved by position as images/0.jpg and images/1.jpg.
        assertTrue(new File(detail.getExternalCacheDir(), "images/0.jpg").length() > 0);
        assertTrue(new File(detail.getExternalCacheDir(), "images/1.jpg").length() > 0);
    }

    @Test
    public void collectsAndUncollects() {
        DetailActivity detail = openNew("春季新品", "");
        AlbumApi albums = server().api(AlbumApi.class);
        TextView collect = detail.findViewById(R.id.collect);
        // Index 1 of the compound drawables is the top drawable. It is compared by identity, so a
        // new drawable object marks the collected state.
        Drawable empty = collect.getCompoundDrawables()[1];
        tap(collect);
        waitUntil(() -> collect.getCompoundDrawables()[1] != empty);
        // Each toggle is checked against the backend's collected record for this user and album.
        assertTrue(albums.collected(user, album));
        tap(collect);
        waitUntil(() -> collect.getCompoundDrawables()[1] == empty);
        assertFalse(albums.collected(user, album));
    }

    @Test
    public void deletesToRecycleBin() {
        DetailActivity detail = openNew("春季新品", "");
        tap(detail.findViewById(R.id.del));
        // Delete asks for confirmation in a dialog before anything is sent.
        assertEquals("是否删除选中图册？", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_desc));
        tap(dialog().findViewById(R.id.tv_dialog_confirm));
        waitUntil(detail::isFinishing);
        // The album is kept with a delete time rather than removed, and the home list's adapter
        // data must empty.
        assertTrue(album.deletetime > 0);
        RecyclerView list = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void sharesAlbumAndCover() {
        DetailActivity detail = openNew("春季新品", "量大从优");
        tap(detail.findViewById(R.id.share));
        tap(detail.findViewById(R.id.tv_share_all));
        tap(dialog().findViewById(R.id.tv_share_friend));
        // Sharing all to friends copies the text to the clipboard with a toast; the first clip
        // item must equal the intro, not the remark.
        assertEquals("相册简介/相册备注已复制到剪切板！", toast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("春季新品", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // After that share the share-all option is no longer in the view tree.
        assertTrue(detail.findViewById(R.id.tv_share_all) == null);

        tap(detail.findViewById(R.id.share));
        tap(detail.findViewById(R.id.tv_share_single));
        tap(dialog().findViewById(R.id.tv_share_friend));
        // Sharing a single photo to friends ends in the toast that WeChat must be installed first.
        waitToast("安装微信后分享");

        tap(detail.findViewById(R.id.share));
        tap(detail.findViewById(R.id.tv_share_all));
        tap(dialog().findViewById(R.id.tv_share_dy));
        assertEquals("安装抖音后分享", toast());
        // A share that cannot go ahead leaves the screen open.
        assertFalse(detail.isFinishing());
    }
    @Test
    public void sharesToCircleWithinQuota() {
        DetailActivity detail = openNew("春季新品", "");
        tap(detail.findViewById(R.id.share));
        tap(detail.findViewById(R.id.tv_share_moment));
        waitToast("分享成功!");
        // The first circle share is recorded by the backend, and the screen then finishes.
        assertTrue(server().api(MomentApi.class).shared(album));
        waitUntil(detail::isFinishing);

        // The first share plus SHARE_MAX - 1 posts here make SHARE_MAX shares for the user, so the
        // next circle share is expected to be refused.
        for (int i = 1; i < AlbumApi.SHARE_MAX; i++) {
            server().api(MomentApi.class).post(user, server().api(AlbumApi.class).addAlbum(user, "款" + i, ""), "");
        }
        AlbumApi.Album more = server().api(AlbumApi.class).addAlbum(user, "夏季新品", "");
        more.fields.put("map_image", more.get("cover_image"));
        DetailActivity second = open(more);
        tap(second.findViewById(R.id.share));
        tap(second.findViewById(R.id.tv_share_moment));
        // The refusal shows a dialog with the quota text instead of sharing.
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertEquals("普通用户每日分享到“图册圈子”次数3次\r\nVIP用户每日分享到“图册圈子”次数10次",
                text(dialog().getWindow().getDecorView(), R.id.tv_dialog_desc));
        tap(dialog().findViewById(R.id.tv_dialog_confirm));
        // Confirming that dialog starts MemberActivity, and the backend has no share for the
        // second album.
        assertEquals(MemberActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server().api(MomentApi.class).shared(more));
    }

    @Test
    public void reloadAfterASaveKeepsTheTabShown() {
        DetailActivity detail = openNew("春季新品", "");
        tap(detail.findViewById(R.id.v_middle));
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("1") != null);
        Fragment before = detail.getSupportFragmentManager().findFragmentByTag("1");
        // The posted event must replace the photo page: the test waits until the old fragment is
        // no longer added.
        EventBus.getDefault().post(new MessageEvent(9, null));
        waitUntil(() -> !before.isAdded());
        assertEquals("下载图册", text(detail, R.id.download));
        // After the reload exactly one page is shown in the content frame, and it is the photo
        // page, not the cover.
        List<Fragment> shown = shownPages(detail);
        assertEquals(1, shown.size());
        assertFalse(shown.get(0).getArguments().getBoolean("isCover"));
    }

    @Test
    public void recreatedDetailShowsOnePage() {
        openNew("春季新品", "");
        // After recreation exactly one page is shown, and it is the cover page.
        controller.recreate();
        List<Fragment> shown = shownPages(controller.get());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getArguments().getBoolean("isCover"));
    }

    private static List<Fragment> shownPages(DetailActivity detail) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            // Pages are those in fl_detail_content; hidden ones are left out.
            if (page.getId() == R.id.fl_detail_content && !page.isHidden()) shown.add(page);
        }
        return shown;
    }

    @Test
    public void reloadOfAnAlbumDeletedElsewhereKeepsItShown() {
        DetailActivity detail = openNew("春季新品", "");
        String token = ConfigStorage.getInstance().getToken();
        // The album is deleted and then cleared on the backend through the app's own service.
        // delComplete takes a comma-ended id list, for example "42,".
        call(cb -> service().mainDel(token, String.valueOf(album.id), cb));
        call(cb -> service().delComplete(token, album.id + ",", cb));
        EventBus.getDefault().post(new MessageEvent(9, null));
        // The reload toasts that the album is gone, while the category label keeps its earlier
        // text.
        waitToast("图册不存在或已被删除");
        assertEquals("分类：默认分类", text(detail, R.id.tv_category_label));
    }

    @Test
    public void circleNeedsStickerAndText() {
        DetailActivity detail = openNew("", "");
        tap(detail.findViewById(R.id.share));
        tap(detail.findViewById(R.id.tv_share_moment));
        // An album with empty intro and remark gets a dialog before any circle share, and the
        // backend records none.
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_dialog_desc).startsWith("分享到动态需要图册有拼图"));
        waitUntil(() -> true);
        assertFalse(server().api(MomentApi.class).shared(album));
    }
}
