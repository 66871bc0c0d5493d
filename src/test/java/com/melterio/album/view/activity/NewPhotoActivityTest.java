/*
 * Covers the album photo editor reached from an album's detail: removing and adding photos, the
 * ten-photo limit for non-VIP users, and saving after failed calls. openEditor walks from Home's
 * album list to the detail, switches to its album tab and taps edit. It hands the detail back
 * through a one-element array, so a test can pass results to it and inspect its pages afterwards.
 * Grid counts always include the trailing add tile, so n photos make n + 1 children.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.PhoneGallery;
import com.melterio.album.R;
import com.melterio.album.adapter.PicsAdapter;
import com.melterio.album.view.fragment.detail.DetailFragment;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.AlbumApi;
import backend.Backend;

public class NewPhotoActivityTest extends AlbumScreens {

    /**
     * The album's photo grid, opened from Home's list and the album tab of its detail.
     */
    private NewPhotoActivity openEditor(DetailActivity[] detail) {
        // Home is opened after the album is seeded, so the list's single row is that album.
        HomeActivity home = home();
        RecyclerView list = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        // A row, not the list's empty view.
        settle(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cll_0) != null);
        click(list.getChildAt(0));
        detail[0] = next(home, DetailActivity.class);
        // v_middle switches the detail to its album tab, where the edit button opens the photo
        // grid.
        click(detail[0].findViewById(R.id.v_middle));
        click(detail[0].findViewById(R.id.edit));
        return next(detail[0], NewPhotoActivity.class);
    }

    @Test
    public void removeAndAddPhotosFromTheDetail() {
        Backend.User user = signIn("13800000091");
        AlbumApi.Album album = server().api(AlbumApi.class).addAlbum(user, "夏季新款", "");
        List<String> before = Arrays.asList(album.get("images").split(","));
        PhoneGallery.take(1);
        DetailActivity[] detail = new DetailActivity[1];
        NewPhotoActivity edit = openEditor(detail);
        RecyclerView grid = edit.findViewById(R.id.rv_class_photo_layout);
        // The seeded album has two images, which with the add tile make three children.
        settle(() -> grid.getChildCount() == 3);

        click(grid.getChildAt(0).findViewById(R.id.iv_image_dele));
        settle(() -> grid.getChildCount() == 2);
        // After the removal, the add tile has moved from index 2 to index 1.
        click(grid.getChildAt(1));
        pickPhotos(edit, 1);
        settle(() -> grid.getChildCount() == 3);
        click(edit.findViewById(R.id.tv_confirm));
        settle(edit::isFinishing);
        // The editor's result goes back to the detail, which reloads the album's pictures.
        returnResult(edit, detail[0]);

        List<String> after = Arrays.asList(album.get("images").split(","));
        assertEquals(2, after.size());
        // The second original image becomes the first, and the second slot holds the newly
        // uploaded picture.
        assertEquals(before.get(1), after.get(0));
        assertTrue(server().imageSize(after.get(1), -1, -1)[0] > 0);
        assertNotEquals(before.get(0), after.get(1));
        int shown = 0;
        // Every DetailFragment's adapter size is read in turn, so the last one found decides the
        // count.
        for (Fragment tab : detail[0].getSupportFragmentManager().getFragments()) {
            PicsAdapter pictures = tab instanceof DetailFragment ? ((DetailFragment) tab).getPicsAdapter() : null;
            shown = pictures == null ? shown : pictures.getData().size();
        }
        assertEquals(2, shown);
    }

    @Test
    public void nonVipAlbumHoldsTenPhotos() {
        Backend.User user = signIn("13800000092");
        String[] images = new String[8];
        for (int i = 0; i < images.length; i++) {
            images[i] = server().fullUrl(server().store("p" + i + ".png", "image/png", Backend.png(40, 30, 0x3366AA + i)));
        }
        server().api(AlbumApi.class).addAlbum(user, "八张", "", images);
        PhoneGallery.take(3);
        NewPhotoActivity edit = openEditor(new DetailActivity[1]);
        RecyclerView grid = edit.findViewById(R.id.rv_class_photo_layout);
        // Eight stored images plus the add tile make nine children.
        settle(() -> grid.getChildCount() == 9);

        click(grid.getChildAt(8));
        Activity picker = picker(edit);
        // Three photos are picked onto eight. After 取消 and done, the grid holds eleven children,
        // that is ten photos and the add tile.
        pick(picker, 3);
        tap("取消");
        done(picker);
        settle(() -> grid.getChildCount() == 11);
        // Tapping the add tile at the limit shows the non-VIP dialog, and 确定 opens the membership
        // screen.
        click(grid.getChildAt(10));
        shown("普通用户一个图册只能上传10张图片，\n如需上传更多图片请购买会员");
        tap("确定");
        next(edit, MemberActivity.class);
    }

    @Test
    public void twoPicksAreSavedAfterAFailedUploadAndAFailedSave() {
        Backend.User user = signIn("13800000093");
        AlbumApi.Album album = server().api(AlbumApi.class).addAlbum(user, "夏季新款", "");
        PhoneGallery.take(1);
        NewPhotoActivity edit = openEditor(new DetailActivity[1]);
        RecyclerView grid = edit.findViewById(R.id.rv_class_photo_layout);
        settle(() -> grid.getChildCount() == 3);
        click(grid.getChildAt(2));
        pickPhotos(edit, 1);
        settle(() -> grid.getChildCount() == 4);
        // A fresh gallery photo for the second pick, so each pick adds its own image.
        PhoneGallery.take(1);
        click(grid.getChildAt(3));
        pickPhotos(edit, 1);
        settle(() -> grid.getChildCount() == 5);

        // With upload and save each failing once, the first confirm stops at the upload and the
        // second at the save.
        failing("/api/common/upload", 1);
        failing("/api/album/save", 1);
        for (int attempt = 0; attempt < 2; attempt++) {
            // The toast count is taken before each tap, so the wait needs a new toast and isn't
            // met by the previous one.
            int toasts = ShadowToast.shownToastCount();
            click(edit.findViewById(R.id.tv_confirm));
            settle(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("网络繁忙", toast());
            // After each failure the progress dialog is closed, so the user can tap confirm again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        click(edit.findViewById(R.id.tv_confirm));
        settle(edit::isFinishing);
        // The third confirm saves two original and two picked photos, four in all.
        assertEquals(4, album.get("images").split(",").length);
    }
}
