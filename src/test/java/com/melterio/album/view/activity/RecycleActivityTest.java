/*
 * Exercises the album recycle bin, reached from home's "我的" tab, together with its search screen
 * opened in recycle-bin mode. openRecycleBin() seeds three albums, soft-deletes two of them
 * through the service, and then navigates to the bin, checking the intent on the way. The tests
 * select rows to show the delete bar, then restore or purge, and check both the adapter contents
 * and the server's album records. Helpers such as start, tap, tapRow and texts come from
 * MainFragmentTest.
 */
package com.melterio.album.view.activity;

import static com.melterio.album.view.fragment.MainFragmentTest.start;
import static com.melterio.album.view.fragment.MainFragmentTest.tap;
import static com.melterio.album.view.fragment.MainFragmentTest.tapInDialog;
import static com.melterio.album.view.fragment.MainFragmentTest.tapRow;
import static com.melterio.album.view.fragment.MainFragmentTest.tapTab;
import static com.melterio.album.view.fragment.MainFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.dto.ListData;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.AlbumApi;
import backend.Backend;

public class RecycleActivityTest extends AppHarness {

    private AlbumApi albums;
    private AlbumApi.Album spring;
    private AlbumApi.Album summer;

    /**
     * Leaves the fields spring and summer pointing at the two deleted albums; the third album
     * stays live and must never appear in the bin.
     */
    private Activity openRecycleBin() {
        Backend.User user = signIn("13800000040");
        albums = server().api(AlbumApi.class);
        spring = albums.addAlbum(user, "春季新款", "");
        summer = albums.addAlbum(user, "夏季新款", "");
        albums.addAlbum(user, "秋季新款", "");
        String token = ConfigStorage.getInstance().getToken();
        // The ids are sent as one comma-joined string with a trailing comma, e.g. "5,6,".
        call(cb -> service().mainDel(token, spring.id + "," + summer.id + ",", cb));

        Activity home = home();
        tapTab(home, "我的");
        tap(home, R.id.iv_usually_4);
        // Checks that the fourth shortcut on "我的" starts RecycleActivity before launching that
        // intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecycleActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    @Test
    public void restoresAndPurgesAlbums() {
        Activity bin = openRecycleBin();
        RecyclerView rv = ((StaggerdRecyclerView) bin.findViewById(R.id.rv_main)).rv;
        ListAdapter adapter = (ListAdapter) rv.getAdapter();
        // The chooser lists the categories of the screen's other first reply.
        Fragment page = ((RecycleActivity) bin).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Both waits are needed: the two deleted albums must be listed, and the page's "datas"
        // field, read by reflection, must be filled before the chooser has entries.
        waitUntil(() -> adapter.getData().size() == 2 && !((List<?>) ReflectionHelpers.getField(page, "datas")).isEmpty());
        // The delete bar stays hidden until a row is selected.
        assertFalse(bin.findViewById(R.id.ll_delete).isShown());
        // A reference to the current list is kept, so the wait below can notice by identity when
        // the adapter swaps in a new one.
        List<ListData> all = adapter.getData();
        tap(bin, R.id.tv_drop_mark);
        tapInDialog("默认分类");
        waitUntil(() -> adapter.getData() != all);
        // Both deleted albums belong to "默认分类", so filtering by it still shows two.
        assertEquals(2, adapter.getData().size());
        assertTrue(texts(bin.findViewById(R.id.tv_drop_mark)).contains("默认分类"));

        tapRow(rv, 0);
        assertTrue(bin.findViewById(R.id.ll_delete).isShown());
        // tv_del_2 and then tv_del_4 restore the selected row; the selected first row is summer,
        // whose deletetime returns to 0.
        tap(bin, R.id.tv_del_2);
        tap(bin, R.id.tv_del_4);
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("恢复成功，请在首页查看。", toast());
        assertEquals(0, summer.deletetime);

        tapRow(rv, 0);
        // tv_del_1 asks for confirmation and names the count of selected albums, here 1.
        tap(bin, R.id.tv_del_1);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您是否彻底删除该1个图册\n彻底删除后分享链接也会失效"));
        tapInDialog("确定");
        waitUntil(() -> adapter.getData().isEmpty());
        // A purge removes the album from the server entirely, unlike a restore, which only clears
        // deletetime.
        assertNull(albums.album(spring.id));
        // Once the list is empty, nothing is selected and the delete bar hides again.
        assertFalse(bin.findViewById(R.id.ll_delete).isShown());
    }

    @Test
    public void searchesTheRecycleBinAndRestores() {
        Activity bin = openRecycleBin();
        tap(bin, R.id.tv_search);
        Intent next = shadowOf(bin).getNextStartedActivity();
        // pageType 1 opens search over the bin; home's search uses 0.
        assertEquals(1, next.getIntExtra("pageType", -1));
        Activity search = start(next);
        RecyclerView rv = ((StaggerdRecyclerView) search.findViewById(R.id.mRecyclerView)).rv;
        ListAdapter adapter = (ListAdapter) rv.getAdapter();
        EditText field = search.findViewById(R.id.et_search);
        // "春季" matches only spring among the deleted albums.
        field.setText("春季");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(spring.id, adapter.getData().get(0).getId());

        tapRow(rv, 0);
        assertTrue(search.findViewById(R.id.ll_delete).isShown());
        tap(search, R.id.tv_del_2);
        tap(search, R.id.tv_del_4);
        waitUntil(() -> adapter.getData().isEmpty());
        assertEquals("恢复成功，请在首页查看。", toast());
        assertEquals(0, spring.deletetime);
        // A restore from search also sets the album's restored flag on the server.
        assertTrue(spring.restored);
    }
}
