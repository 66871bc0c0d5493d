// The backend replacement (see Backend): stickers. System stickers in categories and the user's
// collections and uploads (/api/album_map/*, /api/addMap), the templates and the stickers made from
// them (/api/album_map_customize/*), use counts, and sticker requests (/api/addFeedback).
package backend;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.now;
import static backend.Backend.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StickerApi {

    public static final String SYSTEM = "system";
    public static final String TEMPLATE = "template";
    /**
     * A user's upload (addMap) and a user's sticker made from a template (addMyMap).
     */
    public static final String MINE = "mine";
    public static final String CUSTOM = "custom";
    /**
     * A system sticker used this often is shown as hot (is_top).
     */
    public static final int HOT = 100;

    public static class Sticker {
        public final int id;
        public final String kind;
        /**
         * 0 for system stickers and templates.
         */
        public final int ownerId;
        public final int categoryId;
        public final String name;
        /**
         * A path on this server.
         */
        public final String image;
        public final int width;
        public final int height;
        public final long createtime;
        public int useCount;

        Sticker(int id, String kind, int ownerId, int categoryId, String name, String image, int width, int height, long createtime) {
            this.id = id;
            this.kind = kind;
            this.ownerId = ownerId;
            this.categoryId = categoryId;
            this.name = name;
            this.image = image;
            this.width = width;
            this.height = height;
            this.createtime = createtime;
        }
    }

    public static class Feedback {
        public final int userId;
        public final String content;
        public final String contact;
        public final long createtime = now();

        Feedback(int userId, String content, String contact) {
            this.userId = userId;
            this.content = content;
            this.contact = contact;
        }
    }

    private static final String[] CATEGORIES = {"促销", "新品", "节日", "边框"};
    /**
     * Category (0: a template), name, colour, width, height, uses.
     */
    private static final Object[][] SEED = {
            {1, "限时特价", 0xE53935, 240, 240, 128}, {1, "买一送一", 0xFB8C00, 240, 160, 56}, {1, "满减活动", 0xF4511E, 160, 240, 9},
            {2, "新品上市", 0x43A047, 240, 240, 240}, {2, "热销爆款", 0xD81B60, 240, 200, 33}, {2, "品质保证", 0x1E88E5, 200, 240, 0},
            {3, "新春快乐", 0xC62828, 240, 240, 101}, {3, "中秋佳节", 0xF9A825, 240, 180, 12}, {3, "国庆献礼", 0xB71C1C, 180, 240, 5},
            {4, "简约边框", 0x546E7A, 240, 240, 67}, {4, "圆角边框", 0x8E24AA, 240, 210, 18}, {4, "彩色边框", 0x00ACC1, 210, 240, 3},
            {0, "价签模板", 0xFFD54F, 240, 160, 20}, {0, "促销标签", 0xFF8A65, 240, 240, 45}, {0, "店铺招牌", 0x4DB6AC, 240, 120, 7},
            {0, "联系方式", 0x9575CD, 240, 240, 0},
    };

    private final Backend server;
    private final Map<Integer, Sticker> stickers = new LinkedHashMap<>();
    /**
     * user id → collected sticker ids, in the order collected.
     */
    private final Map<Integer, Set<Integer>> collections = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private int nextId = 1;

    StickerApi(Backend server) {
        this.server = server;
        server.route("/api/album_map/category", true, c -> categories());
        server.route("/api/album_map/list", true, c -> list(c, all(SYSTEM, 0), true));
        server.route("/api/album_map/mineList", true, c -> list(c, all(MINE, c.user().id), false));
        server.route("/api/album_map/collectList", true, c -> list(c, collectedList(c.user()), false));
        server.route("/api/album_map/collect", true, c -> collect(c, true));
        server.route("/api/album_map/cancelCollect", true, c -> collect(c, false));
        server.route("/api/album_map/delMine", true, c -> delete(c, MINE));
        server.route("/api/album_map/addUseCount", true, this::addUseCount);
        server.route("/api/album_map_customize/list", true, c -> list(c, all(TEMPLATE, 0), true));
        server.route("/api/album_map_customize/mineList", true, c -> list(c, all(CUSTOM, c.user().id), true));
        server.route("/api/album_map_customize/delMine", true, c -> delete(c, CUSTOM));
        server.route("/api/album_map_customize/addMyMap", true, c -> add(c, CUSTOM, "我的定制"));
        server.route("/api/addMap", true, c -> add(c, MINE, "我的贴图"));
        server.route("/api/addFeedback", true, this::addFeedback);

        long now = now();
        for (int i = 0; i < SEED.length; i++) {
            Object[] row = SEED[i];
            int category = (int) row[0], width = (int) row[3], height = (int) row[4];
            String image = server.store("sticker" + (i + 1) + ".png", "image/png", Backend.png(width, height, (int) row[2]));
            put(category == 0 ? TEMPLATE : SYSTEM, 0, category, (String) row[1], image, width, height,
                    now - (SEED.length - i) * 86400L).useCount = (int) row[5];
        }
    }

    public Sticker sticker(int id) {
        synchronized (server) {
            return stickers.get(id);
        }
    }

    /**
     * Every sticker of that kind, oldest first.
     */
    public List<Sticker> stickers(String kind) {
        synchronized (server) {
            List<Sticker> list = new ArrayList<>();
            for (Sticker s : stickers.values()) {
                if (s.kind.equals(kind)) {
                    list.add(s);
                }
            }
            return list;
        }
    }

    public boolean collected(Backend.User user, int stickerId) {
        synchronized (server) {
            return collections.getOrDefault(user.id, new LinkedHashSet<>()).contains(stickerId);
        }
    }

    public List<Feedback> feedbacks() {
        synchronized (server) {
            return new ArrayList<>(feedbacks);
        }
    }

    private Sticker put(String kind, int ownerId, int categoryId, String name, String image, int width, int height, long createtime) {
        Sticker sticker = new Sticker(nextId++, kind, ownerId, categoryId, name, image, width, height, createtime);
        stickers.put(sticker.id, sticker);
        return sticker;
    }

    private List<Map<String, Object>> categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            list.add(map("id", String.valueOf(i + 1), "name", CATEGORIES[i]));
        }
        return list;
    }

    /**
     * The stickers of that kind and owner, newest first.
     */
    private List<Sticker> all(String kind, int ownerId) {
        List<Sticker> list = new ArrayList<>();
        for (Sticker s : stickers.values()) {
            if (s.kind.equals(kind) && s.ownerId == ownerId) {
                list.add(0, s);
            }
        }
        return list;
    }

    private List<Sticker> collectedList(Backend.User user) {
        List<Sticker> list = new ArrayList<>();
        for (int id : collections.getOrDefault(user.id, new LinkedHashSet<>())) {
            list.add(0, stickers.get(id));
        }
        return list;
    }

    /**
     * Filters by category_id and keyword, sorts by sort_field / sort_order (else keeps the order
     * given) and, when paged, takes page / limit.
     */
    private List<Map<String, Object>> list(Backend.Call c, List<Sticker> from, boolean paged) {
        String category = c.param("category_id");
        String keyword = c.param("keyword");
        List<Sticker> found = new ArrayList<>();
        for (Sticker s : from) {
            if ((empty(category) || "-1".equals(category.trim()) || category.trim().equals(String.valueOf(s.categoryId)))
                    && (empty(keyword) || s.name.toLowerCase().contains(keyword.trim().toLowerCase()))) {
                found.add(s);
            }
        }
        Comparator<Sticker> order = "use_count".equals(c.param("sort_field")) ? Comparator.comparingInt((Sticker s) -> s.useCount)
                : "createtime".equals(c.param("sort_field")) ? Comparator.comparingLong((Sticker s) -> s.createtime) : null;
        if (order != null) {
            order = order.thenComparingInt(s -> s.id);
            found.sort("asc".equals(c.param("sort_order")) ? order : order.reversed());
        }
        int limit = paged ? Math.max(1, Math.min(100, c.intParam("limit", 10))) : Math.max(1, found.size());
        int start = Math.min(found.size(), (Math.max(1, Math.min(100000, c.intParam("page", 1))) - 1) * limit);
        Set<Integer> collected = collections.getOrDefault(c.user().id, new LinkedHashSet<>());
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Sticker s : found.subList(start, Math.min(found.size(), start + limit))) {
            beans.add(map("id", String.valueOf(s.id), "map_id", String.valueOf(s.id), "category_id", String.valueOf(s.categoryId),
                    "name", s.name, "image", server.fullUrl(s.image), "imagewidth", String.valueOf(s.width),
                    "imageheight", String.valueOf(s.height), "use_count", String.valueOf(s.useCount),
                    "is_collect", collected.contains(s.id) ? "1" : "0", "is_top", SYSTEM.equals(s.kind) && s.useCount >= HOT ? 1 : 0,
                    "createtime", s.createtime));
        }
        return beans;
    }

    /**
     * The sticker named by "id": of that kind and the user's own, or (kind null) any the user sees.
     * HTTP 404 otherwise, as these callers take any reply for success.
     */
    private Sticker find(Backend.Call c, String kind) {
        Sticker s = stickers.get(c.intParam("id", 0));
        int user = c.user().id;
        if (s == null || (kind == null ? s.ownerId != 0 && s.ownerId != user
                : !s.kind.equals(kind) || s.ownerId != (SYSTEM.equals(kind) ? 0 : user))) {
            throw new Backend.Refusal(404, "贴图不存在");
        }
        return s;
    }

    private Object collect(Backend.Call c, boolean on) {
        Sticker s = find(c, SYSTEM);
        Set<Integer> set = collections.computeIfAbsent(c.user().id, k -> new LinkedHashSet<>());
        if (on) {
            set.add(s.id);
        } else {
            set.remove(s.id);
        }
        return ok(on ? "收藏成功" : "取消收藏成功", map("is_collect", on ? "1" : "0"));
    }

    private Object delete(Backend.Call c, String kind) {
        stickers.remove(find(c, kind).id);
        return ok("删除成功", null);
    }

    private Object addUseCount(Backend.Call c) {
        Sticker s = find(c, null);
        s.useCount++;
        return ok("操作成功", map("use_count", s.useCount));
    }

    /**
     * A new sticker of the user's from an image uploaded to this server.
     */
    private Object add(Backend.Call c, String kind, String name) {
        String image = c.param("image");
        String path = image == null ? null : image.trim().replaceFirst("^https?://[^/]+", "");
        if (server.stored(path) == null) {
            return fail("请先上传图片");
        }
        int[] size = server.imageSize(path, 300, 300);
        Sticker s = put(kind, c.user().id, 0, name + nextId, path, size[0], size[1], now());
        return ok("添加成功", map("id", String.valueOf(s.id), "image", server.fullUrl(path)));
    }

    private Object addFeedback(Backend.Call c) {
        String content = c.param("content");
        if (empty(content)) {
            return fail("请输入内容");
        }
        feedbacks.add(new Feedback(c.user().id, content.trim(), c.param("contact") == null ? "" : c.param("contact").trim()));
        return ok("提交成功", null);
    }
}
