// The backend replacement (see Backend): albums (/api/album/*) with their categories, collections, the
// recycle bin, recorded views and the statistics computed from them, sharing to the circle; the texts
// earlier albums used (/api/album_history/*); backgrounds (/api/album_background/*); an album's public
// page (/h5/album?share_id=), whose visits are views.
package backend;

import static backend.Backend.empty;
import static backend.Backend.escape;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.matches;
import static backend.Backend.now;
import static backend.Backend.ok;
import static backend.Backend.page;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class AlbumApi {

    /**
     * Albums a user may share to the circle a day, without and with VIP.
     */
    public static final int SHARE_MAX = 3;
    public static final int VIP_SHARE_MAX = 10;
    public static final String NO_REGION = "未知地区";

    /**
     * What an album keeps as the client sent it; background_id and map_id are numbers.
     */
    static final List<String> FIELDS = Arrays.asList("background_id", "background_image", "map_id", "map_image",
            "images", "choose_images", "choose_image", "intro", "cover_image", "remark", "use_watermark",
            "watermark_content", "watermark_position", "watermark_color", "watermark_color_percent",
            "watermark_opacity", "watermark_font_size");
    private static final String[] CHART_COLORS = {"#3D7BF7", "#F06000", "#22AA55", "#7A5AF8", "#F5A623", "#E94B8A"};

    public static class Category {
        public final int id;
        public final int userId;
        public final long createtime = now();
        public String name;
        public int orderIndex;
        public long updatetime = createtime;

        Category(int id, int userId, String name) {
            this.id = id;
            this.userId = userId;
            this.name = name;
        }
    }

    public static class Album {
        public final int id;
        public final int userId;
        public final String shareId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final Map<String, String> fields = new HashMap<>();
        public int categoryId;
        public long createtime = now();
        public long updatetime = createtime;
        /**
         * In the recycle bin since then (Unix seconds), 0 when not.
         */
        public long deletetime;
        public boolean restored;
        public final List<View> views = new ArrayList<>();
        /**
         * How many of the views the owner has seen (the red dot is the rest).
         */
        public int viewsSeen;

        Album(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }

        public String get(String field) {
            String value = fields.get(field);
            return value == null ? "" : value;
        }
    }

    public static class View {
        /**
         * The viewer, 0 for a visitor of the public page.
         */
        public final int userId;
        public final String who;
        public final String region;
        public final long time;

        View(int userId, String who, String region, long time) {
            this.userId = userId;
            this.who = who;
            this.region = region;
            this.time = time;
        }
    }

    public static class Background {
        public final int id;
        public final int categoryId;
        public final String name;
        /**
         * A path on this server.
         */
        public final String image;
        public final boolean vip;
        public final long createtime = now();

        Background(int id, int categoryId, String name, String image, boolean vip) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
            this.image = image;
            this.vip = vip;
        }
    }

    private final Backend server;
    private final Random random = new Random();
    private final Map<Integer, Album> albums = new LinkedHashMap<>();
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final Set<Integer> seeded = new HashSet<>();
    /**
     * user → album id → when collected.
     */
    private final Map<Integer, Map<Integer, Long>> collects = new HashMap<>();
    /**
     * user → texts, the latest first.
     */
    private final Map<Integer, List<String>> intros = new HashMap<>();
    private final Map<Integer, List<String>> remarks = new HashMap<>();
    private final Map<Integer, List<String>> watermarks = new HashMap<>();
    private final Map<Integer, String> backgroundCategories = new LinkedHashMap<>();
    private final List<Background> backgrounds = new ArrayList<>();
    private int nextAlbumId = 1;
    private int nextCategoryId = 1;

    AlbumApi(Backend server) {
        this.server = server;
        String a = "/api/album/";
        server.route(a + "list", true, c -> list(c, "list"));
        server.route(a + "listRecycle", true, c -> list(c, "recycle"));
        server.route(a + "collectList", true, c -> list(c, "collect"));
        server.route(a + "category", true, c -> categoryList(c.user()));
        server.route(a + "categoryAdd", true, this::categoryAdd);
        server.route(a + "categoryEdit", true, this::categoryEdit);
        server.route(a + "categoryDelCheck", true, c -> categoryDel(c, false));
        server.route(a + "categoryDel", true, c -> categoryDel(c, true));
        server.route(a + "del", true, c -> moveAlbums(c, "del"));
        server.route(a + "delComplete", true, c -> moveAlbums(c, "purge"));
        server.route(a + "restore", true, c -> moveAlbums(c, "restore"));
        server.route(a + "detail", true, this::detail);
        server.route(a + "preDetail", true, this::preDetail);
        server.route(a + "collectAlbum", true, c -> collect(c, true));
        server.route(a + "cancelCollectAlbum", true, c -> collect(c, false));
        server.route(a + "save", true, this::save);
        server.route(a + "canAddOrder", true, this::canAddOrder);
        server.route(a + "getRandomBackground", true, this::randomBackground);
        server.route(a + "shareMomentCheck", true, c -> shareCheck(c, false));
        server.route(a + "shareMoment", true, c -> shareCheck(c, true));
        server.route(a + "cancelViewRedPoint", true, this::cancelViewRedPoint);
        server.route(a + "showViewHistory", true, c -> ok("操作成功", map("show", c.user().isVip() ? 0 : 1)));
        server.route(a + "viewHistory", true, this::viewHistory);
        server.route(a + "viewHistoryChart", true, c -> statistics(c, "chart"));
        server.route(a + "viewHistoryDay", true, c -> statistics(c, "day"));
        server.route(a + "viewHistoryDayDetail", true, c -> statistics(c, "detail"));
        String h = "/api/album_history/";
        server.route(h + "intro", true, c -> ok("操作成功", texts(c, intros, c.param("keyword"))));
        server.route(h + "remark", true, c -> ok("操作成功", texts(c, remarks, c.param("keyword"))));
        server.route(h + "deleteIntro", true, c -> forget(c, intros, c.param("intro")));
        server.route(h + "deleteRemark", true, c -> forget(c, remarks, c.param("remark")));
        server.route(h + "watermarkHistory", true, this::watermarkHistory);
        server.route("/api/album_background/category", true, c -> ok("操作成功", backgroundCategoryList()));
        server.route("/api/album_background/list", true, this::backgroundList);
        server.route("/h5/album", false, this::publicPage);

        backgroundCategories.put(1, "简约");
        backgroundCategories.put(2, "商务");
        addBackground(1, "浅蓝", 0xD6E6FF, false);
        addBackground(1, "米白", 0xFFF6E5, false);
        addBackground(1, "浅灰", 0xEEEEEE, false);
        addBackground(1, "淡粉", 0xFFE4EC, false);
        addBackground(2, "薄荷绿", 0xD9F5E6, false);
        addBackground(2, "深蓝", 0x1F3A68, true);
        addBackground(2, "酒红", 0x7A1F2B, true);
        addBackground(2, "墨黑", 0x262626, true);
    }

    // ---- test hooks and what other domains ask ----

    /**
     * Test hook: an album of the user in their first category, with the pictures given (or two
     * one-colour pictures stored here), as a save from the app would make it.
     */
    public Album addAlbum(Backend.User user, String intro, String remark, String... images) {
        synchronized (server) {
            List<String> urls = new ArrayList<>(Arrays.asList(images));
            while (urls.size() < 2 && images.length == 0) {
                urls.add(server.fullUrl(server.store("photo.png", "image/png", Backend.png(300, 400, 0x5588CC + urls.size() * 0x332200))));
            }
            Album album = new Album(nextAlbumId++, user.id);
            album.categoryId = categories(user).isEmpty() ? 0 : categories(user).get(0).id;
            album.fields.put("images", String.join(",", urls));
            album.fields.put("choose_images", String.join(",", urls.subList(0, Math.min(6, urls.size()))));
            album.fields.put("cover_image", urls.get(0));
            album.fields.put("choose_image", urls.get(0));
            album.fields.put("intro", intro == null ? "" : intro);
            album.fields.put("remark", remark == null ? "" : remark);
            album.fields.put("use_watermark", "0");
            albums.put(album.id, album);
            remember(user, album);
            return album;
        }
    }

    /**
     * Test hook: a view of the album at that time (Unix seconds); viewer null for a visitor of the
     * public page.
     */
    public View addView(Album album, Backend.User viewer, String region, long time) {
        synchronized (server) {
            View view = new View(viewer == null ? 0 : viewer.id, viewer == null ? "访客" : viewer.nickname,
                    empty(region) ? NO_REGION : region.trim(), time);
            album.views.add(view);
            return view;
        }
    }

    public Album album(int id) {
        synchronized (server) {
            return albums.get(id);
        }
    }

    /**
     * The user's albums, the recycle bin included.
     */
    public List<Album> albums(Backend.User user) {
        synchronized (server) {
            List<Album> list = new ArrayList<>();
            for (Album album : albums.values()) {
                if (album.userId == user.id) {
                    list.add(album);
                }
            }
            return list;
        }
    }

    /**
     * The user's categories; a user starts with one.
     */
    public List<Category> categories(Backend.User user) {
        synchronized (server) {
            if (seeded.add(user.id)) {
                newCategory(user, "默认分类");
            }
            List<Category> list = new ArrayList<>();
            for (Category category : categories.values()) {
                if (category.userId == user.id) {
                    list.add(category);
                }
            }
            list.sort(Comparator.comparingInt((Category k) -> k.orderIndex).thenComparingInt(k -> k.id));
            return list;
        }
    }

    public Category category(int id) {
        synchronized (server) {
            return categories.get(id);
        }
    }

    public boolean collected(Backend.User user, Album album) {
        synchronized (server) {
            return collectsOf(user.id).containsKey(album.id);
        }
    }

    public List<Background> backgrounds() {
        synchronized (server) {
            return new ArrayList<>(backgrounds);
        }
    }

    /**
     * A one-colour background picture, stored here.
     */
    public Background addBackground(int categoryId, String name, int color, boolean vip) {
        synchronized (server) {
            String image = server.store("background" + (backgrounds.size() + 1) + ".png", "image/png", Backend.png(375, 600, color));
            Background background = new Background(backgrounds.size() + 1, categoryId, name, image, vip);
            backgrounds.add(background);
            return background;
        }
    }

    // ---- albums ----

    /**
     * An album as ListData reads it, for that viewer.
     */
    Map<String, Object> json(Album album, int viewerId) {
        Category category = categories.get(album.categoryId);
        Long collected = collectsOf(viewerId).get(album.id);
        Map<String, Object> json = map("albumcategory", category == null
                        ? map("createtime", 0, "id", album.categoryId, "name", "", "order_index", 0, "updatetime", 0)
                        : map("createtime", category.createtime, "id", category.id, "name", category.name,
                        "order_index", category.orderIndex, "updatetime", category.updatetime),
                "category_id", album.categoryId, "collect_time", collected == null ? 0 : collected,
                "createtime", album.createtime, "deletetime", album.deletetime, "id", album.id,
                "is_collect", collected == null ? 0 : 1, "share_id", album.shareId,
                "status", album.deletetime > 0 ? "deleted" : album.restored ? "restore" : "normal",
                "status_text", album.deletetime > 0 ? "已删除" : album.restored ? "已恢复" : "正常",
                "updatetime", album.updatetime, "red_point", album.views.size() - album.viewsSeen, "user_id", album.userId);
        for (String field : FIELDS) {
            json.put(field, field.endsWith("_id") ? number(album.get(field)) : album.get(field));
        }
        return json;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Album own(Backend.Call c, String param) {
        Album album = albums.get(c.intParam(param, 0));
        return album == null || album.userId != c.user().id ? null : album;
    }

    private Map<Integer, Long> collectsOf(int userId) {
        return collects.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private Object list(Backend.Call c, String which) {
        Backend.User user = c.user();
        long from = day(c.param("start_date"), 0);
        long to = day(c.param("end_date"), Long.MAX_VALUE - 86400) + 86400;
        String categoryId = c.param("category_id");
        List<Album> found = new ArrayList<>();
        for (Album album : albums.values()) {
            boolean inList = which.equals("collect") ? collectsOf(user.id).containsKey(album.id) && album.deletetime == 0
                    : album.userId == user.id && (album.deletetime > 0) == which.equals("recycle");
            Category category = categories.get(album.categoryId);
            if (inList && album.createtime >= from && album.createtime < to
                    && (empty(categoryId) || "-1".equals(categoryId.trim()) || categoryId.trim().equals(String.valueOf(album.categoryId)))
                    && matches(c.param("keyword"), album.get("intro"), album.get("remark"), category == null ? "" : category.name)) {
                found.add(album);
            }
        }
        Comparator<Album> order = which.equals("collect") ? Comparator.comparing((Album k) -> collectsOf(user.id).get(k.id))
                : which.equals("recycle") ? Comparator.comparingLong((Album k) -> k.deletetime) : Comparator.comparingLong((Album k) -> k.updatetime);
        found.sort(order.thenComparingInt(k -> k.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Album album : c.paged(found, 10)) {
            list.add(json(album, user.id));
        }
        return ok("操作成功", list);
    }

    /**
     * Midnight of a yyyy-MM-dd day, in Unix seconds; the fallback when there is none.
     */
    private static long day(String date, long fallback) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return fallback;
        }
    }

    private Object detail(Backend.Call c) {
        Backend.User user = c.user();
        Album album = albums.get(c.intParam("id", 0));
        if (album == null) {
            return fail("图册不存在或已被删除");
        }
        if (album.userId != user.id) {
            addView(album, user, region(c), now());
        }
        return ok("操作成功", json(album, user.id));
    }

    private Object preDetail(Backend.Call c) {
        Backend.User user = c.user();
        Album last = null;
        for (Album album : albums(user)) {
            if (last == null || album.updatetime >= last.updatetime) {
                last = album;
            }
        }
        Album start = new Album(0, user.id);
        start.categoryId = last != null && categories.containsKey(last.categoryId) ? last.categoryId
                : categories(user).isEmpty() ? -1 : categories(user).get(0).id;
        start.fields.put("use_watermark", "0");
        if (last != null && "1".equals(last.get("use_watermark"))) {
            for (String field : FIELDS) {
                if (field.contains("watermark")) {
                    start.fields.put(field, last.get(field));
                }
            }
        }
        start.createtime = start.updatetime = 0;
        Map<String, Object> json = json(start, user.id);
        json.put("share_id", "");
        return ok("操作成功", json);
    }

    private Object save(Backend.Call c) {
        Backend.User user = c.user();
        int id = c.intParam("id", 0);
        Album album = id == 0 ? null : own(c, "id");
        if (id != 0 && album == null) {
            return fail("图册不存在或已被删除");
        }
        if (album == null && server.api(VipApi.class).albumsLeft(user) <= 0) {
            return fail("创建次数超过限制");
        }
        if (album == null && empty(c.param("images"))) {
            return fail("请选择照片");
        }
        if (c.param("category_id") != null || album == null) {
            Category category = categories.get(c.intParam("category_id", 0));
            if (category == null || category.userId != user.id) {
                return fail("请选择图册类别");
            }
        }
        if (album == null) {
            album = new Album(nextAlbumId++, user.id);
            album.fields.put("use_watermark", "0");
            albums.put(album.id, album);
        } else {
            album.updatetime = now();
        }
        if (c.param("category_id") != null) {
            album.categoryId = c.intParam("category_id", 0);
        }
        for (String field : FIELDS) {
            if (c.param(field) != null) {
                album.fields.put(field, c.param(field).trim());
            }
        }
        remember(user, album);
        return ok("保存成功", String.valueOf(album.id));
    }

    /**
     * The texts of a saved album join the user's history lists.
     */
    private void remember(Backend.User user, Album album) {
        remember(intros, user.id, album.get("intro"));
        remember(remarks, user.id, album.get("remark"));
        if ("1".equals(album.get("use_watermark"))) {
            remember(watermarks, user.id, album.get("watermark_content"));
        }
    }

    private static void remember(Map<Integer, List<String>> texts, int userId, String text) {
        if (!empty(text)) {
            List<String> list = texts.computeIfAbsent(userId, k -> new ArrayList<>());
            list.remove(text);
            list.add(0, text);
        }
    }

    /**
     * del (to the recycle bin), restore (from it) or purge (from it, for good) the albums in "ids".
     */
    private Object moveAlbums(Backend.Call c, String how) {
        Backend.User user = c.user();
        List<Album> chosen = new ArrayList<>();
        for (String id : (c.param("ids") == null ? "" : c.param("ids")).split(",")) {
            if (!id.trim().isEmpty()) {
                Album album = albums.get(number(id));
                if (album == null || album.userId != user.id || (album.deletetime > 0) == how.equals("del")) {
                    return fail(how.equals("del") ? "图册不存在或已被删除" : "回收站中没有该图册");
                }
                chosen.add(album);
            }
        }
        if (chosen.isEmpty()) {
            return fail("请先选择图册");
        }
        for (Album album : chosen) {
            if (how.equals("purge")) {
                albums.remove(album.id);
                for (Map<Integer, Long> collected : collects.values()) {
                    collected.remove(album.id);
                }
            } else {
                album.deletetime = how.equals("del") ? now() : 0;
                album.restored = how.equals("restore");
            }
        }
        return ok(how.equals("del") ? "删除成功" : how.equals("restore") ? "恢复成功" : "彻底删除成功", null);
    }

    private Object collect(Backend.Call c, boolean on) {
        Backend.User user = c.user();
        Album album = albums.get(c.intParam("id", 0));
        if (album == null || album.deletetime > 0) {
            return fail("图册不存在或已被删除");
        }
        if (on == collectsOf(user.id).containsKey(album.id)) {
            return fail(on ? "已经收藏过了" : "还没有收藏该图册");
        }
        if (on) {
            collectsOf(user.id).put(album.id, now());
        } else {
            collectsOf(user.id).remove(album.id);
        }
        return ok(on ? "收藏成功" : "已取消收藏", null);
    }

    /**
     * Room for one more album: VipApi's allowance, against the albums kept (the recycle bin's too).
     */
    private Object canAddOrder(Backend.Call c) {
        Backend.User user = c.user();
        VipApi vip = server.api(VipApi.class);
        if (vip.albumsLeft(user) > 0) {
            return ok("操作成功", map("can", "1"));
        }
        return ok((user.isVip() ? "VIP用户" : "普通用户") + "最多可保存" + vip.albumLimit(user) + "个图册（含回收站），"
                + (user.isVip() ? "请先彻底删除不需要的图册" : "开通VIP可保存更多图册"), map("can", "0"));
    }

    // ---- categories ----

    private Category newCategory(Backend.User user, String name) {
        Category category = new Category(nextCategoryId++, user.id, name);
        category.orderIndex = category.id;
        categories.put(category.id, category);
        return category;
    }

    private Object categoryList(Backend.User user) {
        List<Object> list = new ArrayList<>();
        for (Category category : categories(user)) {
            list.add(map("id", category.id, "name", category.name, "order_index", category.orderIndex));
        }
        return ok("操作成功", list);
    }

    private Category category(Backend.User user, String name) {
        for (Category category : categories(user)) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        return null;
    }

    private Object categoryAdd(Backend.Call c) {
        Backend.User user = c.user();
        String name = c.param("name") == null ? "" : c.param("name").trim();
        if (name.isEmpty()) {
            return fail("请输入分类名称");
        }
        if (category(user, name) != null) {
            return fail("该分类已存在");
        }
        Category category = newCategory(user, name);
        return ok("添加成功", map("id", category.id, "name", category.name));
    }

    private Object categoryEdit(Backend.Call c) {
        Backend.User user = c.user();
        Category category = categories.get(c.intParam("id", 0));
        String name = c.param("name") == null ? "" : c.param("name").trim();
        if (category == null || category.userId != user.id) {
            return fail("分类不存在");
        }
        if (name.isEmpty()) {
            return fail("请输入分类名称");
        }
        Category same = category(user, name);
        if (same != null && same != category) {
            return fail("该分类已存在");
        }
        category.name = name;
        category.updatetime = now();
        return ok("修改成功", null);
    }

    /**
     * A category still holding albums (the recycle bin's too) can't be deleted.
     */
    private Object categoryDel(Backend.Call c, boolean delete) {
        Backend.User user = c.user();
        Category category = categories.get(c.intParam("id", 0));
        if (category == null || category.userId != user.id) {
            return fail("分类不存在");
        }
        int count = 0;
        for (Album album : albums(user)) {
            count += album.categoryId == category.id ? 1 : 0;
        }
        if (count > 0) {
            return fail("该分类下还有" + count + "个图册（含回收站），请先移走或彻底删除这些图册");
        }
        if (delete) {
            categories.remove(category.id);
        }
        return ok(delete ? "删除成功" : "可以删除", map("count", count));
    }

    // ---- views ----

    /**
     * "province city" or "region" from the request, or null.
     */
    static String region(Backend.Call c) {
        String place = ((c.param("province") == null ? "" : c.param("province").trim()) + " "
                + (c.param("city") == null ? "" : c.param("city").trim())).trim();
        return !place.isEmpty() ? place : empty(c.param("region")) ? null : c.param("region").trim();
    }

    private Object viewHistory(Backend.Call c) {
        Album album = albums.get(c.intParam("id", 0));
        if (album == null) {
            return fail("图册不存在或已被删除");
        }
        addView(album, c.user(), region(c), now());
        return ok("操作成功", null);
    }

    private Object cancelViewRedPoint(Backend.Call c) {
        Album album = own(c, "id");
        if (album == null) {
            return fail("图册不存在或已被删除");
        }
        album.viewsSeen = album.views.size();
        return ok("操作成功", null);
    }

    /**
     * The owner's statistics (VIP only): "chart" by region, "day" the days, "detail" one day's views.
     */
    private Object statistics(Backend.Call c, String which) {
        Album album = own(c, "id");
        if (album == null) {
            return fail("图册不存在或已被删除");
        }
        if (!c.user().isVip()) {
            return fail("升级VIP可查看浏览量");
        }
        List<View> views = new ArrayList<>(album.views);
        views.sort(Comparator.comparingLong((View v) -> v.time).reversed());
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Map<String, List<View>> groups = new LinkedHashMap<>();
        for (View view : views) {
            String key = which.equals("chart") ? view.region : dayFormat.format(new Date(view.time * 1000));
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(view);
        }
        if (which.equals("detail")) {
            List<String> detail = new ArrayList<>();
            for (View view : groups.getOrDefault(c.param("date") == null ? "" : c.param("date").trim(), new ArrayList<>())) {
                detail.add(timeFormat.format(new Date(view.time * 1000)) + " " + view.who + " " + view.region);
            }
            return ok("操作成功", map("detail", detail));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, List<View>> group : groups.entrySet()) {
            rows.add(which.equals("chart") ? map("name", group.getKey(), "value", group.getValue().size())
                    : map("date", group.getKey(), "total", group.getValue().size(), "show", false, "detail", new ArrayList<>()));
        }
        if (which.equals("chart")) {
            rows.sort(Comparator.comparingInt(r -> -(Integer) r.get("value")));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("itemStyle", map("color", CHART_COLORS[i % CHART_COLORS.length]));
            }
        }
        return ok("操作成功", map("total", views.size(), "detail", new ArrayList<>(),
                "list", which.equals("chart") ? new ArrayList<>() : c.paged(rows, 20), "chart", which.equals("chart") ? rows : new ArrayList<>()));
    }

    /**
     * The album's public page (the link the app shares); each visit is a view.
     */
    private Object publicPage(Backend.Call c) {
        Album album = null;
        for (Album each : albums.values()) {
            album = each.shareId.equals(c.param("share_id")) ? each : album;
        }
        if (album == null) {
            return page("产品图册", "<p>图册不存在或已被删除</p>");
        }
        addView(album, null, region(c), now());
        StringBuilder body = new StringBuilder("<p>" + escape(album.get("intro")) + "</p><p>" + escape(album.get("remark")) + "</p>");
        for (String image : (album.get("cover_image") + "," + album.get("images")).split(",")) {
            if (!image.trim().isEmpty()) {
                body.append("<p><img src=\"").append(escape(image.trim())).append("\" style=\"width:100%\"></p>");
            }
        }
        return page("产品图册", body.toString());
    }

    // ---- sharing to the circle ----

    /**
     * The share check (ShareCheckBean) and, with post, the share itself: a moment of the album.
     */
    private Object shareCheck(Backend.Call c, boolean post) {
        Backend.User user = c.user();
        Album album = own(c, "id");
        if (album == null || album.deletetime > 0) {
            return fail("图册不存在或已被删除");
        }
        MomentApi moments = server.api(MomentApi.class);
        if (moments.shared(album)) {
            return fail("该图册已分享到图册圈子");
        }
        int count = moments.sharedToday(user);
        boolean can = count < (user.isVip() ? VIP_SHARE_MAX : SHARE_MAX);
        if (!post) {
            return ok("操作成功", map("can", can ? 1 : 0, "is_vip", user.isVip() ? 1 : 0, "count", count,
                    "max", SHARE_MAX, "vip_max", VIP_SHARE_MAX));
        }
        if (!can) {
            return fail("今日分享次数已用完");
        }
        if (empty(album.get("map_image")) || empty(album.get("intro")) && empty(album.get("remark"))) {
            return fail("图册需有贴图和简介或备注才能分享到图册圈子");
        }
        moments.post(user, album, region(c));
        return ok("分享成功", null);
    }

    // ---- history texts ----

    private List<String> texts(Backend.Call c, Map<Integer, List<String>> texts, String keyword) {
        List<String> found = new ArrayList<>();
        for (String text : texts.getOrDefault(c.user().id, new ArrayList<>())) {
            if (matches(keyword, text)) {
                found.add(text);
            }
        }
        return c.paged(found, 30);
    }

    private Object forget(Backend.Call c, Map<Integer, List<String>> texts, String text) {
        if (text == null || !texts.getOrDefault(c.user().id, new ArrayList<>()).remove(text)) {
            return fail("记录不存在");
        }
        return ok("删除成功", null);
    }

    private Object watermarkHistory(Backend.Call c) {
        List<Object> list = new ArrayList<>();
        for (String text : texts(c, watermarks, null)) {
            list.add(map("watermark_content", text));
        }
        return ok("操作成功", list);
    }

    // ---- backgrounds ----

    private List<Object> backgroundCategoryList() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> category : backgroundCategories.entrySet()) {
            list.add(map("id", category.getKey(), "name", category.getValue()));
        }
        return list;
    }

    private Map<String, Object> json(Background background) {
        return map("id", String.valueOf(background.id), "category_id", background.categoryId, "name", background.name,
                "image", server.fullUrl(background.image), "createtime", background.createtime,
                "updatetime", background.createtime, "is_vip", background.vip ? 1 : 0);
    }

    private Object backgroundList(Backend.Call c) {
        String type = c.param("type") == null ? "" : c.param("type").trim();
        String categoryId = c.param("category_id");
        List<Object> found = new ArrayList<>();
        for (Background background : backgrounds) {
            if ((type.isEmpty() || type.equals("vip") == background.vip)
                    && (empty(categoryId) || categoryId.trim().equals(String.valueOf(background.categoryId)))) {
                found.add(json(background));
            }
        }
        return ok("操作成功", c.paged(found, 10));
    }

    /**
     * A background the user may use (VIP ones only for VIP) and a system sticker, at random.
     */
    private Object randomBackground(Backend.Call c) {
        List<Background> usable = new ArrayList<>();
        for (Background background : backgrounds) {
            if (!background.vip || c.user().isVip()) {
                usable.add(background);
            }
        }
        List<StickerApi.Sticker> stickers = server.api(StickerApi.class).stickers(StickerApi.SYSTEM);
        if (usable.isEmpty() || stickers.isEmpty()) {
            return fail("随机背景获取失败，请退出页面重试！");
        }
        Background background = usable.get(random.nextInt(usable.size()));
        StickerApi.Sticker sticker = stickers.get(random.nextInt(stickers.size()));
        return ok("操作成功", map("background_id", background.id, "background_image", server.fullUrl(background.image),
                "map_id", sticker.id, "map_image", server.fullUrl(sticker.image)));
    }
}
