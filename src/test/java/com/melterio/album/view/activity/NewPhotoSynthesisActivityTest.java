package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.AlbumApi;
import backend.Backend;
import backend.StickerApi;

public class NewPhotoSynthesisActivityTest extends AlbumScreens {

    @Test
    public void changeCoverBackgroundStickerAndTexts() {
        Backend.User user = signIn("13800000095");
        AlbumApi albums = server().api(AlbumApi.class);
        albums.addAlbum(user, "旧款", "包邮到家");
        AlbumApi.Album album = albums.addAlbum(user, "秋季新款", "现货");
        AlbumApi.Background first = albums.backgrounds().get(0);
        album.fields.put("background_id", String.valueOf(first.id));
        album.fields.put("background_image", server().fullUrl(first.image));
        StickerApi.Sticker sticker = server().api(StickerApi.class).stickers(StickerApi.SYSTEM).get(0);
        album.fields.put("map_id", String.valueOf(sticker.id));
        album.fields.put("map_image", server().fullUrl(sticker.image));
        String images = album.get("images");
        String coverImage = album.get("cover_image");

        HomeActivity home = home();
        RecyclerView list = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        settle(() -> list.getChildCount() == 2);
        click(list.getChildAt(0));
        DetailActivity detail = next(home, DetailActivity.class);
        click(detail.findViewById(R.id.edit));
        NewPhotoSynthesisActivity cover = next(detail, NewPhotoSynthesisActivity.class);

        click(cover.findViewById(R.id.tv_synthesis_input_j));
        ((EditText) cover.findViewById(R.id.et_synthesis_input_j)).setText("秋季上新");
        click(cover.findViewById(R.id.tv_synthesis_remake_list));
        tap("包邮到家");

        click(cover.findViewById(R.id.tv_new_photo_synthesis_agin));
        NewPhotoBackgroundActivity2 backgrounds = next(cover, NewPhotoBackgroundActivity2.class);
        click(backgrounds.findViewById(R.id.confirm));
        assertEquals("请选择背景图片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = backgrounds.findViewById(R.id.mRecyclerView);
        settle(() -> grid.getChildCount() > 2);
        click(grid.getChildAt(2));
        click(backgrounds.findViewById(R.id.confirm));
        returnResult(backgrounds, cover);

        click(cover.findViewById(R.id.ll_new_synthesis_tietu_layout));
        GallerySelActivity removal = next(cover, GallerySelActivity.class);
        click(removal.findViewById(R.id.tv_delete));
        returnResult(removal, cover);
        assertTrue(cover.findViewById(R.id.btn_sel).isShown());
        click(cover.findViewById(R.id.ll_new_synthesis_tietu_layout));
        GallerySelActivity stickers = next(cover, GallerySelActivity.class);
        assertFalse(stickers.findViewById(R.id.tv_delete).isEnabled());
        click(stickers.findViewById(R.id.confirm));
        assertEquals("请选择一张贴图", ShadowToast.getTextOfLatestToast());
        settle(() -> stickers.findViewById(R.id.iv_image) != null);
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
    }
}
