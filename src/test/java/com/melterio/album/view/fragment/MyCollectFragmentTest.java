/*
 * Robolectric tests of the collection screen laid over Home, run against the test backend. Each
 * test signs in and collects a system sticker through the service, and one test also collects a
 * posted moment, before driving the fragment. The three static helpers are also used by other test
 * classes. onHome adds a fragment over Home, and loadedList polls until that fragment's container
 * holds a list with data and then asserts it holds just one. showsOneListThroughRecreation repeats
 * that check across a back-stack return and an activity recreation. The download tests check that
 * a tapped download raises the count in its own list only, and that the count still rises after
 * Home is destroyed.
 */
package com.melterio.album.view.fragment;

import static com.melterio.album.view.fragment.GalleryFragmentTest.data;
import static com.melterio.album.view.fragment.GalleryFragmentTest.stickers;
import static com.melterio.album.view.fragment.GalleryFragmentTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.PhotoViewActivity;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.AlbumApi;
import backend.Backend;
import backend.MomentApi;
import backend.StickerApi;
import uk.co.senab.photoview.PhotoView;

/**
 * My collection (system stickers and collected circle posts), shown over Home.
 */
public class MyCollectFragmentTest extends AppHarness {

    @Test
    public void showsOneListThroughRecreation() {
        signIn("13900000021");
        // Collecting the first system sticker gives the collection a non-empty list, which
        // loadedList waits for.
        String id = String.valueOf(stickers().stickers(StickerApi.SYSTEM).get(0).id);
        call(callback -> service().gallerySysCollect(id, callback));
        // The shared recreation check, given the collection's own container id.
        showsOneListThroughRecreation(MyCollectFragment.newInstance("tab_type"), R.id.fl_my_collect_content);
    }

    @Test
    public void downloadCountsOnlyInItsOwnList() {
        Backend.User user = signIn("13900000022");
        StickerApi.Sticker sticker = stickers().stickers(StickerApi.SYSTEM).get(0);
        StickerApi.Sticker posted = stickers().stickers(StickerApi.SYSTEM).get(1);
        // The count is read before any tap, so after one download the expected value is uses + 1.
        int uses = sticker.useCount;
        call(callback -> service().gallerySysCollect(String.valueOf(sticker.id), callback));
        AlbumApi.Album album = server().api(AlbumApi.class).addAlbum(user, "春季新品", "");
        // The album's map fields point at the second system sticker, not the collected one, so the
        // two lists refer to different stickers.
        album.fields.put("map_id", String.valueOf(posted.id));
        album.fields.put("map_image", server().fullUrl(posted.image));
        MomentApi.Moment moment = server().api(MomentApi.class).post(user, album, "杭州");
        // Collecting the moment gives the second tab something to list.
        call(callback -> service().collect(moment.id, callback));
        MyCollectFragment collect = MyCollectFragment.newInstance("tab_type");
        ActivityController<HomeActivity> home = onHome(collect);
        RecyclerView system = loadedList(home.get(), MyCollectFragment.class, R.id.fl_my_collect_content);
        // Switching tabs adds a second child to the container; the wait below expects exactly two
        // children, with the system list still first.
        collect.getView().findViewById(R.id.tv_my_cus).performClick();
        ViewGroup lists = collect.getView().findViewById(R.id.fl_my_collect_content);
        waitUntil(() -> lists.getChildCount() == 2 && !data(lists.getChildAt(1).findViewById(R.id.content_list)).isEmpty());
        RecyclerView zone = lists.getChildAt(1).findViewById(R.id.content_list);
        // Taken before the download, so the final check compares against what this list showed
        // earlier.
        String postedUses = data(zone).get(0).getUse_count();
        // Switches back to the first tab before the download is tapped.
        collect.getView().findViewById(R.id.tv_my_upload).performClick();

        tapItem(system, 0, R.id.iv_download);
        // For example, a use count of 5 must come to read "6" in the system list, while the other
        // list keeps the value taken before.
        waitUntil(() -> String.valueOf(uses + 1).equals(data(system).get(0).getUse_count()));
        assertEquals(postedUses, data(zone).get(0).getUse_count());
    }

    @Test
    public void downloadEndsAfterLeaving() {
        signIn("13900000023");
        StickerApi.Sticker sticker = stickers().stickers(StickerApi.SYSTEM).get(0);
        int uses = sticker.useCount;
        call(callback -> service().gallerySysCollect(String.valueOf(sticker.id), callback));
        ActivityController<HomeActivity> home = onHome(MyCollectFragment.newInstance("tab_type"));
        tapItem(loadedList(home.get(), MyCollectFragment.class, R.id.fl_my_collect_content), 0, R.id.iv_download);
        // The count is read on the server's sticker after Home is paused, stopped and destroyed,
        // so the test passes only if the download begun by the tap still completes after the
        // screen is gone.
        home.pause().stop().destroy();
        waitUntil(() -> sticker.useCount == uses + 1);
    }

    @Test
    public void photoLongPressedFromElsewhereOpensNoSheetHere() {
        signIn("13900000024");
        StickerApi.Sticker sticker = stickers().stickers(StickerApi.SYSTEM).get(0);
        call(callback -> service().gallerySysCollect(String.valueOf(sticker.id), callback));
        ActivityController<HomeActivity> home = onHome(MyCollectFragment.newInstance("tab_type"));
        loadedList(home.get(), MyCollectFragment.class, R.id.fl_my_collect_content);
        // A separate photo viewer opens the same sticker image while the collection screen stays
        // set up under Home.
        Intent open = new Intent(home.get(), PhotoViewActivity.class).putExtra("url", server().fullUrl(sticker.image));
        PhotoView photo = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get().findViewById(R.id.photoview);
        waitUntil(() -> photo.getDrawable() != null);
        // One ACTION_DOWN with no following UP, then a second of main-looper time, gives a long
        // press on the photo.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No shown dialog may be a share sheet that is still showing; other dialogs are allowed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ShareBottomDialog && dialog.isShowing());
        }
    }

    /**
     * Home, the fragment added over its screen (Home drops the pages restored in its own container).
     */
    static ActivityController<HomeActivity> onHome(Fragment fragment) {
        // Adds to android.R.id.content, the activity's root view, not to Home's own page
        // container. The commit is not run at once, so callers wait through loadedList.
        ActivityController<HomeActivity> home = launch();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        return home;
    }

    /**
     * The fragment over Home, its view made again on a return from the back stack, then Home made
     * again (a rotation): each time its container shows one list, loaded.
     */
    static void showsOneListThroughRecreation(Fragment fragment, int container) {
        ActivityController<HomeActivity> home = onHome(fragment);
        loadedList(home.get(), fragment.getClass(), container);
        // Replacing with an empty fragment on the back stack destroys the tested fragment's view
        // but keeps the fragment; popping makes its view again.
        home.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // The transaction runs later on the main looper, so the pop must wait until the view is
        // gone.
        waitUntil(() -> fragment.getView() == null);
        home.get().getSupportFragmentManager().popBackStack();
        loadedList(home.get(), fragment.getClass(), container);
        // recreate builds a new HomeActivity; home.get() returns the new one, and the restored
        // fragment is found again by its class.
        home.recreate();
        loadedList(home.get(), fragment.getClass(), container);
    }

    /**
     * Waits for the shown fragment of that type to show a loaded list in its container, the only one
     * there.
     */
    static RecyclerView loadedList(FragmentActivity activity, Class<?> type, int container) {
        // A one-element array lets the lambda hand out the container it finds.
        ViewGroup[] lists = new ViewGroup[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                View view = f.getView();
                // Fragments of another type, with no view yet, or without the container are passed
                // over; if several match, the last one in the list wins.
                if (type.isInstance(f) && view != null && view.findViewById(container) != null) {
                    lists[0] = view.findViewById(container);
                }
            }
            // Ready only when the container's first child holds a list whose data is non-empty.
            return lists[0] != null && lists[0].getChildCount() > 0
                    && !data(lists[0].getChildAt(0).findViewById(R.id.content_list)).isEmpty();
        });
        // The container must then hold exactly one child, so a list added twice on recreation
        // fails here.
        assertEquals(1, lists[0].getChildCount());
        return lists[0].getChildAt(0).findViewById(R.id.content_list);
    }
}
