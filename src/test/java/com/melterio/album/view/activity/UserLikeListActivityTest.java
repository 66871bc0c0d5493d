/*
 * Checks the screen that lists who liked one of the signed-in user's moments, opened with the
 * moment's id. Two other users like the post first. Opening the screen must list both likers,
 * newest first, and clear the moment's unseen marks on the server. Tapping a liker's avatar then
 * opens that liker's person zone.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.AlbumApi;
import backend.Backend;
import backend.MomentApi;

public class UserLikeListActivityTest extends AppHarness {

    @Test
    public void showsTheLikersClearsTheRedPointAndOpensALiker() {
        Backend.User me = signIn("13800000021");
        MomentApi moments = server().api(MomentApi.class);
        MomentApi.Moment moment = moments.post(me, server().api(AlbumApi.class).addAlbum(me, "新品", ""), "");
        Backend.User first = server().newUser();
        first.nickname = "阿甲";
        Backend.User second = server().newUser();
        second.nickname = "阿乙";
        moments.like(first, moment);
        moments.like(second, moment);
        // Each like from another user adds an unseen mark, which the screen is expected to clear.
        assertEquals(2, moment.unseen.size());

        // As ZoneChildFragment starts it from the like area of my post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLikeListActivity.class).putExtra("id", moment.id);
        UserLikeListActivity activity = Robolectric.buildActivity(UserLikeListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The wait covers both the two rows and the cleared unseen set, since clearing happens
        // when the list is loaded.
        waitUntil(() -> list.getChildCount() == 2 && moment.unseen.isEmpty());
        assertEquals("点赞列表", ((TextView) activity.findViewById(R.id.titleBar).findViewById(R.id.tv_title_nav_title)).getText().toString());
        // The later liker, 阿乙, is listed first.
        assertEquals("阿乙", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("阿甲", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("刚刚", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());

        // The avatar tap passes the liker's id as "uid" and their nickname as "title", the extras
        // PersonZoneActivity reads.
        list.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonZoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.id, next.getIntExtra("uid", 0));
        assertTrue("阿甲".equals(next.getStringExtra("title")));
    }
}
