// The backend replacement (see Backend): uploads, the user's config, the version check with its
// APK, banners and their clicks, and the web pages the app opens (/h5/*).
package backend;

import static backend.Backend.empty;
import static backend.Backend.escape;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SiteApi {

    public static final String INDEX = "index";
    public static final String MOMENT = "moment";

    public static class Banner {
        public final int id;
        public final String position;
        public final String title;
        /**
         * A path on this server.
         */
        public final String image;
        public final String url;
        public int clicks;

        Banner(int id, String position, String title, String image, String url) {
            this.id = id;
            this.position = position;
            this.title = title;
            this.image = image;
            this.url = url;
        }
    }

    private final Backend server;
    private final List<Banner> banners = new ArrayList<>();
    private int versionCode;
    private String versionName;
    private String versionNotes;
    private boolean force;
    private String apkPath;

    SiteApi(Backend server) {
        this.server = server;
        server.route("/api/common/upload", true, this::upload);
        server.route("/api/readConfig", true, c -> ok("操作成功", c.user().config.get(c.param("mode"))));
        server.route("/api/writeConfig", true, this::writeConfig);
        server.route("/api/checkVersion", false, this::checkVersion);
        server.route("/api/index/getBanner", true, c -> ok("操作成功", banners(INDEX)));
        server.route("/api/index/momentBanner", true, c -> ok("操作成功", banners(MOMENT)));
        server.route("/api/index/clickBanner", true, this::clickBanner);
        server.route("/h5/banner", false, this::bannerPage);
        server.route("/h5/agreement", false, c -> page("用户协议", AGREEMENT));
        server.route("/h5/privacy", false, c -> page("隐私政策", PRIVACY));
        server.route("/h5/share", false, c -> page("产品图册", "<p>拍照上传，一键生成精美产品图册，分享给客户。</p>"
                + "<p><a href=\"" + server.fullUrl(apkPath) + "\">下载安卓版 v" + versionName + "</a></p>"));

        publishVersion(205, "2.0.5", "", false);
        addBanner(INDEX, "欢迎使用产品图册", 0x478EF7);
        addBanner(INDEX, "邀请好友一起来做图册", 0xF06000);
        addBanner(MOMENT, "图册圈子：看看大家都在分享什么", 0x22AA55);
        addBanner(MOMENT, "把你的图册分享到圈子", 0x7A5AF8);
    }

    /**
     * A banner with a one-colour picture, linking to its own page.
     */
    public Banner addBanner(String position, String title, int color) {
        synchronized (server) {
            int id = banners.size() + 1;
            String image = server.store("banner" + id + ".png", "image/png", Backend.png(750, 300, color));
            Banner banner = new Banner(id, position, title, image, "/h5/banner?id=" + id);
            banners.add(banner);
            return banner;
        }
    }

    public Banner banner(int id) {
        synchronized (server) {
            return id < 1 || id > banners.size() ? null : banners.get(id - 1);
        }
    }

    /**
     * The version the update check offers, with a (stand-in) APK to download.
     */
    public void publishVersion(int code, String name, String notes, boolean force) {
        synchronized (server) {
            versionCode = code;
            versionName = name;
            versionNotes = notes;
            this.force = force;
            apkPath = server.store("album-" + name + ".apk", "application/vnd.android.package-archive", apk(code, name));
        }
    }

    private List<Map<String, Object>> banners(String position) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Banner b : banners) {
            if (b.position.equals(position)) {
                list.add(map("id", String.valueOf(b.id), "title", b.title, "imgurl", server.fullUrl(b.image),
                        "url", server.fullUrl(b.url)));
            }
        }
        return list;
    }

    private Object clickBanner(Backend.Call c) {
        Banner banner = banner(c.intParam("id", 0));
        if (banner == null) {
            return fail("广告不存在");
        }
        banner.clicks++;
        return ok("操作成功", map("clicks", banner.clicks));
    }

    private Object bannerPage(Backend.Call c) {
        Banner banner = banner(c.intParam("id", 0));
        return banner == null ? page("产品图册", "<p>活动已结束</p>")
                : page(banner.title, "<p><img src=\"" + escape(banner.image) + "\" style=\"width:100%\"></p>");
    }

    private Object upload(Backend.Call c) {
        Backend.Upload file = c.file("file");
        if (file == null || file.bytes.length == 0) {
            return fail("请选择要上传的文件");
        }
        String path = server.store(file.name, file.type, file.bytes);
        return ok("上传成功", map("url", path, "fullurl", server.fullUrl(path)));
    }

    private Object writeConfig(Backend.Call c) {
        Backend.User user = c.user();
        if (empty(c.param("mode"))) {
            return fail("缺少配置项");
        }
        user.config.put(c.param("mode"), c.param("value") == null ? "" : c.param("value"));
        return ok("保存成功", null);
    }

    /**
     * The published version when it is newer than the one the app sends, else no data.
     */
    private Object checkVersion(Backend.Call c) {
        if (versionCode <= c.intParam("version", 0)) {
            return ok("操作成功", null);
        }
        return ok("操作成功", map("android_version", versionCode, "version_name", versionName,
                "content", versionNotes, "download_url", server.fullUrl(apkPath), "is_force", force ? 1 : 0));
    }

    private static byte[] apk(int code, String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("com.melterio.album " + name + " (" + code + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static final String AGREEMENT = "<p>欢迎使用产品图册。注册或使用本应用，即表示您同意本协议。</p>"
            + "<p>1. 您应妥善保管账号和密码，对账号下的行为负责。</p>"
            + "<p>2. 您上传的图片和文字应合法，不得侵犯他人权益；违规内容将被删除。</p>"
            + "<p>3. 会员服务按所购时长提供，到期后自动失效。</p>"
            + "<p>4. 您可以随时在“我的”页面注销账号，注销后数据将被删除。</p>";

    private static final String PRIVACY = "<p>我们重视您的隐私。</p>"
            + "<p>1. 我们收集：手机号（登录与找回密码）、昵称和头像、您上传的图片与图册内容。</p>"
            + "<p>2. 使用目的：提供图册制作、分享、收藏与会员服务，不向第三方出售您的信息。</p>"
            + "<p>3. 相机与相册权限仅在您拍照或选图时使用。</p>"
            + "<p>4. 注销账号后，我们将删除您的个人信息和图册。</p>";
}
