/*
 * Drives the category chooser dialog through the UI against the in-process backend: it opens a new
 * album, adds a category, renames it, picks it for the album, then deletes categories. Each step
 * is checked both on screen (rows, toasts, labels) and through AlbumApi. The steps share state:
 * the album and user held in DetailActivityTest's static fields. Each step depends on the one
 * before it, so the order of the taps matters.
 */
package com.melterio.album.view.widgets.dialog;

import static com.melterio.album.view.activity.DetailActivityTest.dialog;
import static com.melterio.album.view.activity.DetailActivityTest.openNew;
import static com.melterio.album.view.activity.DetailActivityTest.tap;
import static com.melterio.album.view.activity.DetailActivityTest.text;
import static com.melterio.album.view.activity.DetailActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.view.activity.DetailActivity;
import com.melterio.album.view.activity.DetailActivityTest;

import org.junit.Test;

import backend.AlbumApi;

public class ChooseCategoryDialogTest extends AppHarness {

    /**
     * Fills the name-input dialog and confirms it, for both adding and renaming a category.
     */
    private static void type(String name) throws InterruptedException {
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.et_category_name)).setText(name);
        tap(input.findViewById(R.id.tv_category_input_confirm));
        Thread.sleep(500); // the rows drop taps within 0.5 s of another
    }

    @Test
    public void addsPicksRenamesAndDeletesCategories() throws InterruptedException {
        DetailActivity detail = openNew("春季新品", "");
        AlbumApi albums = server().api(AlbumApi.class);
        // The category the new album starts in; it becomes empty once the album moves, so it can
        // be deleted later.
        int first = DetailActivityTest.album.categoryId;
        tap(detail.findViewById(R.id.tv_category_label));
        Dialog chooser = dialog();
        RecyclerView rows = chooser.findViewById(R.id.rv_choose_category);
        // A new user starts with exactly one category, so the list begins with one row.
        waitUntil(() -> rows.getChildCount() == 1);

        tap(chooser.findViewById(R.id.tv_choose_category_add));
        type("服装");
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("添加成功", toast());
        // Row names carry their position as a prefix, so the second row reads "2.".
        assertEquals("2.服装", text(rows.getChildAt(1), R.id.tv_name));

        tap(rows.getChildAt(1).findViewById(R.id.tv_edit));
        type("鞋帽");
        waitUntil(() -> text(rows.getChildAt(1), R.id.tv_name).equals("2.鞋帽"));
        int second = albums.categories(DetailActivityTest.user).get(1).id;
        assertEquals("鞋帽", albums.category(second).name);

        tap(rows.getChildAt(1).findViewById(R.id.ll_root));
        waitUntil(() -> text(detail, R.id.tv_category_label).equals("分类：鞋帽"));
        assertEquals(second, DetailActivityTest.album.categoryId);

        tap(detail.findViewById(R.id.tv_category_label));
        RecyclerView again = dialog().findViewById(R.id.rv_choose_category);
        waitUntil(() -> again.getChildCount() == 2);
        // The album now sits in the renamed category, so deleting it is refused with a count of 1.
        tap(again.getChildAt(1).findViewById(R.id.tv_delete));
        waitToast("该分类下还有1个图册");
        // Lets the row tap debounce pass before the next tap.
        Thread.sleep(500);
        tap(again.getChildAt(0).findViewById(R.id.tv_delete));
        // The emptied default category passes the check, so a confirmation dialog appears instead
        // of a toast.
        waitUntil(() -> dialog().findViewById(R.id.tv_dialog_desc) != null);
        assertEquals("确定删除分类“默认分类”吗？", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_desc));
        tap(dialog().findViewById(R.id.tv_dialog_confirm));
        waitUntil(() -> again.getChildCount() == 1);
        assertEquals("删除成功", toast());
        assertNull(albums.category(first));
        // The prefix changes to "1." once the first row is gone, so only the end of the name is
        // checked.
        assertTrue(text(again.getChildAt(0), R.id.tv_name).endsWith("鞋帽"));
    }
}
