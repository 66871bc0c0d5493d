/*
 * Drives the person-zone screen in Robolectric against the in-process test server, as a signed-in
 * user viewing one poster's moments. The @Before method creates that poster and a single moment,
 * and open() then launches the screen for the poster and waits for the first row. Each test then
 * taps views in that row and checks two things: what the UI shows, and what the server's moment or
 * complaint records hold. The fields are reassigned per test, and open() must run before icon() or
 * any use of list.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.dto.ZoneBean;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.utils.VisitorChecker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.AlbumApi;
import backend.Backend;
import backend.MomentApi;

public class PersonZoneActivityTest extends AppHarness {

    private Backend.User poster;
    private MomentApi.Moment moment;
    private PersonZoneActivity activity;
    private RecyclerView list;

    @Before
    public void sharedAlbum() {
        // A fresh user per test; the nickname is what open() passes as the title and what the
        // row's name shows.
        poster = server().newUser();
        poster.nickname = "小王";
        // Posts one moment from a new album with location "杭州", so the zone starts with exactly
        // one row.
        moment = server().api(MomentApi.class).post(poster,
                server().api(AlbumApi.class).addAlbum(poster, "春装上新", "货号 A1"), "杭州");
    }

    /** Opened as ZoneChildFragment and UserLikeAdapter open it, for the poster. */
    private View open() {
        // The "title" and "uid" extras are the only inputs the screen gets; the title bar shows
        // the title as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonZoneActivity.class)
                .putExtra("title", poster.nickname).putExtra("uid", poster.id);
        // setup() runs the whole create/start/resume lifecycle, so the first page request is
        // already sent.
        activity = Robolectric.buildActivity(PersonZoneActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.content_list);
        // The list's only child can be a view with no tv_name (as after the delete in
        // collectsAPostAndDeletesMyOwn), so the wait also needs the name view to exist before the
        // row counts as a post.
        waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        return list.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the drawable resource id through Robolectric's shadow, so the test can compare icons
     * by resource; it always looks at the first row.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) list.getChildAt(0).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePostsAndLikesAndUnlikesOne() {
        // Each test signs in with its own phone number, so its user differs from the poster and
        // from other tests' users.
        Backend.User me = signIn("13800000011");
        View row = open();
        assertEquals("小王", ((TextView) activity.findViewById(R.id.titleBar).findViewById(R.id.tv_title_nav_title)).getText().toString());
        assertEquals("小王", text(row, R.id.tv_name));
        assertEquals("杭州", text(row, R.id.tv_location));
        // "刚刚" is the label for a moment posted moments ago, which the @Before method guarantees.
        assertEquals("刚刚", text(row, R.id.tv_time));
        // The complaint link shows because the viewer is not the poster; the own-post case in
        // collectsAPostAndDeletesMyOwn expects GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_complaint).getVisibility());

        // The row is looked up again after each tap, because the list may rebind it when the like
        // count changes.
        row.findViewById(R.id.iv_zan).performClick();
        waitUntil(() -> "1".equals(text(list.getChildAt(0), R.id.tv_num)));
        // A like is recorded under the liker's id and also marked unseen for the poster.
        assertTrue(moment.likes.containsKey(me.id) && moment.unseen.contains(me.id));

        // Tapping the count toggles the like off again, which clears both the like and its unseen
        // mark.
        list.getChildAt(0).findViewById(R.id.tv_num).performClick();
        waitUntil(() -> "0".equals(text(list.getChildAt(0), R.id.tv_num)));
        assertTrue(moment.likes.isEmpty() && moment.unseen.isEmpty());
    }

    @Test
    public void showsOnlyTheTappedCategory() {
        signIn("13800000016");
        open();
        // Posted after the screen opened, so it only shows up when the category strip triggers a
        // fresh load.
        AlbumApi.Album album = server().api(AlbumApi.class).addAlbum(poster, "新品", "");
        // The new album's category field is set so that only the strip entry at position 2 should
        // match it.
        album.fields.put("map_id", "4");
        server().api(MomentApi.class).post(poster, album, "上海");
        RecyclerView strip = activity.findViewById(R.id.category_list);
        waitUntil(() -> strip.getChildCount() == 5);
        // Selecting that entry must leave only the "上海" moment; going back to position 0 shows
        // both moments again.
        strip.getChildAt(2).performClick();
        waitUntil(() -> list.getChildCount() == 1 && "上海".equals(text(list.getChildAt(0), R.id.tv_location)));
        strip.getChildAt(0).performClick();
        waitUntil(() -> list.getChildCount() == 2);
    }

    @Test
    public void complainsAboutAPost() {
        Backend.User me = signIn("13800000012");
        open().findViewById(R.id.tv_complaint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.tv_complaint_submit).performClick();
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());

        RadioGroup reasons = dialog.findViewById(R.id.rg_complaint);
        // Choosing the second radio button plus typed text yields the stored reason "广告营销：刷屏",
        // that is, the button label and the text joined by "：".
        reasons.getChildAt(1).performClick();
        ((EditText) dialog.findViewById(R.id.et_complaint)).setText("刷屏");
        dialog.findViewById(R.id.tv_complaint_submit).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("投诉成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        MomentApi.Complaint complaint = server().api(MomentApi.class).complaints().get(0);
        assertEquals(me.id, complaint.userId);
        assertEquals(moment.id, complaint.momentId);
        assertEquals("广告营销：刷屏", complaint.reason);
    }

    @Test
    public void moreMenuComplainsOrHidesThePostFromTheFeed() {
        signIn("13800000013");
        View row = open();
        // The more menu's views are looked up in the window's decor view rather than in the row.
        row.findViewById(R.id.tv_more).performClick();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.tv_more_complain).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rg_complaint) != null);
        // The complaint dialog is dismissed so that the second menu opening starts clean.
        ShadowDialog.getLatestDialog().dismiss();

        row.findViewById(R.id.tv_more).performClick();
        decor.findViewById(R.id.tv_more_no_like).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the hide action the menu has closed, so its views are no longer in the decor view.
        assertTrue(decor.findViewById(R.id.tv_more_no_like) == null);
        // Fetches page 1 of the feed directly through the service; an empty result shows the
        // hidden moment is excluded for this user.
        BaseResp<List<ZoneBean>> feed = call(cb -> service().memontList("", "", 1, cb));
        assertTrue(feed.getData().isEmpty());
    }

    @Test
    public void collectsAPostAndDeletesMyOwn() {
        Backend.User me = signIn("13800000015");
        open().findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "收藏成功，请到贴图库-我的收藏中查看".equals(ShadowToast.getTextOfLatestToast()));
        // A successful collect switches the row's icon to the collected drawable; tapping it again
        // switches it back.
        assertEquals(R.mipmap.ic_gallery_coll_y, icon(R.id.iv_collect));
        list.getChildAt(0).findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> icon(R.id.iv_collect) == R.mipmap.ic_gallery_coll_n);

        // Reassigning poster and moment makes the next open() show the signed-in user's own zone
        // with a post of their own.
        poster = me;
        moment = server().api(MomentApi.class).post(me, server().api(AlbumApi.class).addAlbum(me, "我的图册", ""), "");
        View row = open();
        // On one's own post the complaint link is hidden and the delete link is offered instead.
        assertEquals(View.GONE, row.findViewById(R.id.tv_complaint).getVisibility());
        row.findViewById(R.id.tv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除吗？", ((TextView) confirm.findViewById(R.id.tv_dialog_desc)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deletion is soft: the server stamps deletetime rather than dropping the moment.
        assertTrue(moment.deletetime > 0);
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.tv_name) == null);
    }

    @Test
    public void aVisitorIsAskedToLogInFirst() {
        signIn("13800000014");
        // The visitor flag is set after sign-in, so the like tap must be gated by the flag alone.
        StoreUtils.put(VisitorChecker.KEY_VISITOR, true);
        open().findViewById(R.id.iv_zan).performClick();
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_desc)).getText().toString());
        // Lets queued work run once, so that a like request, if one had been sent, would reach the
        // server before the check below.
        waitUntil(() -> true);
        assertFalse(moment.likes.size() > 0);
    }
}
