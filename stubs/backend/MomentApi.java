// The backend replacement (see Backend): the circle, /api/moment/*. A moment is an album shared to it
// (AlbumApi's shareMoment), kept as it was then; likes with their red dots, collections (shown as
// stickers), dislikes and complaints.
package backend;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.matches;
import static backend.Backend.now;
import static backend.Backend.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MomentApi {

    public static class Moment {
        public final int id;
        public final int userId;
        public final int albumId;
        public final String shareId;
        public final int categoryId;
        public final String categoryName;
        public final String cover;
        public final int[] coverSize;
        public final int mapId;
        public final String mapImage;
        public final String intro;
        public final String remark;
        public final String place;
        public final long createtime = now();
        public long deletetime;
        /**
         * user → when liked.
         */
        public final Map<Integer, Long> likes = new LinkedHashMap<>();
        /**
         * Likers the owner hasn't seen yet (the red dot).
         */
        public final Set<Integer> unseen = new HashSet<>();

        Moment(int id, int userId, AlbumApi.Album album, String categoryName, int[] coverSize, String place) {
            this.id = id;
            this.userId = userId;
            this.albumId = album.id;
            this.shareId = album.shareId;
            this.categoryId = album.categoryId;
            this.categoryName = categoryName;
            this.cover = album.get("cover_image");
            this.coverSize = coverSize;
            this.mapId = AlbumApi.number(album.get("map_id"));
            this.mapImage = album.get("map_image");
            this.intro = album.get("intro");
            this.remark = album.get("remark");
            this.place = place == null ? "" : place;
        }
    }

    public static class Complaint {
        public final int userId;
        public final int momentId;
        public final String reason;

        Complaint(int userId, int momentId, String reason) {
            this.userId = userId;
            this.momentId = momentId;
            this.reason = reason;
        }
    }

    private final Backend server;
    private final Map<Integer, Moment> moments = new LinkedHashMap<>();
    /**
     * user → moment id → when collected.
     */
    private final Map<Integer, Map<Integer, Long>> collects = new HashMap<>();
    private final Map<Integer, Set<Integer>> dislikes = new HashMap<>();
    private final List<Complaint> complaints = new ArrayList<>();
    /**
     * Users who have opened the circle.
     */
    private final Set<Integer> visited = new HashSet<>();

    MomentApi(Backend server) {
        this.server = server;
        String m = "/api/moment/";
        server.route(m + "list", true, c -> list(c, "all"));
        server.route(m + "myList", true, c -> list(c, "mine"));
        server.route(m + "myLikeList", true, c -> list(c, "liked"));
        server.route(m + "otherUserList", true, c -> list(c, "user"));
        server.route(m + "like", true, c -> like(c, true));
        server.route(m + "cancelLike", true, c -> like(c, false));
        server.route(m + "collect", true, c -> collect(c, true));
        server.route(m + "cancelCollect", true, c -> collect(c, false));
        server.route(m + "collectList", true, this::collectList);
        server.route(m + "delMine", true, this::delMine);
        server.route(m + "complaint", true, this::complaint);
        server.route(m + "dislike", true, this::dislike);
        server.route(m + "likeUserList", true, this::likeUserList);
        server.route(m + "clearRedPoint", true, this::clearRedPoint);
        server.route(m + "redPoint", true, this::redPoint);
    }

    // ---- test hooks and what other domains ask ----

    /**
     * The album as a new moment of its owner (no quota: AlbumApi's shareMoment checks that).
     */
    public Moment post(Backend.User user, AlbumApi.Album album, String place) {
        synchronized (server) {
            AlbumApi.Category category = server.api(AlbumApi.class).category(album.categoryId);
            Moment moment = new Moment(moments.size() + 1, user.id, album, category == null ? "" : category.name,
                    server.imageSize(album.get("cover_image"), 600, 960), place);
            moments.put(moment.id, moment);
            return moment;
        }
    }

    /**
     * Test hook: the user likes the moment.
     */
    public void like(Backend.User user, Moment moment) {
        synchronized (server) {
            moment.likes.put(user.id, now());
            if (user.id != moment.userId) {
                moment.unseen.add(user.id);
            }
        }
    }

    public List<Complaint> complaints() {
        synchronized (server) {
            return new ArrayList<>(complaints);
        }
    }

    /**
     * Whether the album is in the circle now.
     */
    public boolean shared(AlbumApi.Album album) {
        synchronized (server) {
            for (Moment moment : moments.values()) {
                if (moment.albumId == album.id && live(moment)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Albums the user has shared to the circle today.
     */
    public int sharedToday(Backend.User user) {
        synchronized (server) {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            int count = 0;
            for (Moment moment : moments.values()) {
                count += moment.userId == user.id && moment.createtime >= midnight.getTimeInMillis() / 1000 ? 1 : 0;
            }
            return count;
        }
    }

    // ---- replies ----

    private Map<String, Object> json(Moment moment, int viewerId) {
        Backend.User owner = server.user(moment.userId);
        Map<String, Object> user = map("id", moment.userId, "nickname", owner == null ? "已注销用户" : owner.nickname,
                "avatar", owner == null ? "" : owner.avatar, "is_vip", owner != null && owner.isVip() ? 1 : 0);
        int collectCount = 0;
        for (Map<Integer, Long> collected : collects.values()) {
            collectCount += collected.containsKey(moment.id) ? 1 : 0;
        }
        return map("id", moment.id, "share_id", moment.shareId, "album_id", moment.albumId, "user_id", moment.userId,
                "category_id", moment.categoryId, "cover_image", moment.cover, "location", moment.place,
                "map_id", moment.mapId, "map_image", moment.mapImage, "intro", moment.intro, "remark", moment.remark,
                "like_count", moment.likes.size(), "collect_count", collectCount,
                "red_point_count", viewerId == moment.userId ? moment.unseen.size() : 0, "top_time", 0,
                "is_user_delete", moment.deletetime > 0 ? 1 : 0, "user_delete_time", moment.deletetime,
                "is_admin_delete", 0, "admin_delete_time", 0, "admin_delete_reason", "",
                "createtime", moment.createtime, "updatetime", moment.deletetime > 0 ? moment.deletetime : moment.createtime,
                "is_collect", collectsOf(viewerId).containsKey(moment.id) ? 1 : 0,
                "is_like", moment.likes.containsKey(viewerId) ? 1 : 0, "moment_user", user, "user", user, "is_top", 0,
                "category", map("id", moment.categoryId, "name", moment.categoryName, "order_index", 0,
                        "category_type", "album", "user_id", moment.userId, "admin_id", 0, "createtime", 0, "updatetime", 0),
                "top_time_text", "", "user_delete_time_text", "", "admin_delete_time_text", "",
                "country", "", "province", "", "city", moment.place,
                "imagewidth", String.valueOf(moment.coverSize[0]), "imageheight", String.valueOf(moment.coverSize[1]));
    }

    private Map<Integer, Long> collectsOf(int userId) {
        return collects.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private boolean live(Moment moment) {
        return moment.deletetime == 0 && server.user(moment.userId) != null;
    }

    /**
     * "all" (the feed, without what the user disliked), "mine", "user" (user_id's) or "liked".
     */
    private Object list(Backend.Call c, String which) {
        Backend.User user = c.user();
        visited.add(user.id);
        int other = c.intParam("user_id", 0);
        List<Moment> found = new ArrayList<>();
        for (Moment moment : moments.values()) {
            Backend.User owner = server.user(moment.userId);
            boolean in = which.equals("liked") ? moment.likes.containsKey(user.id)
                    : live(moment) && (which.equals("all") ? !dislikes.getOrDefault(user.id, new HashSet<>()).contains(moment.id)
                    : moment.userId == (which.equals("mine") ? user.id : other));
            if (in && inCategory(c, server.api(StickerApi.class).sticker(moment.mapId)) && matches(c.param("keyword"), moment.intro, moment.remark, moment.categoryName, owner == null ? "" : owner.nickname)) {
                found.add(moment);
            }
        }
        found.sort(which.equals("liked") ? Comparator.comparingLong((Moment k) -> k.likes.get(user.id)).thenComparingInt(k -> k.id).reversed()
                : Comparator.comparingLong((Moment k) -> k.createtime).thenComparingInt(k -> k.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Moment moment : c.paged(found, 10)) {
            list.add(json(moment, user.id));
        }
        return ok("操作成功", list);
    }

    private Moment moment(Backend.Call c, boolean liveOnly) {
        Moment moment = moments.get(c.intParam("id", 0));
        return moment == null || liveOnly && !live(moment) ? null : moment;
    }

    private Object like(Backend.Call c, boolean on) {
        Backend.User user = c.user();
        Moment moment = moment(c, on);
        if (moment == null) {
            return fail("该内容不存在或已被删除");
        }
        if (on == moment.likes.containsKey(user.id)) {
            return fail(on ? "已经点过赞了" : "还没有点赞");
        }
        if (on) {
            like(user, moment);
        } else {
            moment.likes.remove(user.id);
            moment.unseen.remove(user.id);
        }
        return ok(on ? "点赞成功" : "已取消点赞", null);
    }

    private Object collect(Backend.Call c, boolean on) {
        Backend.User user = c.user();
        Moment moment = moment(c, on);
        if (moment == null) {
            return fail("该内容不存在或已被删除");
        }
        if (on == collectsOf(user.id).containsKey(moment.id)) {
            return fail(on ? "已经收藏过了" : "还没有收藏");
        }
        if (on) {
            collectsOf(user.id).put(moment.id, now());
        } else {
            collectsOf(user.id).remove(moment.id);
        }
        return ok(on ? "收藏成功" : "已取消收藏", null);
    }

    /**
     * Collected moments as stickers (GalleryBean): id is the moment's, the picture its sticker.
     */
    private Object collectList(Backend.Call c) {
        Backend.User user = c.user();
        StickerApi stickers = server.api(StickerApi.class);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<Integer, Long> collected : collectsOf(user.id).entrySet()) {
            Moment moment = moments.get(collected.getKey());
            StickerApi.Sticker sticker = stickers.sticker(moment.mapId);
            if (inCategory(c, sticker)) {
                int[] size = sticker != null ? new int[]{sticker.width, sticker.height} : server.imageSize(moment.mapImage, 200, 200);
                found.add(0, map("id", String.valueOf(moment.id), "map_id", String.valueOf(moment.mapId),
                        "name", sticker != null ? sticker.name : moment.categoryName, "image", moment.mapImage,
                        "imagewidth", String.valueOf(size[0]), "imageheight", String.valueOf(size[1]),
                        "use_count", String.valueOf(sticker != null ? sticker.useCount : 0), "is_collect", "1", "is_top", 0));
            }
        }
        if ("asc".equalsIgnoreCase(c.param("sort"))) {
            Collections.reverse(found);
        }
        return ok("操作成功", c.paged(found, 10));
    }

    /**
     * A moment is in the asked category_id (none: any) when its sticker is.
     */
    private static boolean inCategory(Backend.Call c, StickerApi.Sticker sticker) {
        return empty(c.param("category_id")) || sticker != null && c.param("category_id").trim().equals(String.valueOf(sticker.categoryId));
    }

    private Object delMine(Backend.Call c) {
        Moment moment = moment(c, true);
        if (moment == null || moment.userId != c.user().id) {
            return fail("该内容不存在或已被删除");
        }
        moment.deletetime = now();
        return ok("删除成功", null);
    }

    private Object complaint(Backend.Call c) {
        Moment moment = moment(c, true);
        if (moment == null) {
            return fail("该内容不存在或已被删除");
        }
        if (empty(c.param("reason"))) {
            return fail("请选择投诉原因");
        }
        complaints.add(new Complaint(c.user().id, moment.id, c.param("reason").trim()));
        return ok("投诉成功", null);
    }

    private Object dislike(Backend.Call c) {
        Moment moment = moment(c, false);
        if (moment == null) {
            return fail("该内容不存在或已被删除");
        }
        dislikes.computeIfAbsent(c.user().id, k -> new HashSet<>()).add(moment.id);
        return ok("操作成功", null);
    }

    private Object likeUserList(Backend.Call c) {
        Moment moment = moment(c, false);
        if (moment == null) {
            return fail("该内容不存在或已被删除");
        }
        List<Object> likers = new ArrayList<>();
        for (Map.Entry<Integer, Long> like : moment.likes.entrySet()) {
            Backend.User liker = server.user(like.getKey());
            if (liker != null) {
                likers.add(0, map("user_id", liker.id, "nickname", liker.nickname, "avatar", liker.avatar,
                        "is_vip", liker.isVip() ? 1 : 0, "createtime", String.valueOf(like.getValue())));
            }
        }
        return ok("操作成功", c.paged(likers, 30));
    }

    private Object clearRedPoint(Backend.Call c) {
        Moment moment = moment(c, false);
        if (moment == null || moment.userId != c.user().id) {
            return fail("该内容不存在或已被删除");
        }
        moment.unseen.clear();
        return ok("操作成功", null);
    }

    /**
     * count: likes on the user's moments not yet seen; count_first 1 until the user opens the circle.
     */
    private Object redPoint(Backend.Call c) {
        Backend.User user = c.user();
        int count = 0;
        for (Moment moment : moments.values()) {
            count += moment.userId == user.id && live(moment) ? moment.unseen.size() : 0;
        }
        return ok("操作成功", map("count", count, "count_first", visited.contains(user.id) ? 0 : 1));
    }
}
