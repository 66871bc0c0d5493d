/*
 * Tests the album cover editor: changing the intro text, remark, background and sticker and saving
 * them, uploading a sticker from the sticker picker, retrying a failed save, and recreating the
 * picker. Albums are seeded on the backend with known background and sticker fields, so each
 * change can be seen in the stored record. The editor is reached from Home and the album detail,
 * or launched directly with a detail payload, and each child screen's choice comes back through
 * returnResult. After a save, the detail screen and Home are checked again.
 */
package com.melterio.album.view.activity;

import static com.melterio.album.view.fragment.GalleryFragmentTest.child;
import static com.melterio.album.view.fragment.GalleryFragmentTest.data;
import static com.melterio.album.view.fragment.GalleryFragmentTest.list;
import static com.melterio.album.view.fragment.GalleryFragmentTest.pickAndEdit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melterio.album.R;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.view.fragment.GalleryFragmentTest;
import com.melterio.album.view.fragment.MyGalleryChildFragment;
import com.melterio.album.view.fragment.gallery.GalleryChildFragment;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.AlbumApi;
import backend.Backend;
import backend.StickerApi;

public class NewPhotoSynthesisActivityTest extends AlbumScreens {

    @Test
    public void changeCoverBackgroundStickerAndTexts() {
        Backend.User user = signIn("13800000095");
        AlbumApi albums = server().api(AlbumApi.class);
        // The older album's remark 包邮到家 shows up in the remark history offered below.
        albums.addAlbum(user, "旧款", "包邮到家");
        AlbumApi.Album album = albums.addAlbum(user, "秋季新款", "现货");
        // The edited album starts on the first background and the first system sticker, so new
        // choices differ from the stored ones.
        AlbumApi.Background first = albums.backgrounds().get(0);
        album.fields.put("background_id", String.valueOf(first.id));
        album.fields.put("background_image", server().fullUrl(first.image));
        StickerApi.Sticker sticker = server().api(StickerApi.class).stickers(StickerApi.SYSTEM).get(0);
        album.fields.put("map_id", String.valueOf(sticker.id));
        album.fields.put("map_image", server().fullUrl(sticker.image));
        // images must be unchanged by the save, while cover_image must be replaced.
        String images = album.get("images");
        String coverImage = album.get("cover_image");

        HomeActivity home = home();
        RecyclerView list = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        settle(() -> list.getChildCount() == 2);
        // Row 0 opens the album added last, the one the assertions read.
        click(list.getChildAt(0));
        DetailActivity detail = next(home, DetailActivity.class);
        // Kept to detect by identity when the detail rebuilds its pages after the save.
        Fragment oldCover = detail.getSupportFragmentManager().findFragmentById(R.id.fl_detail_content);
        click(detail.findViewById(R.id.edit));
        NewPhotoSynthesisActivity cover = next(detail, NewPhotoSynthesisActivity.class);

        click(cover.findViewById(R.id.tv_synthesis_input_j));
        ((EditText) cover.findViewById(R.id.et_synthesis_input_j)).setText("秋季上新");
        click(cover.findViewById(R.id.tv_synthesis_remake_list));
        tap("包邮到家");

        click(cover.findViewById(R.id.tv_new_photo_synthesis_agin));
        NewPhotoBackgroundActivity2 backgrounds = next(cover, NewPhotoBackgroundActivity2.class);
        click(backgrounds.findViewById(R.id.confirm));
        // confirm before any background is picked only toasts.
        assertEquals("请选择背景图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = backgrounds.findViewById(R.id.mRecyclerView);
        settle(() -> grid.getChildCount() > 2);
        // Item 2 is picked; the save stores backgrounds().get(2).
        click(grid.getChildAt(2));
        click(backgrounds.findViewById(R.id.confirm));
        returnResult(backgrounds, cover);

        click(cover.findViewById(R.id.ll_new_synthesis_tietu_layout));
        GallerySelActivity removal = next(cover, GallerySelActivity.class);
        // The first visit removes the current sticker, and the editor then shows its sticker
        // selection button.
        click(removal.findViewById(R.id.tv_delete));
        returnResult(removal, cover);
        assertTrue(cover.findViewById(R.id.btn_sel).isShown());
        click(cover.findViewById(R.id.ll_new_synthesis_tietu_layout));
        GallerySelActivity stickers = next(cover, GallerySelActivity.class);
        // With no sticker set, the picker's delete button is disabled.
        assertFalse(stickers.findViewById(R.id.tv_delete).isEnabled());
        click(stickers.findViewById(R.id.confirm));
        assertEquals("请选择一张贴图", ShadowToast.getTextOfLatestToast());
        settle(() -> stickers.findViewById(R.id.iv_image) != null);
        // findViewById returns the first iv_image in the tree, a sticker other than the one
        // removed.
        click(stickers.findViewById(R.id.iv_image));
        click(stickers.findViewById(R.id.confirm));
        returnResult(stickers, cover);

        click(cover.findViewById(R.id.tv_new_photo_synthesis_next));
        settle(cover::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("秋季上新", album.get("intro"));
        assertEquals("包邮到家", album.get("remark"));
        assertEquals(server().fullUrl(albums.backgrounds().get(2).image), album.get("background_image"));
        StickerApi.Sticker chosen = server().api(StickerApi.class).sticker(Integer.parseInt(album.get("map_id")));
        assertNotEquals(sticker.id, chosen.id);
        assertEquals(server().fullUrl(chosen.image), album.get("map_image"));
        assertEquals(images, album.get("images"));
        assertNotEquals(coverImage, album.get("cover_image"));

        // The detail reloads: its new pages replace the old ones, so 图册 shows the grid alone.
        settle(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_detail_content) != oldCover);
        click(detail.findViewById(R.id.v_middle));
        ViewGroup pages = detail.findViewById(R.id.fl_detail_content);
        // Exactly one page must be visible, and it must be the last child of the container.
        settle(() -> {
            int shown = 0;
            for (int i = 0; i < pages.getChildCount(); i++) shown += pages.getChildAt(i).isShown() ? 1 : 0;
            return shown == 1 && pages.getChildAt(pages.getChildCount() - 1).isShown();
        });
    }

    @Test
    public void stickerUploadedInThePickerIsAddedOnceAndChosen() throws IOException {
        Backend.User user = signIn("13800000096");
        server().api(AlbumApi.class).addAlbum(user, "秋季新款", "现货");
        ActivityController<HomeActivity> launched = launch();
        HomeActivity home = launched.get();
        View tabs = home.findViewById(R.id.tab_widget);
        // Visiting the sticker tab first creates Home's upload list, which is checked again after
        // Home resumes.
        GalleryFragmentTest.click(tabs, "贴图库");
        settle(() -> child(home, MyGalleryChildFragment.GALLERY_UPLOAD) != null);
        RecyclerView homeMine = list(child(home, MyGalleryChildFragment.GALLERY_UPLOAD));
        GalleryFragmentTest.click(tabs, "图册");
        RecyclerView albums = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        // A row, not the list's empty view.
        settle(() -> albums.getChildCount() == 1 && albums.getChildAt(0).findViewById(R.id.cll_0) != null);
        click(albums.getChildAt(0));
        DetailActivity detail = next(home, DetailActivity.class);
        click(detail.findViewById(R.id.edit));
        NewPhotoSynthesisActivity cover = next(detail, NewPhotoSynthesisActivity.class);
        click(cover.findViewById(R.id.ll_new_synthesis_tietu_layout));
        GallerySelActivity picker = next(cover, GallerySelActivity.class);

        click(picker.findViewById(R.id.upload));
        // GalleryFragmentTest.pickAndEdit completes the upload from the picker.
        pickAndEdit(picker);
        RecyclerView mine = list(child(picker, MyGalleryChildFragment.GALLERY_UPLOAD));
        // Success needs both the 上传成功 toast and exactly one entry in the picker's upload list.
        settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && data(mine).size() == 1);
        // The picker moves to page 1, where the upload list is.
        assertEquals(1, ((ViewPager2) picker.findViewById(R.id.viewPager)).getCurrentItem());
        List<StickerApi.Sticker> own = new ArrayList<>();
        // Only stickers whose ownerId is this user's id are counted, and exactly one must exist.
        for (StickerApi.Sticker s : server().api(StickerApi.class).stickers(StickerApi.MINE)) {
            if (s.ownerId == user.id) own.add(s);
        }
        assertEquals(1, own.size());
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        click(picker.findViewById(R.id.confirm));
        // The picker returns the chosen sticker as a GalleryBean in the "result" extra, carrying
        // the sticker's full image URL.
        GalleryBean chosen = (GalleryBean) shadowOf(picker).getResultIntent().getSerializableExtra("result");
        assertEquals(server().fullUrl(own.get(0).image), chosen.getImage());

        // Home, shown again, lists it once.
        launched.pause().resume();
        settle(() -> data(homeMine).size() == 1);
    }

    @Test
    public void finishAfterAFailedSaveSavesTheChosenPhotosOnce() {
        Backend.User user = signIn("13800000097");
        AlbumApi.Album album = server().api(AlbumApi.class).addAlbum(user, "秋季新款", "现货");
        // Saved before any edit, to check that the retried save leaves choose_images as it was.
        String chosen = album.get("choose_images");
        // The detail comes from the service and is passed straight to the editor, skipping Home
        // and the detail screen.
        BaseResp<ListData> detail = call(cb -> service().detail(album.id, cb));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoSynthesisActivity.class)
                .putExtra("detail", detail.getData()).putExtra("type", 2);
        NewPhotoSynthesisActivity cover = Robolectric.buildActivity(NewPhotoSynthesisActivity.class, intent).setup().get();
        failing("/api/album/save", 1);
        click(cover.findViewById(R.id.tv_new_photo_synthesis_next));
        // The first save fails with 网络繁忙, and a second tap on next saves.
        settle(() -> "网络繁忙".equals(toast()));
        click(cover.findViewById(R.id.tv_new_photo_synthesis_next));
        settle(cover::isFinishing);
        assertEquals(chosen, album.get("choose_images"));
    }

    @Test
    public void recreatedStickerPickerShowsOneGallery() {
        signIn("13800000098");
        ActivityController<GallerySelActivity> picker = Robolectric.buildActivity(GallerySelActivity.class).setup();
        // Recreating the activity restores its fragments, and setup must not add a second gallery
        // on top of them.
        picker.recreate();
        settle(() -> child(picker.get(), GalleryChildFragment.GALLERY_SYS) != null);
        int galleries = 0;
        for (Fragment f : picker.get().getSupportFragmentManager().getFragments()) {
            // Fragments in the content container are counted, and exactly one is expected.
            if (f.getId() == R.id.content) galleries++;
        }
        assertEquals(1, galleries);
    }
}
