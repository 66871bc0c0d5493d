/*
 * Tests the home screen's tab bar and its guards. Helpers find and tap a view by its visible text,
 * preferring an open dialog. Other helpers read a dialog's text once it shows and name the next
 * started activity. shown returns the one visible page in the home content frame. The tests check
 * that each tab shows its page and the badge, that recreation leaves one page, that back must be
 * pressed twice to exit, that the create button stops at the album limit, and that a visitor is
 * asked to log in.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.fragment.GalleryFragment;
import com.melterio.album.view.fragment.MainCollectFragment;
import com.melterio.album.view.fragment.MainFragment;
import com.melterio.album.view.fragment.UserFragment;
import com.melterio.album.view.widgets.TabView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.AlbumApi;
import backend.Backend;
import backend.MomentApi;

public class HomeActivityTest extends AppHarness {

    /**
     * Taps the visible view showing the text: in the open dialog if there is one, else under root.
     */
    public static void tap(View root, String text) {
        // While a dialog is showing, the search runs only in that dialog, so root is ignored then.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root, text);
        assertNotNull("nothing shows " + text, view);
        // The text may sit in a non-clickable child, so the search climbs to the nearest clickable
        // ancestor and clicks that.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /**
     * The text of the view with that id in the open dialog, once one shows it.
     */
    public static String dialogText(int id) {
        // Waits for a showing dialog that contains the id before reading it; the view must be a
        // TextView.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    public static String nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Consumes the started intent, so the next call sees the following one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Pages are those in fl_home_content that are not hidden and whose view is on screen;
            // null when none is.
            if (f.getId() == R.id.fl_home_content && !f.isHidden() && f.getView().isShown()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheirPagesAndTheCircleBadge() {
        Backend.User user = signIn("13800000011");
        ActivityController<HomeActivity> controller = launch();
        HomeActivity home = controller.get();
        TabView tabs = home.findViewById(R.id.tab_widget);
        assertTrue(shown(home) instanceof MainFragment);
        // The drop indicator must appear on the tab bar after launch; after each tab has been
        // visited it must be gone.
        waitUntil(tabs::isDrop2Show);

        String[] names = {"贴图库", "收藏", "我的", "图册"};
        Class<?>[] pages = {GalleryFragment.class, MainCollectFragment.class, UserFragment.class, MainFragment.class};
        // Each tab name is tapped in turn and must show the page class at the same index.
        for (int i = 0; i < names.length; i++) {
            tap(tabs, names[i]);
            assertEquals(pages[i], shown(home).getClass());
        }
        assertFalse(tabs.isDrop2Show());

        // Once the user has seen the circle, new likes of their posts show as a count.
        Backend.User friend = server().newUser();
        MomentApi moments = server().api(MomentApi.class);
        moments.like(friend, moments.post(user, server().api(AlbumApi.class).addAlbum(user, "新品", ""), "上海"));
        call(cb -> service().memontList("", "", 1, cb));
        controller.pause().resume();
        TextView count = ((View) find(tabs, "收藏").getParent()).findViewById(R.id.tv_tab_count);
        waitUntil(() -> count.isShown());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void recreatedHomeShowsOnePage() {
        signIn("13800000015");
        ActivityController<HomeActivity> controller = launch();
        tap(controller.get().findViewById(R.id.tab_widget), "我的");
        // After a tab switch and recreation, exactly one page is shown, and it is the main page
        // again; the tab bar must still switch pages.
        controller.recreate();
        HomeActivity home = controller.get();
        waitForHomeList();
        int shown = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home_content && !f.isHidden()) shown++;
        }
        assertEquals(1, shown);
        assertTrue(shown(home) instanceof MainFragment);
        tap(home.findViewById(R.id.tab_widget), "我的");
        assertEquals(UserFragment.class, shown(home).getClass());
    }

    @Test
    public void backTwiceExits() {
        signIn("13800000012");
        HomeActivity home = home();
        // Only ACTION_DOWN is sent. The first press toasts and keeps the screen; the second
        // finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void centreButtonCreatesUntilTheAlbumLimit() {
        Backend.User user = signIn("13800000013");
        HomeActivity home = home();
        View tabs = home.findViewById(R.id.tab_widget);
        tap(tabs, "创建");
        assertEquals(NewCreateActivity.class.getName(), nextStarted(home));

        // Five albums are added, the number named in the limit dialog's text. The next create tap
        // shows that dialog instead of starting the create screen.
        for (int i = 0; i < 5; i++) {
            server().api(AlbumApi.class).addAlbum(user, "图册" + i, "");
        }
        tap(tabs, "创建");
        assertTrue(dialogText(R.id.tv_vip_notice_desc).contains("最多可保存5个图册"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_notice_confirm).performClick();
        assertEquals(MemberActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void visitorIsToldToLogInFirst() {
        signIn("13800000014");
        // Setting the visitor flag before home opens makes create and the avatar ask for login.
        StoreUtils.put(VisitorChecker.KEY_VISITOR, true);
        HomeActivity home = home();
        View tabs = home.findViewById(R.id.tab_widget);
        tap(tabs, "创建");
        assertEquals("请先登录", dialogText(R.id.tv_dialog_desc));
        // Cancel is found in the open dialog, and no screen may start.
        tap(tabs, "取消");
        assertNull(shadowOf(home).peekNextStartedActivity());

        tap(tabs, "我的");
        home.findViewById(R.id.iv_avatar).performClick();
        assertEquals("请先登录", dialogText(R.id.tv_dialog_desc));
        tap(tabs, "去登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(home));
        // Choosing to log in starts LoginActivity, and no user bean is stored.
        assertNull(ConfigStorage.getInstance().getUserBean());
    }
}
