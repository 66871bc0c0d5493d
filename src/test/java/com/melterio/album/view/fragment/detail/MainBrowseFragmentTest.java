/*
 * Robolectric tests of the browse counts on an album's detail screen, using helpers from
 * DetailActivityTest. openViewed signs in a user, VIP or not, and creates an album with three
 * views before opening it. Two views come from one named viewer in the same region a minute apart,
 * and one anonymous view is a day earlier. A non-VIP tap on the browse control brings an upgrade
 * dialog that leads to MemberActivity. A VIP sees totals by region and by day and the red dot
 * cleared, and after rotation the total view appears just once.
 */
package com.melterio.album.view.fragment.detail;

import static com.melterio.album.view.activity.DetailActivityTest.controller;
import static com.melterio.album.view.activity.DetailActivityTest.dialog;
import static com.melterio.album.view.activity.DetailActivityTest.open;
import static com.melterio.album.view.activity.DetailActivityTest.tap;
import static com.melterio.album.view.activity.DetailActivityTest.text;
import static com.melterio.album.view.activity.DetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.view.activity.DetailActivity;
import com.melterio.album.view.activity.MemberActivity;

import org.junit.Test;

import java.util.stream.Stream;

import backend.AlbumApi;
import backend.Backend;

public class MainBrowseFragmentTest extends AppHarness {

    private AlbumApi.Album album;

    private DetailActivity openViewed(boolean vip) {
        Backend.User user = signIn("13800000012");
        // 0 means no VIP; otherwise the expiry is 30 days from now, in seconds.
        user.vipExpire = vip ? System.currentTimeMillis() / 1000 + 86400 * 30 : 0;
        Backend.User viewer = server().newUser();
        viewer.nickname = "用户" + viewer.id;
        AlbumApi albums = server().api(AlbumApi.class);
        album = albums.addAlbum(user, "春季新品", "");
        long now = System.currentTimeMillis() / 1000;
        albums.addView(album, viewer, "浙江 杭州", now);
        albums.addView(album, viewer, "浙江 杭州", now - 60);
        // A null viewer a day back adds the second region and the second day; the expected figures
        // are total 3, 浙江 杭州 2 and 广东 深圳 1, and days of 2 and 1.
        albums.addView(album, null, "广东 深圳", now - 86400);
        return open(album);
    }

    private static <T extends Fragment> View view(DetailActivity detail, Class<T> type) {
        // Child fragments are searched too, and the first match's view is returned once one
        // exists.
        waitUntil(() -> children(detail).anyMatch(type::isInstance));
        return children(detail).filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * The screen's fragments and theirs.
     */
    private static Stream<Fragment> children(DetailActivity detail) {
        return detail.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> Stream.concat(Stream.of(f), f.getChildFragmentManager().getFragments().stream()));
    }

    private static String dayTags(RecyclerView days) {
        for (int i = 0; i < days.getChildCount(); i++) {
            View detail = days.getChildAt(i).findViewById(R.id.ll_detail);
            // Returns the texts of the first day row whose detail is visible, joined by |, or ""
            // when none is expanded.
            if (detail.getVisibility() == View.VISIBLE) {
                return String.join("|", texts(detail));
            }
        }
        return "";
    }

    @Test
    public void nonVipIsAskedToUpgrade() {
        DetailActivity detail = openViewed(false);
        tap(detail.findViewById(R.id.v_right));
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertEquals("升级VIP可查看浏览量", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_desc));
        tap(dialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(MemberActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After the dialog the controller and the red dot stay visible, since a non-VIP sees no
        // counts.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.controller).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_red_drop).getVisibility());
    }

    @Test
    public void vipSeesTotalsByRegionAndDays() {
        DetailActivity detail = openViewed(true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_red_drop).getVisibility());
        tap(detail.findViewById(R.id.v_right));
        View total = view(detail, BrowseTotalFragment.class);
        waitUntil(() -> text(total, R.id.tv_browse_count).equals("3"));
        RecyclerView regions = total.findViewById(R.id.mChartRecyclerView);
        waitUntil(() -> regions.getChildCount() == 2);
        assertEquals("浙江 杭州", text(regions.getChildAt(0), R.id.tv_city));
        assertEquals("2", text(regions.getChildAt(0), R.id.tv_count));
        assertEquals("广东 深圳", text(regions.getChildAt(1), R.id.tv_city));
        // Seeing the totals clears the red dot, and the server marks all three views as seen.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_red_drop).getVisibility());
        waitUntil(() -> album.viewsSeen == 3);

        tap(detail.findViewById(R.id.tv_daily));
        RecyclerView days = view(detail, BrowseDailyFragment.class).findViewById(R.id.mChartRecyclerView);
        waitUntil(() -> days.getChildCount() == 2);
        assertEquals("2", text(days.getChildAt(0), R.id.tv_count));
        assertEquals("1", text(days.getChildAt(1), R.id.tv_count));
        // Tapping the first day expands it; the pattern expects two tags, one per view that day,
        // each a time, 用户 with digits, and the region.
        tap(days.getChildAt(0).findViewById(R.id.ll_content));
        waitUntil(() -> !dayTags(days).isEmpty());
        String tags = dayTags(days);
        assertTrue(tags, tags.matches("\\d\\d:\\d\\d 用户\\d+ 浙江 杭州\\|\\d\\d:\\d\\d 用户\\d+ 浙江 杭州"));
    }

    @Test
    public void browseComesBackOnceAfterRotation() {
        DetailActivity detail = openViewed(true);
        tap(detail.findViewById(R.id.v_right));
        View total = view(detail, BrowseTotalFragment.class);
        waitUntil(() -> text(total, R.id.tv_browse_count).equals("3"));
        // recreate replaces the activity, so the next tap and lookup go through controller.get().
        controller.recreate();
        tap(controller.get().findViewById(R.id.v_right));
        View again = view(controller.get(), BrowseTotalFragment.class);
        waitUntil(() -> text(again, R.id.tv_browse_count).equals("3"));
        // A single child in its parent shows the total view was not added twice on restore.
        assertEquals(1, ((ViewGroup) again.getParent()).getChildCount());
    }
}
