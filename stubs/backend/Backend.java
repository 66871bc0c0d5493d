// The backend replacement: the app's REST server (the contract is the app's CommonApi), in memory,
// on the JDK's com.sun.net.httpserver. This class is the core: routing, parameters, token auth,
// users, stored files, JSON replies. Each domain adds its endpoints in a file of its own
// (AccountApi, SiteApi, ...), installed by one line in install().
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Routes are matched case-insensitively, a trailing '/' ignored. Parameters come from the query,
 * a form or multipart parts alike. A route marked auth needs a live token (header
 * "token" or parameter "token"), else HTTP 401 {code:401, msg}. Replies are {code, msg, data},
 * code 1 = success, computed from the state held here and in the domain files; reset() empties
 * it all. Handlers run holding this object's lock; the domain files' test hooks take it too.
 */
public class Backend {

    public static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

    public interface Handler {
        /**
         * Returns a Reply, a Raw, or plain data (a success reply).
         */
        Object handle(Call call) throws Exception;
    }

    /**
     * Ends a request with an HTTP status and {code: status, msg}.
     */
    public static class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * A non-JSON answer: a page or a file.
     */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public static class Upload {
        public final String name;
        public final String type;
        public final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static class User {
        public final int id;
        public final long createtime = now();
        public String mobile = "";
        public String nickname = "";
        public String avatar = "";
        public String wxUnionid;
        public boolean visitor;
        /**
         * VIP until then (Unix seconds); set only by test code marking an order paid.
         */
        public long vipExpire;
        public final Map<String, String> config = new HashMap<>();
        private String passwordHash;

        User(int id) {
            this.id = id;
        }

        public void setPassword(String password) {
            passwordHash = hash(id + ":" + password);
        }

        public boolean checkPassword(String password) {
            return passwordHash != null && passwordHash.equals(hash(id + ":" + password));
        }

        public boolean isVip() {
            return vipExpire > now();
        }

        /**
         * The VIP end date, "" for none.
         */
        public String vipTime() {
            return vipExpire == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(vipExpire * 1000));
        }
    }

    /**
     * A token: a signed-in user, or (userId 0) a registration in progress.
     */
    static class Session {
        final int userId;
        long expires;

        Session(int userId) {
            this.userId = userId;
            this.expires = System.currentTimeMillis() + TOKEN_LIFE;
        }
    }

    private static class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /**
     * One request.
     */
    public class Call {
        public final Map<String, String> params;
        public final Map<String, Upload> files;
        private final String token;
        private Session session;

        Call(Map<String, String> params, Map<String, Upload> files, String token) {
            this.params = params;
            this.files = files;
            this.token = token;
        }

        /**
         * null when absent.
         */
        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public Upload file(String name) {
            return files.get(name);
        }

        /**
         * The 1-based page of the list that "page" and "limit" ask for; all of it without a page.
         */
        public <T> List<T> paged(List<T> all, int defaultLimit) {
            int page = intParam("page", 0);
            int limit = intParam("limit", 0) > 0 ? intParam("limit", 0) : defaultLimit;
            if (page < 1) {
                return all;
            }
            int from = (int) Math.min(all.size(), (page - 1L) * limit);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        }

        public String token() {
            return token;
        }

        /**
         * The signed-in user; HTTP 401 when there is none.
         */
        public User user() {
            User user = session == null ? null : users.get(session.userId);
            if (user == null) {
                throw new Refusal(401, "请登录后操作");
            }
            return user;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Class<?>, Object> apis = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int nextUserId;
    private int nextFileId;
    private String url = "http://127.0.0.1";

    public Backend() {
        reset();
    }

    /**
     * Each domain's endpoints, one line each.
     */
    private void install() {
        add(new AccountApi(this));
        add(new SiteApi(this));
        add(new StickerApi(this));
        add(new VipApi(this));
        add(new AlbumApi(this));
        add(new MomentApi(this));
    }

    private void add(Object api) {
        apis.put(api.getClass(), api);
    }

    public synchronized void route(String path, boolean auth, Handler handler) {
        routes.put(normalize(path), new Route(auth, handler));
    }

    /**
     * The installed domain object of that class (its state and test hooks).
     */
    public synchronized <T> T api(Class<T> type) {
        return type.cast(apis.get(type));
    }

    /**
     * Back to the state of a fresh server.
     */
    public synchronized void reset() {
        routes.clear();
        apis.clear();
        users.clear();
        sessions.clear();
        files.clear();
        nextUserId = 1;
        nextFileId = 1;
        install();
    }

    public synchronized Backend start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        return this;
    }

    /**
     * scheme://host:port, what the app's album.host is set to.
     */
    public String url() {
        return url;
    }

    // ---- users and tokens ----

    public synchronized User newUser() {
        User user = new User(nextUserId++);
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        return firstUser(user -> mobile != null && mobile.equals(user.mobile));
    }

    public synchronized User userByNickname(String nickname) {
        return firstUser(user -> nickname != null && nickname.equals(user.nickname));
    }

    public synchronized User userByUnionid(String unionid) {
        return firstUser(user -> unionid != null && unionid.equals(user.wxUnionid));
    }

    private User firstUser(Predicate<User> test) {
        for (User user : users.values()) {
            if (test.test(user)) {
                return user;
            }
        }
        return null;
    }

    public synchronized void deleteUser(User user) {
        users.remove(user.id);
        sessions.values().removeIf(s -> s.userId == user.id);
    }

    /**
     * A new token for the user.
     */
    public synchronized String signIn(User user) {
        return newToken(new Session(user.id));
    }

    /**
     * A token for a registration in progress (SMS code checked, no user yet).
     */
    public synchronized String pendingToken() {
        return newToken(new Session(0));
    }

    private String newToken(Session session) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, session);
        return token;
    }

    public synchronized void dropToken(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /**
     * Test hook: the token is out of date from now on.
     */
    public synchronized void expireToken(String token) {
        Session session = sessions.get(token);
        if (session != null) {
            session.expires = System.currentTimeMillis() - 1;
        }
    }

    // ---- files ----

    /**
     * Keeps the bytes; returns their path on this server, "/uploads/...".
     */
    public synchronized String store(String name, String type, byte[] bytes) {
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + nextFileId++ + "/" + safe;
        if (type == null || type.startsWith("multipart/") || type.equals("application/octet-stream")) {
            type = URLConnection.guessContentTypeFromName(safe);
        }
        files.put(path, new StoredFile(type == null ? "application/octet-stream" : type, bytes));
        return path;
    }

    /**
     * The bytes stored under that path ("/uploads/..."), or null.
     */
    public synchronized byte[] stored(String path) {
        StoredFile file = path == null ? null : files.get(path);
        return file == null ? null : file.bytes;
    }

    public String fullUrl(String path) {
        return url + path;
    }

    /**
     * Width and height of a picture stored here (path or full URL), or the fallback.
     */
    public synchronized int[] imageSize(String pathOrUrl, int width, int height) {
        String path = pathOrUrl == null ? "" : pathOrUrl.startsWith(url) ? pathOrUrl.substring(url.length()) : pathOrUrl;
        StoredFile file = files.get(path);
        if (file != null) {
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file.bytes))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    reader.setInput(in);
                    return new int[]{reader.getWidth(0), reader.getHeight(0)};
                }
            } catch (IOException ignored) {
                // not a picture: the fallback
            }
        }
        return new int[]{width, height};
    }

    /**
     * Now, in Unix seconds.
     */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- replies ----

    public static Reply ok(String msg, Object data) {
        return new Reply(1, msg, data);
    }

    public static Reply fail(String msg) {
        return new Reply(0, msg, null);
    }

    /**
     * A map of alternating keys and values, in that order.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * True for an empty keyword, or one that some of the texts contain.
     */
    public static boolean matches(String keyword, String... texts) {
        if (empty(keyword)) {
            return true;
        }
        for (String text : texts) {
            if (text != null && text.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    public static Raw page(String title, String bodyHtml) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(title)
                + "</title></head><body><h2>" + escape(title) + "</h2>" + bodyHtml + "</body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    public static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A one-colour PNG, for pictures the server shows itself.
     */
    public static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                raw.writeTo(out);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            header[0] = (byte) (width >> 24);
            header[1] = (byte) (width >> 16);
            header[2] = (byte) (width >> 8);
            header[3] = (byte) width;
            header[4] = (byte) (height >> 24);
            header[5] = (byte) (height >> 16);
            header[6] = (byte) (height >> 8);
            header[7] = (byte) height;
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        int length = data.length;
        out.write(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        out.write(typeBytes);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            String rawPath = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> uploads = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            parseBody(exchange, params, uploads);
            String token = exchange.getRequestHeaders().getFirst("token");
            if (empty(token)) {
                token = params.get("token");
            }
            synchronized (this) {
                Route route = routes.get(normalize(rawPath));
                StoredFile file = files.get(rawPath);
                if (route == null && file != null) {
                    result = new Raw(file.bytes, file.type);
                } else if (route == null) {
                    throw new Refusal(404, "接口不存在: " + rawPath);
                } else {
                    Call call = new Call(params, uploads, token);
                    if (route.auth) {
                        authenticate(call);
                    }
                    result = route.handler.handle(call);
                }
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            result = new Reply(refusal.status, refusal.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = new Reply(0, "服务器错误: " + e, null);
        }
        byte[] bytes;
        String type;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            type = ((Raw) result).type;
        } else {
            Reply reply = result instanceof Reply ? (Reply) result : ok("操作成功", result);
            Map<String, Object> json = map("code", reply.code, "msg", reply.msg, "data", reply.data,
                    "time", now());
            bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void authenticate(Call call) {
        Session session = call.token == null ? null : sessions.get(call.token);
        if (session == null) {
            throw new Refusal(401, "请登录后操作");
        }
        if (session.expires < System.currentTimeMillis()) {
            sessions.remove(call.token);
            throw new Refusal(401, "登录已过期，请重新登录");
        }
        if (session.userId != 0 && !users.containsKey(session.userId)) {
            throw new Refusal(401, "账号不存在，请重新登录");
        }
        call.session = session;
    }

    static String normalize(String path) {
        String p = path.toLowerCase().replaceAll("/+", "/");
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (empty(query)) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange exchange, Map<String, String> params, Map<String, Upload> uploads)
            throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), params, uploads);
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_TYPE = Pattern.compile("content-type:\\s*([^\\r\\n]+)", Pattern.CASE_INSENSITIVE);

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            Matcher partType = PART_TYPE.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    uploads.put(name.group(1), new Upload(filename.group(1), partType.find() ? partType.group(1).trim() : null, content));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String hash(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server on the port given (default: a free one) and prints its address.
     */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + backend.url());
    }
}
