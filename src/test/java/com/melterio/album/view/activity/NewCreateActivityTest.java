/*
 * Exercises the create-album screen. One test runs the full flow from Home's center tab through
 * category, intro, remark, photos and watermark to the saved album and its detail. Others cover
 * the next button's checks, retries after failed calls, a missing category and the five-album
 * limit for non-VIP users. Before any screen opens, each test seeds the backend (earlier albums,
 * deleted categories, endpoints made to fail through failing) and the phone gallery. It then
 * drives the UI with the shared AlbumScreens helpers and compares the widgets with what the
 * backend stored. settle waits for each asynchronous load before the next step depends on it.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.PhoneGallery;
import com.melterio.album.R;
import com.melterio.album.adapter.ClassPhotoAdapter;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.AlbumApi;
import backend.Backend;

public class NewCreateActivityTest extends AlbumScreens {

    @Test
    public void createAlbumFromHomeOpensItsDetail() {
        Backend.User user = signIn("13800000081");
        AlbumApi albums = server().api(AlbumApi.class);
        // The earlier album's intro, remark and watermark feed the history lists and suggestions
        // the flow picks from below.
        saveEarlierAlbum(user);
        // Three photos are put into the phone gallery for the picker to offer.
        PhoneGallery.take(3);
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_tab_center));
        NewCreateActivity create = next(home, NewCreateActivity.class);
        TextView category = create.findViewById(R.id.tv_photo_class);
        // The category label fills in asynchronously, and this user's first category is 默认分类.
        settle(() -> "默认分类".contentEquals(category.getText()));

        click(create.findViewById(R.id.tv_photo_class_layout));
        tap("默认分类");
        click(create.findViewById(R.id.tv_history_desc));
        tap("春季新款");
        // Tapping 删除 removes the 包邮 entry from the remark history, and reopening the list confirms
        // it is gone.
        click(create.findViewById(R.id.tv_history_mark));
        tap("删除");
        tap("取消");
        click(create.findViewById(R.id.tv_history_mark));
        assertNull(find("包邮"));
        tap("取消");
        ((EditText) create.findViewById(R.id.et_create_mark)).setText("支持批发");
        RecyclerView grid = create.findViewById(R.id.rv_class_photo_layout);
        // Child 0 is the add tile while the grid holds no photos.
        click(grid.getChildAt(0));
        pickPhotos(create, 3);
        // Three picked photos plus the add tile make four children.
        settle(() -> grid.getChildCount() == 4);
        // The watermark options are visible because the new album starts from the earlier album's
        // settings, which used a watermark.
        assertTrue(create.findViewById(R.id.ll_water_mark).isShown());
        EditText watermark = create.findViewById(R.id.et_create_water_mark);
        // A touch-down on the field opens the suggestion list built from earlier watermarks.
        watermark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View suggestion = shown("美乐图册");
        ListView suggestions = (ListView) suggestion.getParent();
        // performItemClick goes through the ListView, so its item listener fills the field just as
        // a real tap would.
        suggestions.performItemClick(suggestion, suggestions.getPositionForView(suggestion), 0);
        assertEquals("美乐图册", watermark.getText().toString());
        // 居中 is stored as watermark_position "5", while the earlier album had "9", so the saved
        // value shows this choice.
        tap("居中");
        click(create.findViewById(R.id.tv_new_photo_next));
        tap("确定");

        DetailActivity detail = next(create, DetailActivity.class);
        List<AlbumApi.Album> saved = albums.albums(user);
        // The earlier album and the new one make two, and the new one is second in the list.
        assertEquals(2, saved.size());
        AlbumApi.Album album = saved.get(1);
        assertEquals("春季新款", album.get("intro"));
        assertEquals("支持批发", album.get("remark"));
        assertEquals("1", album.get("use_watermark"));
        assertEquals("美乐图册", album.get("watermark_content"));
        assertEquals("5", album.get("watermark_position"));
        assertEquals(3, album.get("images").split(",").length);
        assertEquals(album.get("images"), album.get("choose_images"));
        // A positive width from imageSize shows that a cover image was generated and stored on the
        // server.
        assertTrue(server().imageSize(album.get("cover_image"), -1, -1)[0] > 0);
        assertEquals(albums.categories(user).get(0).id, album.categoryId);
        assertEquals("分类：默认分类", ((TextView) detail.findViewById(R.id.tv_category_label)).getText().toString());
        RecyclerView list = ((StaggerdRecyclerView) home.findViewById(R.id.rv_main)).rv;
        // Home's album list refreshes to hold both albums.
        settle(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * An album saved before, with a watermark: its texts and watermark are in the histories, and
     * a new album starts from its settings.
     */
    private static void saveEarlierAlbum(Backend.User user) {
        Map<String, Object> album = new HashMap<>();
        album.put("id", 0);
        album.put("category_id", server().api(AlbumApi.class).categories(user).get(0).id);
        // The single image is a 40×30 PNG stored on the backend and referenced by its full URL.
        album.put("images", server().fullUrl(server().store("p.png", "image/png", Backend.png(40, 30, 0x3366AA))));
        album.put("intro", "春季新款");
        album.put("remark", "包邮");
        album.put("use_watermark", 1);
        album.put("watermark_content", "美乐图册");
        album.put("watermark_position", "9");
        album.put("watermark_color_percent", "0");
        album.put("watermark_opacity", "80");
        album.put("watermark_font_size", "50");
        call(cb -> service().postNewSave(album, cb));
    }

    @Test
    public void nextChecksPhotosWatermarkAndBackground() {
        signIn("13800000082");
        PhoneGallery.take(1);
        // The random-background call is made to fail, so the last check reaches the background
        // error toast.
        failing("/api/album/getRandomBackground", 1);
        NewCreateActivity create = Robolectric.buildActivity(NewCreateActivity.class).setup().get();
        settle(() -> "默认分类".contentEquals(((TextView) create.findViewById(R.id.tv_photo_class)).getText()));
        click(create.findViewById(R.id.tv_new_photo_next));
        // The checks run in order: photos, then watermark content, then watermark position, then
        // the background.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = create.findViewById(R.id.rv_class_photo_layout);
        click(grid.getChildAt(0));
        pickPhotos(create, 1);
        settle(() -> grid.getChildCount() == 2);
        // This tap turns the watermark on, which makes content and position required.
        click(create.findViewById(R.id.iv_water_mark_check));
        click(create.findViewById(R.id.tv_new_photo_next));
        assertEquals("请输入水印内容", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_create_water_mark)).setText("美乐图册");
        click(create.findViewById(R.id.tv_new_photo_next));
        assertEquals("请选择水印位置", ShadowToast.getTextOfLatestToast());
        tap("居中");
        click(create.findViewById(R.id.tv_new_photo_next));
        assertEquals("随机背景获取失败，请退出页面重试！", ShadowToast.getTextOfLatestToast());

        // A quick second tap on the photo's delete, before the grid is laid out again.
        View delete = grid.getChildAt(0).findViewById(R.id.iv_image_dele);
        delete.performClick();
        delete.performClick();
        settle(() -> grid.getChildCount() == 1);
        // After the double tap, only the add tile, marked by the image path "add", is left: one
        // photo was removed and the tile survived.
        assertEquals("add", ((ClassPhotoAdapter) grid.getAdapter()).getData().get(0).getImgPath());
    }

    /**
     * The same photo picked twice, with a watermark, after failed VIP checks; the first save
     * fails.
     */
    @Test
    public void nextAfterAFailedSaveSavesTheAlbumOnce() {
        Backend.User user = signIn("13800000085");
        PhoneGallery.take(1);
        // The VIP-info call fails twice and the first save fails once; the flow must still finish
        // with a single album.
        failing("/api/user/vipInfo", 2);
        failing("/api/album/save", 1);
        NewCreateActivity create = Robolectric.buildActivity(NewCreateActivity.class).setup().get();
        settle(() -> "默认分类".contentEquals(((TextView) create.findViewById(R.id.tv_photo_class)).getText()));
        RecyclerView grid = create.findViewById(R.id.rv_class_photo_layout);
        // The same single gallery photo is picked twice, each time through the add tile at index
        // pick - 1.
        for (int pick = 1; pick <= 2; pick++) {
            click(grid.getChildAt(pick - 1));
            pickPhotos(create, 1);
            // A final copy of pick, so the lambda can capture it.
            int photos = pick;
            settle(() -> grid.getChildCount() == photos + 1);
        }
        click(create.findViewById(R.id.iv_water_mark_check));
        ((EditText) create.findViewById(R.id.et_create_water_mark)).setText("美乐图册");
        tap("居中");
        click(create.findViewById(R.id.tv_new_photo_next));
        tap("确定");
        // The failed save shows 网络繁忙, and the second tap on next retries it.
        settle(() -> "网络繁忙".equals(toast()));
        click(create.findViewById(R.id.tv_new_photo_next));
        tap("确定");

        next(create, DetailActivity.class);
        AlbumApi.Album album = server().api(AlbumApi.class).albums(user).get(0);
        // Both picks are kept, and the stored images match choose_images.
        assertEquals(2, album.get("images").split(",").length);
        assertEquals(album.get("images"), album.get("choose_images"));
    }

    @Test
    public void nextWithoutCategoryAsksForOne() {
        Backend.User user = signIn("13800000083");
        int only = server().api(AlbumApi.class).categories(user).get(0).id;
        // The user's only category is deleted, so the screen has none to offer.
        call(cb -> service().categoryDel(only, cb));
        ActivityController<NewCreateActivity> started = Robolectric.buildActivity(NewCreateActivity.class);
        // The list field is read before setup so the wait below can spot its replacement by
        // identity.
        Object before = ReflectionHelpers.getField(started.get(), "mNewPhotoBeanList");
        NewCreateActivity create = started.setup().get();
        // With no category the replies leave the label as it was, so the wait is for the new list.
        settle(() -> ReflectionHelpers.getField(create, "mNewPhotoBeanList") != before);
        assertEquals("请选择分类", ((TextView) create.findViewById(R.id.tv_photo_class)).getText().toString());
        click(create.findViewById(R.id.tv_new_photo_next));
        // next refuses to go on without a category.
        assertEquals("请选择图册类别", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOffersVipInsteadOfASixthAlbum() {
        Backend.User user = signIn("13800000084");
        // Five albums are the most a non-VIP user may keep, as the dialog below says, so the
        // center tab shows that dialog instead of opening the create screen.
        for (int i = 0; i < 5; i++) {
            server().api(AlbumApi.class).addAlbum(user, "图册" + i, "");
        }
        HomeActivity home = home();
        click(home.findViewById(R.id.tv_tab_center));
        shown("普通用户最多可保存5个图册（含回收站），开通VIP可保存更多图册");
        tap("开通VIP");
        next(home, MemberActivity.class);
    }
}
