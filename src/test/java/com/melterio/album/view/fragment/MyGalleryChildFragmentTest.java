/*
 * Robolectric tests of the user's own stickers, using helpers from GalleryFragmentTest and
 * MyCollectFragmentTest. One test uploads a picture through the image editor from the 我的贴图 tab. It
 * checks that the list and the server agree on the single sticker, then deletes it through a
 * confirm dialog. The other tests seed one sticker with the service's addMap call. They check that
 * a download raises only that sticker's count, that the list appears once through recreation, and
 * that the count still rises after Home is destroyed.
 */
package com.melterio.album.view.fragment;

import static com.melterio.album.view.fragment.GalleryFragmentTest.await;
import static com.melterio.album.view.fragment.GalleryFragmentTest.child;
import static com.melterio.album.view.fragment.GalleryFragmentTest.click;
import static com.melterio.album.view.fragment.GalleryFragmentTest.data;
import static com.melterio.album.view.fragment.GalleryFragmentTest.list;
import static com.melterio.album.view.fragment.GalleryFragmentTest.openStickers;
import static com.melterio.album.view.fragment.GalleryFragmentTest.pickAndEdit;
import static com.melterio.album.view.fragment.GalleryFragmentTest.stickers;
import static com.melterio.album.view.fragment.GalleryFragmentTest.tapItem;
import static com.melterio.album.view.fragment.MyCollectFragmentTest.loadedList;
import static com.melterio.album.view.fragment.MyCollectFragmentTest.onHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.R;
import com.melterio.album.view.fragment.gallery.GalleryChildFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import backend.Backend;
import backend.StickerApi;

/**
 * 我的贴图: upload my own sticker through the image editor, and delete it.
 */
public class MyGalleryChildFragmentTest extends AppHarness {

    @Test
    public void uploadThroughEditorAndDelete() throws IOException {
        Backend.User user = signIn("13900000011");
        HomeActivity home = openStickers();
        click(home.getWindow().getDecorView(), "我的贴图");
        Fragment mine = child(home, MyGalleryChildFragment.GALLERY_UPLOAD);
        // The tab switch lands later, so the test waits until this fragment's view is shown before
        // using its controls.
        await(() -> mine.getView().isShown());
        mine.getView().findViewById(R.id.control_mine).performClick();
        pickAndEdit(home);

        RecyclerView list = list(mine);
        // Waits for both the success toast and exactly one row, since either may come first.
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && data(list).size() == 1);
        List<StickerApi.Sticker> own = stickers().stickers(StickerApi.MINE);
        assertEquals(1, own.size());
        // The stored sticker must belong to the signed-in user, and the row must show its image as
        // a full server URL.
        assertEquals(user.id, own.get(0).ownerId);
        assertEquals(server().fullUrl(own.get(0).image), data(list).get(0).getImage());

        tapItem(list, 0, R.id.iv_del);
        // The confirmation is the latest dialog; its text and its 确定 button are looked up in that
        // dialog's own window, not in Home's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "确认删除该贴图"));
        click(dialog, "确定");
        await(() -> data(list).isEmpty());
        // The server's own-sticker list must be empty too, not just the screen.
        assertTrue(stickers().stickers(StickerApi.MINE).isEmpty());
    }

    @Test
    public void downloadCountsOnlyInItsOwnList() {
        signIn("13900000014");
        // Stores an 80×80 PNG on the server and adds it through the service; the later check
        // expects "1" after a single download of this fresh sticker.
        call(callback -> service().addMap(server().store("mine.png", "image/png", Backend.png(80, 80, 0x3366CC)), callback));
        HomeActivity home = openStickers();
        // Holds the system list's first bean and its count from before the download.
        GalleryBean system = data(list(child(home, GalleryChildFragment.GALLERY_SYS))).get(0);
        String systemUses = system.getUse_count();
        click(home.getWindow().getDecorView(), "我的贴图");
        Fragment mine = child(home, MyGalleryChildFragment.GALLERY_UPLOAD);
        await(() -> mine.getView().isShown() && !data(list(mine)).isEmpty());
        // iv_download2 is the download control in rows of this list.
        tapItem(list(mine), 0, R.id.iv_download2);
        await(() -> "1".equals(data(list(mine)).get(0).getUse_count()));
        assertEquals(systemUses, system.getUse_count());
    }

    @Test
    public void showsOneListThroughRecreation() {
        signIn("13900000012");
        call(callback -> service().addMap(server().store("mine.png", "image/png", Backend.png(80, 80, 0x3366CC)), callback));
        // The shared recreation check, given the gallery fragment and its own container id.
        MyCollectFragmentTest.showsOneListThroughRecreation(MyGalleryFragment.newInstance("tab_type"), R.id.fl_my_gallery_content);
    }

    @Test
    public void downloadEndsAfterLeaving() {
        signIn("13900000013");
        call(callback -> service().addMap(server().store("mine.png", "image/png", Backend.png(80, 80, 0x3366CC)), callback));
        // The server's sticker object is kept so its count can be polled after the activity is
        // gone.
        StickerApi.Sticker mine = stickers().stickers(StickerApi.MINE).get(0);
        ActivityController<HomeActivity> home = onHome(MyGalleryFragment.newInstance("tab_type"));
        RecyclerView list = loadedList(home.get(), MyGalleryFragment.class, R.id.fl_my_gallery_content);
        tapItem(list, 0, R.id.iv_download2);
        // Home is destroyed right after the tap, so the server count reaching 1 shows the download
        // finished anyway.
        home.pause().stop().destroy();
        waitUntil(() -> mine.useCount == 1);
    }
}
