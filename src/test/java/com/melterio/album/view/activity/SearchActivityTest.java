/*
 * Tests home's album search screen: keyword search with its saved history tags, paging, and a
 * date-range search. openSearch() opens the screen from home and keeps the activity and the result
 * adapter in fields. type() enters a keyword and fires the keyboard's search action. Albums are
 * seeded on the test server before the screen opens, and results are checked by album id.
 */
package com.melterio.album.view.activity;

import static com.melterio.album.view.fragment.MainFragmentTest.pass;
import static com.melterio.album.view.fragment.MainFragmentTest.start;
import static com.melterio.album.view.fragment.MainFragmentTest.tap;
import static com.melterio.album.view.fragment.MainFragmentTest.tapRow;
import static com.melterio.album.view.fragment.MainFragmentTest.tappable;
import static com.melterio.album.view.fragment.MainFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.adapter.ListAdapter;
import com.melterio.album.dto.ListData;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import backend.AlbumApi;
import backend.Backend;

public class SearchActivityTest extends AppHarness {

    private Activity search;
    private ListAdapter adapter;

    private void openSearch(Backend.User user) {
        Activity home = home();
        tap(home, R.id.tv_search);
        Intent next = shadowOf(home).getNextStartedActivity();
        // pageType 0 is the plain search from home; the recycle bin opens the same screen with 1.
        assertEquals(0, next.getIntExtra("pageType", -1));
        search = start(next);
        // The adapter belongs to the RecyclerView wrapped inside StaggerdRecyclerView's rv field.
        adapter = (ListAdapter) ((StaggerdRecyclerView) search.findViewById(R.id.mRecyclerView)).rv.getAdapter();
    }

    private void type(String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        // Fires the IME search action, as the keyboard's search key would, rather than clicking a
        // button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> true);
    }

    @Test
    public void searchesByKeywordWithHistoryTags() {
        Backend.User user = signIn("13800000030");
        AlbumApi albums = server().api(AlbumApi.class);
        AlbumApi.Album spring = albums.addAlbum(user, "春季新款", "");
        albums.addAlbum(user, "夏季新款", "");
        openSearch(user);

        // An empty keyword shows no results and is not saved to history.
        type("");
        assertFalse(search.findViewById(R.id.ll_result).isShown());
        assertTrue(ConfigStorage.getInstance().getSearchHistory().isEmpty());

        type("春季");
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(spring.id, adapter.getData().get(0).getId());
        type("夏季");
        waitUntil(() -> adapter.getData().size() == 1 && adapter.getData().get(0).getId() != spring.id);
        // History lists the newest keyword first.
        assertEquals(List.of("夏季", "春季"), ConfigStorage.getInstance().getSearchHistory());

        // The reset button leaves the results and shows the history tags again.
        tap(search, R.id.tv_choose_date_reset);
        assertTrue(search.findViewById(R.id.ll_history).isShown());
        assertEquals(List.of("夏季", "春季"), texts(search.findViewById(R.id.mTagFlowLayout)));
        // Tapping a tag searches again and puts that tag back into the search field.
        tappable(search.findViewById(R.id.mTagFlowLayout), "春季").performClick();
        waitUntil(() -> adapter.getData().size() == 1 && adapter.getData().get(0).getId() == spring.id);
        assertEquals("春季", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        RecyclerView rv = ((StaggerdRecyclerView) search.findViewById(R.id.mRecyclerView)).rv;
        tapRow(rv, 0);
        // A result row opens DetailActivity with the album passed as the serializable "detail"
        // extra.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(spring.id, ((ListData) detail.getSerializableExtra("detail")).getId());

        tap(search, R.id.tv_choose_date_reset);
        // Clearing history empties both the stored list and the tag layout.
        tap(search, R.id.iv_history_clear);
        assertTrue(ConfigStorage.getInstance().getSearchHistory().isEmpty());
        assertTrue(texts(search.findViewById(R.id.mTagFlowLayout)).isEmpty());
    }

    @Test
    public void newKeywordAfterMorePagesStartsAtTheFirstPage() {
        Backend.User user = signIn("13800000032");
        AlbumApi albums = server().api(AlbumApi.class);
        // Twelve matching albums take two pages: the first reply holds 10, and loading more adds
        // the last 2.
        for (int i = 0; i < 12; i++) {
            albums.addAlbum(user, "春季" + i, "");
        }
        AlbumApi.Album summer = albums.addAlbum(user, "夏季新款", "");
        openSearch(user);
        type("春季");
        waitUntil(() -> adapter.getData().size() == 10);
        ((SmartRefreshLayout) search.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        // Moves the clock on so that the load-more started by the refresh layout can run.
        pass(500);
        waitUntil(() -> adapter.getData().size() == 12);

        // Only one album matches "夏季", so it appears only if the new keyword is asked for from
        // page 1 rather than from the page reached before.
        type("夏季");
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(summer.id, adapter.getData().get(0).getId());
    }

    @Test
    public void searchesByDateRange() throws Exception {
        Backend.User user = signIn("13800000031");
        AlbumApi albums = server().api(AlbumApi.class);
        AlbumApi.Album old = albums.addAlbum(user, "春季新款", "");
        // createtime is in seconds: local midnight of 2024-03-10 in milliseconds, divided by 1000,
        // plus 3600 gives one o'clock that morning.
        old.createtime = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-10").getTime() / 1000 + 3600;
        albums.addAlbum(user, "夏季新款", "");
        openSearch(user);

        search.findViewById(R.id.tv_choose_date_start).performClick();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 2 is March; the screen shows it as "2024-03-01".
        from.updateDate(2024, 2, 1);
        from.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !from.isShowing());
        search.findViewById(R.id.tv_choose_date_end).performClick();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        to.updateDate(2024, 2, 31);
        to.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !to.isShowing());
        // Both chosen dates must be shown in the chooser before the search is run.
        assertTrue(texts(search.findViewById(R.id.choose_view)).containsAll(List.of("2024-03-01", "2024-03-31")));

        tap(search, R.id.tv_choose_date_search);
        waitUntil(() -> adapter.getData().size() == 1);
        // Only the album backdated into March falls in the range; the other was created at test
        // time.
        assertEquals(old.id, adapter.getData().get(0).getId());
        // A date-range search adds nothing to the keyword history.
        assertTrue(ConfigStorage.getInstance().getSearchHistory().isEmpty());

        tap(search, R.id.tv_choose_date_reset);
        assertFalse(search.findViewById(R.id.ll_result).isShown());
        assertTrue(search.findViewById(R.id.ll_history).isShown());
    }
}
