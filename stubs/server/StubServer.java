// Stand-in for the app's backend, which can't be had here (see the class comment and the README).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands in for the app's backend, which can't be had here. It answers every endpoint that the
 * built code calls through Tools/NetWorkUtil (GET parameters in the query, POST one JSON object,
 * header "token"), with replies computed from its own state: users and tokens, SMS codes,
 * profiles, course progress, bookings, clock-ins, lesson hours, VIP, orders, cards and addresses.
 * The catalogue comes from seed.json. Every URL it hands out points back at itself, where
 * /files/... gives small placeholder files and /web/..., /classroom/... simple pages.
 * It binds 127.0.0.1 only. No SMS gateway exists: each code is printed to stdout. No payment provider
 * exists: it confirms no payment.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long MIN = 60_000L, DAY = 86_400_000L, CODE_GAP = 30_000L, CODE_LIFE = 5 * MIN, PAY_LIMIT = 15 * MIN;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final String base;
    private long t0 = System.currentTimeMillis();
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<Integer, JsonObject> packages = new LinkedHashMap<>(), courses = new HashMap<>(), units = new HashMap<>(),
            pkgOf = new HashMap<>(), pkgOfUnit = new HashMap<>(), goods = new LinkedHashMap<>(), teachers = new LinkedHashMap<>();
    private final Map<Integer, Integer> rowOf = new HashMap<>(), unitOf = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<Integer, Make> makes = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Set<String> usedCards = new HashSet<>(), ossTokens = new HashSet<>();
    /** Trades (outTradeNo) that a payment provider has confirmed. None exists here, so nothing in stubs/ fills it; a test may. */
    public final Set<String> confirmedTrades = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUser = 1, nextMake = 1, nextOrder = 1, nextAddress = 1, tutorTurn;

    static class User {
        int id, sex, age, basicEnglish, gradingLevel, tutorId, current, hours, useHour, recommendTurn;
        String phone, password, openId, deviceToken, realName = "", englishName = "", avatarUrl = "", agentName = "", agentLogo = "";
        long hourExpire, vipStart, vipEnd;
        JsonObject vip;
        final Set<Integer> packages = new LinkedHashSet<>(), boxes = new HashSet<>(), booked = new HashSet<>(), clocked = new HashSet<>();
        final Set<String> clockDays = new HashSet<>();
        final Map<Integer, Integer> flowers = new HashMap<>();
        final List<JsonObject> addresses = new ArrayList<>();
    }

    static class Make {
        int id, courseId;
        User user;
        long into;
        final Map<Integer, Integer> done = new TreeMap<>();
    }

    static class Order {
        int id, payMode;
        String num, outTradeNo, tradeNo;
        User user;
        JsonObject goods;
        long created, paid;
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = JsonParser.parseString(readSeed().replace("{base}", base)).getAsJsonObject();
        load();
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed's state, as the server starts (each test case begins from it). */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(packages, courses, units, pkgOf, pkgOfUnit, goods, teachers, rowOf, unitOf, users, tokens, codes, makes)) {
            m.clear();
        }
        orders.clear();
        usedCards.clear();
        ossTokens.clear();
        confirmedTrades.clear();
        uploads.clear();
        t0 = System.currentTimeMillis();
        nextUser = nextMake = nextOrder = nextAddress = 1;
        tutorTurn = 0;
        load();
    }

    /** The SMS code last sent to this phone: no SMS gateway exists, so a person reads it in the log, a test here. */
    public String smsCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** The push device token the app last registered for this phone's user (null if none). */
    public String deviceToken(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.deviceToken;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("listening on " + server.baseUrl());
    }

    private static String readSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/seed.json");
        }
        try (InputStream s = in) {
            return new String(readAll(s), StandardCharsets.UTF_8);
        }
    }

    // ---- seed ----

    private void load() {
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            packages.put(i(p, "id"), p);
            int row = 0;
            for (JsonElement ue : p.getAsJsonArray("units")) {
                JsonObject u = ue.getAsJsonObject();
                units.put(i(u, "unitId"), u);
                pkgOfUnit.put(i(u, "unitId"), p);
                for (JsonElement ce : u.getAsJsonArray("courses")) {
                    JsonObject c = ce.getAsJsonObject();
                    courses.put(i(c, "id"), c);
                    pkgOf.put(i(c, "id"), p);
                    rowOf.put(i(c, "id"), ++row);
                    unitOf.put(i(c, "id"), i(u, "unitId"));
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("teachers")) teachers.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.id = i(s, "id");
            nextUser = Math.max(nextUser, u.id + 1);
            u.phone = str(s, "phone");
            u.password = s.has("password") ? str(s, "password") : null;
            u.realName = str(s, "realName");
            u.englishName = str(s, "englishName");
            u.avatarUrl = file("avatar", 1 + u.id % seed.get("avatars").getAsInt(), "png");
            u.sex = i(s, "sex");
            u.age = i(s, "age");
            u.basicEnglish = i(s, "basicEnglish");
            u.tutorId = i(s, "tutorId");
            u.agentName = str(s, "agentName");
            u.agentLogo = str(s, "agentLogo");
            for (JsonElement p : s.getAsJsonArray("packages")) u.packages.add(p.getAsInt());
            u.current = i(s, "current");
            for (Map.Entry<String, JsonElement> f : s.getAsJsonObject("finished").entrySet()) {
                int cid = Integer.parseInt(f.getKey());
                u.flowers.put(cid, f.getValue().getAsInt());
                Make m = newMake(u, cid, now - (20 - rowOf.get(cid)) * DAY);
                for (JsonObject step : steps(courses.get(cid))) m.done.put(i(step, "lessonNode"), f.getValue().getAsInt());
            }
            if (s.has("progress")) {
                for (Map.Entry<String, JsonElement> f : s.getAsJsonObject("progress").entrySet()) {
                    Make m = newMake(u, Integer.parseInt(f.getKey()), now - DAY);
                    for (JsonElement n : f.getValue().getAsJsonArray()) m.done.put(n.getAsInt(), 3);
                }
            }
            for (String k : new String[]{"clocked", "booked", "boxes"}) {
                if (!s.has(k)) continue;
                Set<Integer> set = k.equals("clocked") ? u.clocked : k.equals("booked") ? u.booked : u.boxes;
                for (JsonElement n : s.getAsJsonArray(k)) set.add(n.getAsInt());
            }
            u.hours = i(s, "hours");
            u.useHour = i(s, "useHour");
            if (s.has("hourValidDays")) u.hourExpire = now + i(s, "hourValidDays") * DAY;
            if (s.has("vip")) {
                JsonObject v = s.getAsJsonObject("vip");
                u.vip = goods.get(i(v, "goodsId"));
                u.vipStart = now - i(v, "startDaysAgo") * DAY;
                u.vipEnd = u.vipStart + i(u.vip, "days") * DAY;
            }
            if (s.has("orders")) {
                for (JsonElement oe : s.getAsJsonArray("orders")) {
                    JsonObject so = oe.getAsJsonObject();
                    boolean paid = so.has("paidDaysAgo");
                    Order o = newOrder(u, goods.get(i(so, "goodsId")), 2, now - i(so, paid ? "paidDaysAgo" : "createdDaysAgo") * DAY - (paid ? MIN : 0));
                    if (paid) {
                        o.paid = o.created + MIN;
                        o.tradeNo = "T" + o.num;
                    }
                }
            }
            if (s.has("addresses")) {
                for (JsonElement a : s.getAsJsonArray("addresses")) {
                    JsonObject addr = a.getAsJsonObject().deepCopy();
                    addr.addProperty("addressId", nextAddress++);
                    u.addresses.add(addr);
                }
            }
            users.put(u.phone, u);
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/oss/")) {
                oss(ex, path, raw);
                return;
            }
            Map<String, String> p = new HashMap<>();
            query(ex.getRequestURI().getRawQuery(), p);
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonNull() ? null
                            : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (!body.isEmpty()) {
                query(body, p);
            }
            if (path.startsWith("/files/")) {
                byte[] bytes = file(path.substring(7));
                send(ex, bytes == null ? 404 : 200, type(path), bytes == null ? "not found".getBytes(StandardCharsets.UTF_8) : bytes);
            } else if (path.startsWith("/web/") || path.startsWith("/classroom/")) {
                send(ex, 200, "text/html;charset=utf-8", page(path, p).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject reply = api(path.substring(1), p, ex.getRequestHeaders().getFirst("token"));
                send(ex, reply == null ? 404 : 200, "application/json;charset=utf-8",
                        GSON.toJson(reply == null ? env(false, "404", "接口不存在", null) : reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(env(false, "500", "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The object storage that avatar photos are uploaded to: a PUT with a security token handed out here stores the file, a GET gives it back. */
    private void oss(HttpExchange ex, String path, byte[] raw) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            // Real object storage checks a request signature made with the access key secret; this
            // only looks for a security token handed out by getOssToken. The body is kept as sent,
            // and every GET answers it as image/jpeg whatever was uploaded.
            boolean allowed = ossTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"));
            if (allowed) uploads.put(path, raw);
            send(ex, allowed ? 200 : 403, "text/plain", (allowed ? "OK" : "AccessDenied").getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] bytes = uploads.get(path);
            send(ex, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? "not found".getBytes(StandardCharsets.UTF_8) : bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void query(String raw, Map<String, String> p) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            p.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- API ----

    private JsonObject api(String path, Map<String, String> p, String token) {
        try {
            JsonObject open = openApi(path, p);
            if (open != null) return open;
            User u = token == null ? null : tokens.get(token);
            if (u == null) {
                return env(false, "701", "您的账号已在其他设备登录，请重新登录", null);
            }
            return userApi(path, p, token, u);
        } catch (Fail f) {
            return env(false, f.code, f.getMessage(), null);
        }
    }

    /** Endpoints that work without a session. */
    private JsonObject openApi(String path, Map<String, String> p) {
        switch (path) {
            case "usercenter/oauth/getCode": {
                String mobile = need(p, "mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) throw new Fail("400", "请输入正确的手机号");
                String[] last = codes.get(mobile);
                if (last != null && now() - Long.parseLong(last[1]) < CODE_GAP) {
                    return env(false, "516", "验证码发送过于频繁，请稍后再试", null);
                }
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, new String[]{code, "" + now()});
                System.out.println("SMS code for " + mobile + " (codeType " + p.get("codeType") + "): " + code);
                return env(true, "200", "验证码已发送", null);
            }
            case "usercenter/oauth/codeLogin": {
                String phone = need(p, "userName");
                String[] c = codes.get(phone);
                if (c == null || !c[0].equals(p.get("smsCode")) || now() - Long.parseLong(c[1]) > CODE_LIFE) {
                    throw new Fail("400", "验证码错误或已过期");
                }
                codes.remove(phone);
                User u = users.get(phone);
                if (u == null) u = register(phone);
                String openId = p.get("openId");
                if (openId != null && !openId.isEmpty()) {
                    for (User o : users.values()) if (openId.equals(o.openId)) o.openId = null;
                    u.openId = openId;
                }
                return ok(o("info", login(u)), "登录成功");
            }
            case "usercenter/oauth/passwordLogin": {
                User u = users.get(need(p, "userName"));
                if (u == null) throw new Fail("400", "您的账号未注册，请先使用手机验证码注册");
                if (u.password == null) throw new Fail("400", "该账号还未设置密码，请使用验证码登录");
                if (!u.password.equalsIgnoreCase(p.get("password"))) throw new Fail("400", "密码错误，请重新输入");
                return ok(o("info", login(u)), "登录成功");
            }
            case "usercenter/account/get/info/account": {
                User u = users.get(need(p, "account"));
                if (u == null) return env(true, "017103", "您的账号未注册，请先使用手机验证码注册", null);
                return ok(o("hasPassword", u.password != null));
            }
            case "usercenter/oauth/wechatLogin": {
                // No WeChat server is asked: the openId is an MD5 of the code, so sending the same
                // code again logs into the same account, whereas a real WeChat authorization code
                // works only once.
                String openId = "wx" + md5(need(p, "code")).substring(0, 16);
                for (User u : users.values()) {
                    if (openId.equals(u.openId)) return ok(o("actionType", 1, "info", login(u), "openId", openId), "登录成功");
                }
                return ok(o("actionType", 2, "info", null, "openId", openId), "请绑定手机号");
            }
            case "aienglishprod/app/version/getEnableDetails": {
                JsonObject app = seed.getAsJsonObject("app").deepCopy();
                app.addProperty("appPackage", file("app", "latest", "apk"));
                return ok(app);
            }
            default:
                return null;
        }
    }

    private JsonObject userApi(String path, Map<String, String> p, String token, User u) {
        long now = now();
        switch (path) {
            // ---- session and profile ----
            case "usercenter/oauth/logout":
                tokens.remove(token);
                return ok(null, "退出登录成功");
            case "usercenter/account/update/password":
                if (need(p, "password").length() != 32) throw new Fail("400", "密码格式不正确");
                u.password = p.get("password").toLowerCase();
                return ok(null, "密码设置成功");
            case "thirdserver/app/push/deviceToken/save":
                u.deviceToken = need(p, "deviceToken");
                return ok(null);
            case "usercenter/user/info":
                return ok(userInfo(u));
            case "thirdserver/app/oss/getOssToken": {
                String sts = UUID.randomUUID().toString().replace("-", "");
                ossTokens.add(sts);
                // These credentials are made up here: the secret is an MD5 of the token and the
                // bucket exists only as this server's /oss/ path, so no real object storage
                // accepts them; a PUT here needs only the token to be in ossTokens.
                return ok(o("accessKeyId", "STS." + u.id, "accessKeySecret", md5(sts), "securityToken", sts, "bucketName", "avatar-upload"));
            }
            case "usercenter/user/save":
                if (p.containsKey("age")) u.age = num(p, "age");
                if (p.containsKey("basicEnglish")) u.basicEnglish = num(p, "basicEnglish");
                if (p.containsKey("sex")) u.sex = num(p, "sex");
                if (p.get("englishName") != null) u.englishName = p.get("englishName");
                if (p.get("avatarUrl") != null) u.avatarUrl = p.get("avatarUrl");
                return ok(userInfo(u), "保存成功");
            case "thirdserver/base/avatar/userInfo": {
                JsonArray a = new JsonArray();
                for (int n = 1; n <= seed.get("avatars").getAsInt(); n++) a.add(o("avatarUrl", file("avatar", n, "png")));
                return ok(a);
            }
            case "aienglishprod/user/center/get/info":
                return ok(o("userId", u.id, "showHour", u.hours > 0 || u.useHour > 0 || u.hourExpire > 0,
                        "memberStatus", vipStatus(u), "memberLevel", vipStatus(u) == 1 ? i(u.vip, "memberLevel") : 0,
                        "memberDays", vipDays(u), "agentLogo", u.agentLogo, "agentName", u.agentName,
                        "hour", hours(u), "course", u.flowers.size(), "star", stars(u, null)));
            case "aienglishprod/user/center/get/hour":
                return ok(o("hour", hours(u), "useHour", u.useHour,
                        "expireTime", u.hourExpire > 0 ? fmt(u.hourExpire, "yyyy-MM-dd HH:mm:ss") : "",
                        "expireTimeStr", u.hourExpire > 0 ? fmt(u.hourExpire, "yyyy-MM-dd") : ""));
            case "aienglishprod/user/center/get/userManage":
                return ok(o("memberStatus", vipStatus(u), "memberType", u.vip == null ? 0 : i(u.vip, "memberType"),
                        "memberTypeStr", u.vip == null ? "" : str(u.vip, "memberTypeStr"),
                        "memberLevel", u.vip == null ? 0 : i(u.vip, "memberLevel"),
                        "createdTime", u.vip == null ? null : u.vipStart, "expireTime", u.vip == null ? null : u.vipEnd,
                        "expireDays", vipStatus(u) == 2 ? (int) ((now - u.vipEnd) / DAY) : 0));
            case "aienglishprod/app/qrcodeuser/getQr":
                return ok(personnel(teachers.get(u.tutorId)));
            case "aienglishprod/app/qrcodeuser/getPayQrCode": {
                Order o = order(u, p.get("orderNum"));
                if (o == null || o.paid == 0) return ok(null, "订单未支付");
                for (JsonObject t : teachers.values()) if (i(t, "role") == 1) return ok(personnel(t));
                return ok(null);
            }
            case "aienglishprod/app/teacher/getDetails":
                return ok(teacherDetail(teachers.get(num(p, "id"))));
            // ---- English names ----
            case "thirdserver/base/englishName/list": {
                Map<String, JsonArray> groups = new TreeMap<>();
                for (char c = 'A'; c <= 'Z'; c++) groups.put(String.valueOf(c), new JsonArray());
                for (JsonObject n : names(num(p, "sexType"), false)) {
                    groups.computeIfAbsent(str(n, "englishName").substring(0, 1).toUpperCase(), k -> new JsonArray()).add(name(n));
                }
                JsonArray a = new JsonArray();
                for (Map.Entry<String, JsonArray> g : groups.entrySet()) a.add(o("index", g.getKey(), "nikeName", g.getValue()));
                return ok(a);
            }
            case "thirdserver/base/englishName/recommendList": {
                List<JsonObject> rec = names(num(p, "sexType"), true);
                JsonArray a = new JsonArray();
                int size = Math.min(3, rec.size());
                for (int n = 0; n < size; n++) a.add(name(rec.get((u.recommendTurn * size + n) % rec.size())));
                u.recommendTurn++;
                return ok(a);
            }
            case "thirdserver/base/englishName/englishName/search": {
                String prefix = p.getOrDefault("prefix", "").trim().toLowerCase();
                JsonArray a = new JsonArray();
                for (JsonElement n : seed.getAsJsonArray("names")) {
                    String en = str(n.getAsJsonObject(), "englishName");
                    if (!prefix.isEmpty() && en.toLowerCase().startsWith(prefix)) a.add(en);
                }
                return ok(a);
            }
            // ---- home ----
            case "aienglishprod/app/index/config/segments/2": {
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("home")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonArray items = new JsonArray();
                    if (s.has("goodsOf")) {
                        for (JsonObject g : packageGoods(i(s, "goodsOf"))) items.add(goodsItem(g));
                    } else {
                        items = s.getAsJsonArray("items");
                    }
                    a.add(o("headType", i(s, "headType"), "items", items, "fuckItems", s.has("fuckItems") ? s.get("fuckItems") : new JsonArray()));
                }
                return ok(a);
            }
            case "aienglishprod/app/course/package/getThemePackage": {
                JsonArray a = new JsonArray();
                for (JsonObject g : page(packageGoods(2), p)) a.add(goodsItem(g));
                return ok(a);
            }
            // ---- study centre ----
            case "aienglishprod/app/course/binding": {
                int trial = seed.get("trialPackageId").getAsInt();
                u.packages.add(trial);
                if (!u.packages.contains(u.current)) u.current = trial;
                return ok(null, "绑定成功");
            }
            case "aienglishprod/app/course/version2/entryClassroom": {
                JsonObject current = u.packages.contains(u.current) ? packages.get(u.current)
                        : u.packages.size() == 1 ? packages.get(u.packages.iterator().next()) : null;
                int pt = current == null ? 0 : i(current, "packageType");
                return ok(o("showType", current == null ? 3 : pt == 1 ? 1 : pt == 2 ? 2 : 4,
                        "courseListVO", current == null ? null : packageView(u, current), "packageList", packageList(u, 0)));
            }
            case "aienglishprod/app/course/version2/courseListSelect": {
                // the user's packages of the list first, then the list's packages on sale that the user does not own
                JsonArray a = packageList(u, num(p, "listType"));
                Set<Integer> shown = new HashSet<>(u.packages);
                for (JsonObject g : packageGoods(3 - num(p, "listType"))) {
                    JsonObject pk = packages.get(i(g, "packageId"));
                    if (shown.add(i(pk, "id"))) a.add(o("id", i(pk, "id"), "name", str(pk, "name"), "coverUrl", file("package", i(pk, "id"), "png")));
                }
                return ok(o("packageList", a));
            }
            case "aienglishprod/app/course/version2/listCourses": {
                JsonObject pkg = pkg(num(p, "packageId"));
                if (u.packages.contains(i(pkg, "id"))) u.current = i(pkg, "id");
                return ok(packageView(u, pkg));
            }
            case "aienglishprod/app/course/version2/clickCourse":
                return ok(click(u, course(num(p, "courseId"))));
            case "aienglishprod/app/course/version2/unlockBox":
            case "aienglishprod/app/new/course/unlockBox":
                return ok(unlockBox(u, num(p, "unitId")));
            case "aienglishprod/app/course/version2/lesson/toCocos":
            case "aienglishprod/app/new/lesson/toLesson":
                return ok(toLesson(u, make(u, num(p, "makeId")), num(p, "lessonNode")));
            case "aienglishprod/app/attendanceSheet/showClockInPopupMsg":
                return ok(o("msgType", u.clockDays.contains(num(p, "packageId") + ":" + fmt(now, "yyyy-MM-dd")) ? 2 : 1));
            // ---- older lesson screens (built, no entry point) ----
            case "aienglishprod/app/new/course/listCourses": {
                JsonObject pkg = p.get("packageId") == null || p.get("packageId").isEmpty() ? packages.get(u.current) : pkg(num(p, "packageId"));
                if (pkg == null || !u.packages.contains(i(pkg, "id"))) return env(false, "202", "您还没有开通该课程", null);
                JsonObject view = packageView(u, pkg);
                view.addProperty("nextLevel", i(pkg, "next") > 0);
                return ok(view);
            }
            case "aienglishprod/app/new/course/clickCourse": {
                JsonObject c = click(u, course(num(p, "courseId")));
                int dt = i(c, "dialogType");
                c.addProperty("dialogType", dt == 6 ? 2 : dt > 5 ? 0 : dt);
                return ok(c);
            }
            case "aienglishprod/app/new/course/getCourseDetail":
                return ok(courseDetail(u, course(num(p, "courseId"))));
            case "aienglishprod/app/course/package/getNextLevel": {
                for (JsonObject pkg : packages.values()) {
                    if (i(pkg, "packageType") == 1 && i(pkg, "levelNo") == num(p, "levelNo") + 1) return ok(i(pkg, "id"));
                }
                throw new Fail("404", "已经是最高级别了");
            }
            case "aienglishprod/app/course/package/V2/listPackage": {
                JsonArray a = new JsonArray();
                // this older picker's tab 1 is the premium list, tab 2 the theme list
                for (JsonObject pkg : owned(u, 3 - num(p, "type"))) {
                    int done = 0, all = 0;
                    for (JsonObject c : coursesOf(pkg)) {
                        all++;
                        if (u.flowers.containsKey(i(c, "id"))) done++;
                    }
                    a.add(o("id", i(pkg, "id"), "name", str(pkg, "name"), "subhead", str(pkg, "subhead"), "coverUrl", file("package", i(pkg, "id"), "png"),
                            "descriptionUrl", file("description", i(pkg, "id"), "png"), "wordsNum", "" + done * 6, "sentenceNum", "" + done * 2,
                            "expiryDay", b(pkg, "useHour") && u.hourExpire > now ? (Integer) (int) ((u.hourExpire - now) / DAY) : null,
                            "finishedNum", done, "courseNum", all));
                }
                return ok(a);
            }
            // ---- reports ----
            case "aienglishprod/app/report/listPackageForReport":
            case "aienglishprod/app/course/listPackageForAse": {
                JsonArray a = new JsonArray();
                for (JsonObject pkg : owned(u, p.containsKey("type") ? 3 - num(p, "type") : 0)) {
                    JsonArray items = reports(u, pkg, 0);
                    if (items.size() > 0) {
                        a.add(o("id", i(pkg, "id"), "name", str(pkg, "name"), "packageType", i(pkg, "packageType"),
                                "levelNo", i(pkg, "levelNo"), "courseInfoVOs", items));
                    }
                }
                return ok(a);
            }
            case "aienglishprod/app/course/listFinishedUnitsForAse": {
                JsonArray a = new JsonArray();
                for (JsonElement ue : pkg(num(p, "packageId")).getAsJsonArray("units")) {
                    JsonObject un = ue.getAsJsonObject();
                    if (reports(u, null, i(un, "unitId")).size() > 0) a.add(o("id", i(un, "unitId"), "levelName", str(un, "unitName")));
                }
                return ok(o("list", a));
            }
            case "aienglishprod/app/report/listCourseForReport":
            case "aienglishprod/app/course/listCourseForAssessment": {
                String unit = p.get("unitId");
                return ok(unit == null || unit.isEmpty() ? reports(u, pkg(num(p, "packageId")), 0) : reports(u, null, Integer.parseInt(unit)));
            }
            // ---- library ----
            case "aienglishprod/app/catalogue/firstCatalogue": {
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("catalogues")) {
                    JsonObject c = e.getAsJsonObject();
                    if (i(c, "type") == num(p, "type")) a.add(o("id", i(c, "id"), "catalogueName", str(c, "name"), "cover", file("catalogue", i(c, "id"), "png")));
                }
                return ok(o("catalogueList", a));
            }
            case "aienglishprod/app/catalogue/secondaryCatalogue": {
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("catalogues")) {
                    JsonObject c = e.getAsJsonObject();
                    if (i(c, "id") != num(p, "catalogueId") || c.getAsJsonArray("children").size() == 0) continue;
                    a.add(o("id", 0, "catalogueName", "全部"));
                    for (JsonElement ch : c.getAsJsonArray("children")) {
                        a.add(o("id", i(ch.getAsJsonObject(), "id"), "catalogueName", str(ch.getAsJsonObject(), "name")));
                    }
                }
                return ok(o("catalogueList", a));
            }
            case "aienglishprod/app/game/page":
            case "aienglishprod/app/music/page":
            case "aienglishprod/app/cinema/page":
            case "aienglishprod/app/library/picture/page":
            case "aienglishprod/app/library/words/page": {
                String kind = path.contains("game") ? "games" : path.contains("music") ? "music" : path.contains("cinema") ? "movies"
                        : path.contains("picture") ? "books" : "words";
                List<JsonObject> hits = new ArrayList<>();
                String second = p.get("secondaryId");
                for (JsonElement e : seed.getAsJsonArray(kind)) {
                    JsonObject it = e.getAsJsonObject();
                    if (i(it, "firstId") == num(p, "firstId")
                            && (second == null || second.isEmpty() || second.equals("0") || second.equals("" + i(it, "secondaryId")))) {
                        hits.add(it);
                    }
                }
                JsonArray a = new JsonArray();
                for (JsonObject it : page(hits, p)) a.add(item(kind, it));
                return ok(o("list", a, "total", hits.size()));
            }
            // ---- hours, VIP, orders, cards ----
            case "aienglishprod/app/goods/lessonPeriod/page": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : goods.values()) if (str(g, "kind").equals("hour")) list.add(g);
                JsonArray a = new JsonArray();
                for (JsonObject g : page(list, p)) {
                    a.add(o("id", i(g, "id"), "name", str(g, "name"), "coverUrl", file("goods", i(g, "id"), "png"),
                            "price", g.get("price"), "unitPrice", g.get("unitPrice"), "unlinePrice", g.get("unlinePrice")));
                }
                return ok(o("list", a, "total", list.size()));
            }
            case "aienglishprod/order/person/confirm": {
                JsonObject g = goods(num(p, "spuId"));
                return ok(o("spuName", str(g, "name"), "coverUrl", file("goods", i(g, "id"), "png"), "price", g.get("price"),
                        "unitPrice", g.get("unitPrice"), "unlinePrice", g.get("unlinePrice"), "address", defaultAddress(u)));
            }
            case "aienglishprod/order/person/goods/pay":
                return ok(pay(newOrder(u, goods(num(p, "spuId")), num(p, "payMode"), now)), "下单成功");
            case "aienglishprod/order/person/course/pay/h5/v2":
                // OldPayMethodActivity hands NetWorkUtil.PackagePay (type, id) for (packageId, packageType): the goods id is packageType
                return ok(pay(newOrder(u, goods(num(p, "packageType")), num(p, "payMode"), now)), "下单成功");
            case "thirdserver/admin/pay/sycNotify": {
                Order o = null;
                for (Order x : orders) if (x.user == u && x.outTradeNo.equals(p.get("outTradeNo"))) o = x;
                if (o == null) throw new Fail("404", "订单不存在");
                // The app's report is no payment: only a trade that the provider confirmed is paid.
                if (o.paid == 0 && !confirmedTrades.contains(o.outTradeNo)) throw new Fail("400", "订单未支付");
                if (o.paid == 0) {
                    if (tradeStatus(o) == 90) throw new Fail("400", "订单已关闭");
                    o.paid = now;
                    o.tradeNo = p.get("tradeNo");
                    grant(u, o.goods);
                }
                return ok(null, "支付成功");
            }
            case "aienglishprod/order/person/query": {
                List<Order> list = new ArrayList<>();
                for (int n = orders.size() - 1; n >= 0; n--) {
                    Order o = orders.get(n);
                    if (o.user == u && (p.get("tradeStatus") == null || num(p, "tradeStatus") == tradeStatus(o))) list.add(o);
                }
                JsonArray a = new JsonArray();
                for (Order o : page(list, p)) {
                    a.add(o("orderId", o.id, "orderNum", o.num, "spuName", str(o.goods, "name"), "spuCoverUrl", file("goods", i(o.goods, "id"), "png"),
                            "payStatus", o.paid > 0 ? 100 : 10, "tradeStatus", tradeStatus(o), "tradeTimeStr", fmt(o.created, "yyyy-MM-dd HH:mm"),
                            "payTimeStr", o.paid > 0 ? fmt(o.paid, "yyyy-MM-dd HH:mm") : "", "getMoney", o.goods.get("price")));
                }
                return ok(o("list", a, "total", list.size()));
            }
            case "agentcenterprod/app/cardInfo/exchange": {
                JsonObject card = null;
                for (JsonElement e : seed.getAsJsonArray("cards")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "cardNo").equalsIgnoreCase(p.get("cardNo")) && str(c, "cardPass").equals(p.get("cardPass"))) card = c;
                }
                if (card == null) return env(false, "1004", "卡号或密码错误", null);
                if (usedCards.contains(str(card, "cardNo"))) return env(false, "1001", "该卡已兑换过了", null);
                if (b(card, "disabled")) return env(false, "1002", "该卡状态异常，请联系客服", null);
                if (card.has("expiredDaysAgo")) return env(false, "1003", "该卡已过期", null);
                usedCards.add(str(card, "cardNo"));
                addHours(u, i(card, "hours"), i(card, "validDays"));
                if (card.has("agentName")) {
                    u.agentName = str(card, "agentName");
                    u.agentLogo = str(card, "agentLogo");
                }
                return env(true, "200", "兑换成功，获得" + i(card, "hours") + "课时", null);
            }
            // ---- addresses ----
            case "aienglishprod/user/address/find": {
                JsonArray a = new JsonArray();
                for (JsonObject addr : u.addresses) if (b(addr, "hasDefault")) a.add(addr);
                for (JsonObject addr : u.addresses) if (!b(addr, "hasDefault")) a.add(addr);
                return ok(a);
            }
            case "aienglishprod/user/address/save": {
                JsonObject addr = p.get("addressId") == null ? null : address(u, num(p, "addressId"));
                if (addr == null) {
                    addr = new JsonObject();
                    addr.addProperty("addressId", nextAddress++);
                    addr.addProperty("hasDefault", false);
                    u.addresses.add(addr);
                }
                for (String k : new String[]{"name", "phone", "provinceCode", "provinceName", "cityCode", "cityName", "districtCode", "districtName", "address"}) {
                    if (p.get(k) != null) addr.addProperty(k, p.get(k));
                }
                if ("true".equals(p.get("hasDefault")) || u.addresses.size() == 1) {
                    for (JsonObject other : u.addresses) other.addProperty("hasDefault", other == addr);
                } else if ("false".equals(p.get("hasDefault"))) {
                    addr.addProperty("hasDefault", false);
                }
                return ok(null, "保存成功");
            }
            case "thirdserver/base/area/province": {
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("areas")) {
                    a.add(o("areaCode", i(e.getAsJsonObject(), "areaCode"), "areaName", str(e.getAsJsonObject(), "areaName")));
                }
                return ok(a);
            }
            case "thirdserver/base/area/getByParent":
                for (JsonElement e : seed.getAsJsonArray("areas")) {
                    if (i(e.getAsJsonObject(), "areaCode") == num(p, "parentAreaCode")) return ok(e.getAsJsonObject().get("children"));
                }
                return ok(new JsonArray());
            default:
                return pathApi(path, u);
        }
    }

    /** Endpoints whose last path segments carry the ids. */
    private JsonObject pathApi(String path, User u) {
        String[] seg = path.split("/");
        int last = seg.length > 0 && seg[seg.length - 1].matches("-?\\d+") ? Integer.parseInt(seg[seg.length - 1]) : -1;
        if (path.startsWith("aienglishprod/user/address/get/")) {
            JsonObject addr = address(u, last);
            if (addr == null) throw new Fail("404", "地址不存在");
            return ok(addr);
        }
        if (path.startsWith("aienglishprod/user/address/deleted/")) {
            JsonObject addr = address(u, last);
            if (addr == null) throw new Fail("404", "地址不存在");
            u.addresses.remove(addr);
            if (b(addr, "hasDefault") && !u.addresses.isEmpty()) u.addresses.get(0).addProperty("hasDefault", true);
            return ok(null, "删除成功");
        }
        if (path.startsWith("aienglishprod/order/person/pay/retry/")) {
            Order o = null;
            for (Order x : orders) if (x.user == u && x.id == Integer.parseInt(seg[seg.length - 2])) o = x;
            if (o == null) throw new Fail("404", "订单不存在");
            if (o.paid > 0) throw new Fail("400", "订单已支付");
            if (tradeStatus(o) == 90) throw new Fail("400", "订单已关闭，请重新下单");
            o.payMode = last;
            o.outTradeNo = o.num + "-" + random.nextInt(1000);
            return ok(pay(o));
        }
        if (path.startsWith("aienglishprod/app/course/version2/courseDetail/")) {
            Make m = make(u, last);
            JsonObject c = courses.get(m.courseId);
            JsonArray items = new JsonArray();
            int stars = 0;
            for (JsonObject s : steps(c)) {
                int node = i(s, "lessonNode");
                items.add(o("lessonNode", node, "status", status(m, node), "name", str(s, "name"),
                        "description", str(s, "description"), "imgUrl", file("step", node, "png")));
                stars += m.done.getOrDefault(node, 0);
            }
            return ok(o("makeId", m.id, "courseId", m.courseId, "name", str(c, "name"), "cocosTag", str(c, "cocosTag"), "starNum", stars, "items", items));
        }
        if (path.startsWith("aienglishprod/app/course/version2/bookLive/")) {
            JsonObject pkg = pkg(last);
            if (!u.packages.contains(last)) throw new Fail("400", "请先开通该课程");
            boolean live = false;
            for (JsonObject c : coursesOf(pkg)) live |= i(c, "courseType") == 3;
            if (!live) throw new Fail("400", "该课程暂无直播课");
            u.booked.add(last);
            return ok(base + "web/liveBook?packageId=" + last, "预约成功");
        }
        if (path.startsWith("aienglishprod/app/game/") && last >= 0) {
            JsonObject g = catalogueItem("games", last);
            return ok(o("id", last, "name", str(g, "name"), "description", file("game", last + "_detail", "png"), "url", base + "web/game?id=" + last));
        }
        if (path.startsWith("aienglishprod/app/library/picture/") && last >= 0) {
            JsonObject bk = catalogueItem("books", last);
            return ok(o("id", last, "name", str(bk, "name"), "cover", file("book", last, "png"),
                    "wordsNum", i(bk, "wordsNum"), "sentenceNum", i(bk, "sentenceNum")));
        }
        return null;
    }

    // ---- users ----

    private User register(String phone) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.avatarUrl = file("avatar", 1 + u.id % seed.get("avatars").getAsInt(), "png");
        List<Integer> tutors = new ArrayList<>();
        for (JsonObject t : teachers.values()) if (i(t, "role") == 2) tutors.add(i(t, "id"));
        u.tutorId = tutors.get(tutorTurn++ % tutors.size());
        users.put(phone, u);
        return u;
    }

    /** A new login ends every earlier session of the same user; those tokens then get "701". */
    private String login(User u) {
        tokens.values().removeIf(x -> x == u);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return GSON.toJson(o("token", token, "userId", u.id, "account", u.phone));
    }

    private JsonObject userInfo(User u) {
        return o("userId", u.id, "phone", u.phone, "realName", u.realName, "sex", u.sex, "age", u.age,
                "englishName", u.englishName, "basicEnglish", u.basicEnglish, "avatarUrl", u.avatarUrl, "userType", 1,
                "gradingLevel", u.gradingLevel, "memberLevel", vipStatus(u) == 1 ? i(u.vip, "memberLevel") : 0, "memberDays", vipDays(u));
    }

    private int vipStatus(User u) {
        return u.vip == null ? 0 : u.vipEnd > now() ? 1 : 2;
    }

    private int vipDays(User u) {
        return vipStatus(u) == 1 ? (int) ((u.vipEnd - now() + DAY - 1) / DAY) : 0;
    }

    private int hours(User u) {
        return u.hourExpire > 0 && u.hourExpire < now() ? 0 : u.hours;
    }

    private void addHours(User u, int hours, int validDays) {
        long now = now();
        if (u.hourExpire > 0 && u.hourExpire < now) u.hours = 0;
        u.hours += hours;
        u.hourExpire = Math.max(u.hourExpire, now + validDays * DAY);
    }

    private JsonObject personnel(JsonObject t) {
        return o("relatedPersonnelName", str(t, "name"), "relatedPersonnelType", i(t, "role"), "relatedPersonnelPic", file("teacher", i(t, "id"), "png"),
                "qrPic", file("teacher", i(t, "id") + "_qr", "png"), "wechatAccount", str(t, "wechatAccount"));
    }

    private JsonObject teacherDetail(JsonObject t) {
        if (t == null) throw new Fail("404", "老师不存在");
        int id = i(t, "id");
        JsonArray[] images = {new JsonArray(), new JsonArray()};
        String[] keys = {"diploma", "qualification"};
        for (int k = 0; k < 2; k++) {
            int n = 0;
            for (JsonElement e : t.getAsJsonArray(keys[k])) images[k].add(o("imgName", e.getAsString(), "imgUrl", file("teacher", id + "_" + keys[k] + ++n, "png")));
        }
        return o("id", id, "name", str(t, "name"), "age", i(t, "age"), "language", str(t, "language"), "seniority", i(t, "seniority"),
                "description", str(t, "description"), "photoPath", file("teacher", id, "png"), "videoCover", file("teacher", id + "_video", "png"),
                "videoPath", file("teacher", id, "mp4"), "feature", t.get("feature"), "diploma", images[0], "qualification", images[1]);
    }

    private List<JsonObject> names(int sex, boolean recommended) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("names")) {
            JsonObject n = e.getAsJsonObject();
            if ((i(n, "sex") == sex || sex == 0) && (!recommended || b(n, "recommend"))) list.add(n);
        }
        return list;
    }

    private JsonObject name(JsonObject n) {
        return o("englishName", str(n, "englishName"), "chineseName", str(n, "chineseName"), "englishNameAudio", file("name", str(n, "englishName"), "mp3"));
    }

    private JsonObject address(User u, int id) {
        for (JsonObject a : u.addresses) if (i(a, "addressId") == id) return a;
        return null;
    }

    private JsonObject defaultAddress(User u) {
        for (JsonObject a : u.addresses) if (b(a, "hasDefault")) return a;
        return null;
    }

    // ---- courses ----

    private JsonObject pkg(int id) {
        JsonObject p = packages.get(id);
        if (p == null) throw new Fail("404", "课程包不存在");
        return p;
    }

    private JsonObject course(int id) {
        JsonObject c = courses.get(id);
        if (c == null) throw new Fail("404", "课程不存在");
        return c;
    }

    private List<JsonObject> coursesOf(JsonObject pkg) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : pkg.getAsJsonArray("units")) for (JsonElement c : u.getAsJsonObject().getAsJsonArray("courses")) list.add(c.getAsJsonObject());
        return list;
    }

    private List<JsonObject> steps(JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        if (i(course, "courseType") == 1) for (JsonElement s : seed.getAsJsonArray("lessonSteps")) list.add(s.getAsJsonObject());
        return list;
    }

    /** listType 1 = theme packages, 2 = premium (packageType 1); 0 = all that the user owns. */
    private List<JsonObject> owned(User u, int listType) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : u.packages) {
            JsonObject p = packages.get(id);
            if (listType == 0 || (listType == 2) == (i(p, "packageType") == 1)) list.add(p);
        }
        return list;
    }

    private JsonArray packageList(User u, int listType) {
        JsonArray a = new JsonArray();
        for (JsonObject p : owned(u, listType)) a.add(o("id", i(p, "id"), "name", str(p, "name"), "coverUrl", file("package", i(p, "id"), "png")));
        return a;
    }

    private long startOf(JsonObject c) {
        return t0 + i(c, "startsInMinutes") * MIN;
    }

    /** Lessons open in order: a lesson is open once every earlier lesson of its package is finished. Live and ClassIn classes go by their time. */
    private boolean unlocked(User u, JsonObject c) {
        JsonObject pkg = pkgOf.get(i(c, "id"));
        if (!u.packages.contains(i(pkg, "id"))) return false;
        if (i(c, "courseType") != 1) return true;
        for (JsonObject x : coursesOf(pkg)) {
            if (x == c) return true;
            if (i(x, "courseType") == 1 && !u.flowers.containsKey(i(x, "id"))) return false;
        }
        return true;
    }

    private int stars(User u, JsonObject pkg) {
        int stars = 0;
        for (Map.Entry<Integer, Integer> f : u.flowers.entrySet()) if (pkg == null || pkgOf.get(f.getKey()) == pkg) stars += f.getValue();
        for (int unit : u.boxes) if (pkg == null || pkgOfUnit.get(unit) == pkg) stars += i(units.get(unit), "boxStars");
        return stars;
    }

    private JsonObject packageView(User u, JsonObject pkg) {
        int pid = i(pkg, "id");
        boolean own = u.packages.contains(pid), live = false, allDone = true;
        int location = 0, locationId = 0, lastRow = 0;
        JsonArray unitList = new JsonArray();
        long now = now();
        for (JsonElement ue : pkg.getAsJsonArray("units")) {
            JsonObject unit = ue.getAsJsonObject();
            JsonArray list = new JsonArray();
            int total = 0, have = 0;
            for (JsonElement ce : unit.getAsJsonArray("courses")) {
                JsonObject c = ce.getAsJsonObject();
                int id = i(c, "id"), type = i(c, "courseType"), row = rowOf.get(id);
                boolean done = u.flowers.containsKey(id), open = unlocked(u, c);
                lastRow = row;
                live |= type == 3;
                if (type == 1 && !done) {
                    allDone = false;
                    if (open && location == 0) {
                        location = row;
                        locationId = id;
                    }
                }
                total += 3;
                have += done ? u.flowers.get(id) : 0;
                String when = type == 1 ? "" : fmt(startOf(c), "MM月dd日 HH:mm");
                String liveStr = type != 3 ? "" : now >= startOf(c) ? "已开课" : u.booked.contains(pid) ? "已预约" : "未预约";
                list.add(o("id", id, "unitId", i(unit, "unitId"), "rowNum", row, "name", str(c, "name"), "courseNoStr", str(c, "courseNoStr"),
                        "courseCover", file("course", id, "png"), "courseType", type, "test", b(c, "test"), "isUnlock", open, "isExpire", false,
                        "showFlower", done, "flower", done ? u.flowers.get(id) : 0, "finshClockTag", u.clocked.contains(id),
                        "takeClassTime", when, "liveCourseStr", liveStr));
            }
            boolean box = b(unit, "box"), opened = u.boxes.contains(i(unit, "unitId"));
            unitList.add(o("unitId", i(unit, "unitId"), "unitName", str(unit, "unitName"), "haveBox", box, "boxStatus", box ? (opened ? 2 : 1) : 0,
                    "openBox", opened, "unitTotalFlower", total, "unitHaveFlower", have, "courseList", list));
        }
        JsonObject next = packages.get(i(pkg, "next"));
        return o("packageId", pid, "packageName", str(pkg, "name"), "packageType", i(pkg, "packageType"), "packageLevel", i(pkg, "levelNo"),
                "imageUrl", file("package", pid, "png"), "stars", stars(u, pkg), "locationCourseRowNum", location == 0 ? lastRow : location,
                "locationCourseId", locationId, "hasSignButton", own && b(pkg, "signIn"), "hasMakeButton", own && live,
                "nextLevel", next != null && allDone ? str(next, "name") : "", "nextLevelPackageId", next == null ? 0 : i(next, "id"), "unitList", unitList);
    }

    /** What a tap on a lesson card leads to. */
    private JsonObject click(User u, JsonObject c) {
        int pid = i(pkgOf.get(i(c, "id")), "id"), type = i(c, "courseType");
        long now = now(), start = startOf(c);
        if (!u.packages.contains(pid)) return clickReply(0, 6, "您还没有开通该课程，快去开通吧", 0);
        if (type == 3) {
            boolean booked = u.booked.contains(pid);
            if (now >= start) return booked ? clickReply(3, 0, "直播课已开始", 0) : clickReply(0, 0, "直播课已开始，未预约的同学无法进入", 0);
            return booked ? clickReply(0, 16, "预约成功，开课时间：" + fmt(start, "MM月dd日 HH:mm"), 0)
                    : clickReply(0, 15, "直播课将于" + fmt(start, "MM月dd日 HH:mm") + "开课，预约后可先进入入门课", 0);
        }
        if (type == 2) {
            if (now >= start) return clickReply(4, 0, "", 0);
            if (now >= start - 30 * MIN) return clickReply(0, 17, "还未到上课时间，请先下载课件", 0);
            return clickReply(0, 14, "开课时间：" + fmt(start, "MM月dd日 HH:mm"), 0);
        }
        if (!unlocked(u, c)) return clickReply(0, 0, "请先完成前面的课程", 0);
        Make m = null;
        for (Make x : makes.values()) if (x.user == u && x.courseId == i(c, "id")) m = x;
        if (m == null) {
            if (b(pkgOf.get(i(c, "id")), "useHour")) {
                if (u.hours > 0 && hours(u) == 0) return clickReply(0, 7, "您的课时已过期", 0);
                if (u.hours <= 0) return clickReply(0, 8, "课时不足，请先购买课时", 0);
                u.hours--;
                u.useHour++;
            }
            m = newMake(u, i(c, "id"), now);
        }
        return clickReply(1, 0, "", m.id);
    }

    private static JsonObject clickReply(int type, int dialog, String msg, int makeId) {
        return o("reponseType", type, "dialogType", dialog, "reponseMsg", msg, "makeId", makeId);
    }

    private Make newMake(User u, int courseId, long into) {
        Make m = new Make();
        m.id = nextMake++;
        m.user = u;
        m.courseId = courseId;
        m.into = into;
        makes.put(m.id, m);
        return m;
    }

    private Make make(User u, int id) {
        Make m = makes.get(id);
        if (m == null || m.user != u) throw new Fail("404", "上课记录不存在");
        return m;
    }

    /** 2 done, 1 open (every earlier step done), 0 locked. */
    private int status(Make m, int node) {
        if (m.done.containsKey(node)) return 2;
        for (JsonObject s : steps(courses.get(m.courseId))) {
            if (i(s, "lessonNode") == node) return 1;
            if (!m.done.containsKey(i(s, "lessonNode"))) return 0;
        }
        return 0;
    }

    private JsonObject toLesson(User u, Make m, int node) {
        int st = status(m, node);
        if (st == 0) return o("reponseType", 0, "dialogType", 0, "reponseMsg", "请先完成上一个环节", "toLessonVO", null);
        String url = st == 2 ? base + "web/learningReport?id=" + m.id : base + "classroom/lesson?makeId=" + m.id + "&lessonNode=" + node;
        return o("reponseType", st == 2 ? 2 : 1, "dialogType", 0, "reponseMsg", "", "toLessonVO", o("toCoUrl", url));
    }

    private JsonObject courseDetail(User u, JsonObject c) {
        Make m = null;
        for (Make x : makes.values()) if (x.user == u && x.courseId == i(c, "id")) m = x;
        if (m == null) throw new Fail("400", "请先进入课程");
        int[] st = new int[4];
        for (int n = 0; n < 4; n++) st[n] = status(m, n + 1);
        JsonArray reports = new JsonArray();
        if (m.done.containsKey(2)) {
            int stars = 0;
            for (int s : m.done.values()) stars += s;
            reports.add(o("makeId", m.id, "intoTimestr", fmt(m.into, "yyyy-MM-dd HH:mm"), "playbackUrl", "",
                    "wordsNum", m.done.size() * 6, "speakNum", m.done.size() * 4, "starNum", stars));
        }
        JsonObject t = teachers.get(i(c, "teacherId"));
        return o("makeId", m.id, "cocosTag", str(c, "cocosTag"), "courseName", str(c, "name"), "courseNoStr", str(c, "courseNoStr"),
                "courseCover", file("course", i(c, "id"), "png"), "teacherId", i(t, "id"), "teacherName", str(t, "name"),
                "photoPath", file("teacher", i(t, "id"), "png"), "previewStatus", st[0], "newClassStatus", st[1],
                "exerciseStatus", st[2], "pkStatus", st[3], "reportList", reports);
    }

    private JsonObject unlockBox(User u, int unitId) {
        JsonObject unit = units.get(unitId);
        if (unit == null || !b(unit, "box")) return o("type", 1, "stars", 0, "warning", "本单元没有宝箱");
        if (!u.packages.contains(i(pkgOfUnit.get(unitId), "id"))) return o("type", 1, "stars", 0, "warning", "请先开通课程");
        if (u.boxes.contains(unitId)) return o("type", 2, "stars", 0, "warning", "宝箱已经打开过了");
        for (JsonElement c : unit.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (i(course, "courseType") == 1 && !u.flowers.containsKey(i(course, "id"))) {
                return o("type", 1, "stars", 0, "warning", "完成本单元全部课程后才能打开宝箱哦");
            }
        }
        u.boxes.add(unitId);
        return o("type", 0, "stars", i(unit, "boxStars"), "warning", "");
    }

    /** Reports of finished lessons, of one package (unitId 0) or of one unit. */
    private JsonArray reports(User u, JsonObject pkg, int unitId) {
        JsonArray a = new JsonArray();
        for (Make m : makes.values()) {
            int cid = m.courseId;
            if (m.user != u || !u.flowers.containsKey(cid) || (pkg != null && pkgOf.get(cid) != pkg) || (unitId != 0 && unitOf.get(cid) != unitId)) continue;
            JsonObject c = courses.get(cid), t = teachers.get(i(c, "teacherId"));
            a.add(o("makeId", m.id, "name", str(c, "name"), "courseNoStr", str(c, "courseNoStr"), "courseCover", file("course", cid, "png"),
                    "courseType", i(c, "courseType"), "intoTimestr", fmt(m.into, "yyyy-MM-dd HH:mm"), "makeTimestr", fmt(m.into, "yyyy-MM-dd HH:mm"),
                    "playbackUrl", i(c, "courseType") == 3 ? base + "web/playback?makeId=" + m.id : "",
                    "teacherName", str(t, "name"), "photoPath", file("teacher", i(t, "id"), "png")));
        }
        return a;
    }

    // ---- catalogue ----

    private JsonObject catalogueItem(String kind, int id) {
        for (JsonElement e : seed.getAsJsonArray(kind)) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        throw new Fail("404", "内容不存在");
    }

    private JsonObject item(String kind, JsonObject it) {
        int id = i(it, "id");
        String k = kind.equals("games") ? "game" : kind.equals("movies") ? "movie" : kind.equals("books") ? "book" : kind.equals("words") ? "word" : "music";
        JsonObject o = o("id", id, "name", str(it, "name"), "cover", file(k, id, "png"));
        if (k.equals("music")) {
            o.addProperty("audioFile", file("music", id, "mp3"));
            o.addProperty("lyricFile", it.getAsJsonArray("lyrics").size() > 0 ? file("lyric", id, "lrc") : "");
        }
        if (k.equals("movie")) o.addProperty("videoFile", file("movie", id, "mp4"));
        if (k.equals("word")) {
            o.addProperty("english", str(it, "english"));
            o.addProperty("chinese", str(it, "chinese"));
            o.addProperty("musicUrl", file("word", id, "mp3"));
        }
        return o;
    }

    /** Course-package goods: 1 premium (packageType 1), 2 theme. */
    private List<JsonObject> packageGoods(int kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (str(g, "kind").equals("package") && (kind == 1) == (i(packages.get(i(g, "packageId")), "packageType") == 1)) list.add(g);
        }
        return list;
    }

    private JsonObject goodsItem(JsonObject g) {
        int sold = i(g, "soldQuantity");
        for (Order o : orders) if (o.goods == g && o.paid > 0) sold++;
        return o("id", i(g, "id"), "name", str(g, "name"), "subhead", str(g, "subhead"), "title", str(g, "name"),
                "filePath", file("goods", i(g, "id"), "png"), "coverUrl", file("goods", i(g, "id"), "png"),
                "price", g.get("price"), "experiencePrice", g.get("experiencePrice"), "soldQuantity", sold,
                "limitedQuantity", g.get("limitedQuantity"), "urlType", 1, "urlCon", base + "web/package?id=" + i(g, "id"),
                "h5Url", base + "web/package?id=" + i(g, "id"));
    }

    private JsonObject goods(int id) {
        JsonObject g = goods.get(id);
        if (g == null) throw new Fail("404", "商品不存在");
        return g;
    }

    private <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = Math.max(1, p.get("pageSize") == null ? 10 : num(p, "pageSize"));
        int from = (Math.max(1, p.get("pageIndex") == null ? 1 : num(p, "pageIndex")) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    // ---- orders ----

    private Order newOrder(User u, JsonObject g, int payMode, long created) {
        Order o = new Order();
        o.id = nextOrder++;
        o.user = u;
        o.goods = g;
        o.payMode = payMode;
        o.created = created;
        o.num = "YC" + fmt(created, "yyyyMMddHHmmss") + String.format("%04d", o.id);
        o.outTradeNo = o.num;
        orders.add(o);
        return o;
    }

    private Order order(User u, String num) {
        for (Order o : orders) if (o.user == u && o.num.equals(num)) return o;
        return null;
    }

    /** 10 unpaid, 90 closed (unpaid past the checkout limit), 20 paid, 21 shipped, 100 finished. */
    private int tradeStatus(Order o) {
        long now = now();
        if (o.paid == 0) return now - o.created > PAY_LIMIT ? 90 : 10;
        if (!b(o.goods, "ship")) return 100;
        return now - o.paid < DAY ? 20 : now - o.paid < 7 * DAY ? 21 : 100;
    }

    /** Payment parameters for the WeChat SDK (payMode 1) or Alipay (2). The order stays unpaid until a provider confirms its trade (confirmedTrades). */
    private JsonObject pay(Order o) {
        String price = o.goods.get("price").getAsString();
        String biz = GSON.toJson(o("out_trade_no", o.outTradeNo, "total_amount", price, "subject", str(o.goods, "name")));
        String nonce = md5(o.outTradeNo + random.nextLong()).substring(0, 16), stamp = "" + now() / 1000;
        try {
            biz = URLEncoder.encode(biz, "UTF-8");
        } catch (Exception ignored) {
        }
        // These values are made here, not by WeChat Pay or Alipay: the prepay id is built from the
        // trade number instead of being issued by WeChat, the signatures are bare MD5 digests with
        // no merchant key, and the Alipay string lacks the sign_type, charset, timestamp and
        // version fields that Alipay requires, so neither payment SDK can complete a payment with
        // them.
        boolean wx = o.payMode == 1;
        return o("orderNum", o.num, "outTradeNo", o.outTradeNo, "appId", wx ? "stubpay" : "", "partnerId", wx ? "1000000001" : "",
                "prepayId", wx ? "wx" + o.outTradeNo : "", "nonceStr", wx ? nonce : "", "timeStamp", wx ? stamp : "",
                "paySign", wx ? md5(o.outTradeNo + nonce + stamp).toUpperCase() : "",
                "aliAppBody", wx ? "" : "app_id=stubpay&method=alipay.trade.app.pay&biz_content=" + biz + "&sign=" + md5(biz));
    }

    private void grant(User u, JsonObject g) {
        long now = now();
        switch (str(g, "kind")) {
            case "vip":
                if (vipStatus(u) == 1) {
                    u.vipEnd += i(g, "days") * DAY;
                } else {
                    u.vipStart = now;
                    u.vipEnd = now + i(g, "days") * DAY;
                }
                u.vip = g;
                break;
            case "hour":
                addHours(u, i(g, "hours"), i(g, "validDays"));
                break;
            default:
                u.packages.add(i(g, "packageId"));
                if (!u.packages.contains(u.current)) u.current = i(g, "packageId");
        }
    }

    // ---- files and pages ----

    private String file(String kind, Object name, String ext) {
        return base + "files/" + kind + "/" + name + "." + ext;
    }

    private byte[] file(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png":
            case "jpg":
                return PNG;
            case "mp3": {
                byte[] frame = new byte[417 * 4];
                for (int n = 0; n < frame.length; n += 417) {
                    frame[n] = (byte) 0xFF;
                    frame[n + 1] = (byte) 0xFB;
                    frame[n + 2] = (byte) 0x90;
                    frame[n + 3] = 0x64;
                }
                return frame;
            }
            case "mp4":
                return new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            case "apk":
                return new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            case "lrc":
                if (path.startsWith("lyric/")) {
                    for (JsonElement e : seed.getAsJsonArray("music")) {
                        JsonObject m = e.getAsJsonObject();
                        if (path.equals("lyric/" + i(m, "id") + ".lrc") && m.getAsJsonArray("lyrics").size() > 0) {
                            StringBuilder sb = new StringBuilder("[ti:" + str(m, "name") + "]\n");
                            for (JsonElement l : m.getAsJsonArray("lyrics")) sb.append(l.getAsString()).append('\n');
                            return sb.toString().getBytes(StandardCharsets.UTF_8);
                        }
                    }
                }
                return null;
            default:
                return null;
        }
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".lrc") ? "text/plain;charset=utf-8" : "application/octet-stream";
    }

    private String page(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (path) {
            case "/classroom/lesson":
                return html("课堂", "<p>第" + p.get("lessonNode") + "环节</p><p><a href=\"" + base + "classroom/finish?makeId=" + p.get("makeId")
                        + "&lessonNode=" + p.get("lessonNode") + "&stars=3\">完成本环节</a></p>");
            case "/classroom/finish": {
                Make m = makes.get(num(p, "makeId"));
                int node = num(p, "lessonNode");
                if (m == null || status(m, node) == 0) return html("课堂", "<p>请先完成上一个环节</p>");
                m.done.put(node, Math.max(0, Math.min(3, p.get("stars") == null ? 3 : num(p, "stars"))));
                List<JsonObject> steps = steps(courses.get(m.courseId));
                boolean all = m.done.size() == steps.size();
                if (all && !m.user.flowers.containsKey(m.courseId)) {
                    int sum = 0;
                    for (int s : m.done.values()) sum += s;
                    m.user.flowers.put(m.courseId, sum / steps.size());
                }
                return html("课堂", "<p>本环节已完成</p><script>if(window.AndroidObj)AndroidObj."
                        + (all ? "CloseWebViewToStudy(" + m.id + ")" : "CloseWebView()") + "</script>");
            }
            case "/web/clockIn":
                return html("我去打卡", "<p><a id=\"go\" href=\"#\">今日打卡</a></p><script>if(window.AndroidObj){var t=JSON.parse(AndroidObj.GetToken());"
                        + "document.getElementById('go').href='" + base + "web/clockIn/done?packageId=" + p.get("packageId") + "&token='+t.token;}</script>");
            case "/web/clockIn/done": {
                User u = tokens.get(p.get("token"));
                if (u == null) return html("我去打卡", "<p>请先登录</p>");
                int pid = num(p, "packageId");
                u.clockDays.add(pid + ":" + fmt(now(), "yyyy-MM-dd"));
                for (JsonObject c : coursesOf(pkg(pid))) {
                    if (u.flowers.containsKey(i(c, "id")) && u.clocked.add(i(c, "id"))) break;
                }
                return html("我去打卡", "<p>打卡成功</p>");
            }
            case "/web/pictureBook":
                return html("绘本", "<p>" + str(catalogueItem("books", num(p, "id")), "name")
                        + "</p><button onclick=\"AndroidObj.PictureBooksEnd()\">读完了</button>");
            case "/web/vipH5": {
                StringBuilder sb = new StringBuilder();
                for (JsonObject g : goods.values()) {
                    if (str(g, "kind").equals("vip")) sb.append(buy(g, 6, "GetSpuid(" + i(g, "id") + ")"));
                }
                return html("开通会员", sb.toString());
            }
            case "/web/clsaaDetailBuy":
                // the app hands this page its goods id through the bridge, not in the address
                if (p.get("id") == null) return html("课程详情", "<script>location.replace('?id='+AndroidObj.jsGetSpuid())</script>");
            case "/web/package": {
                JsonObject g = goods.get(num(p, "id"));
                if (g == null) return html("课程详情", "<p>商品不存在</p>");
                boolean pack = str(g, "kind").equals("package");
                // checkout sends what a package page hands over (GetPackageId) as spuId: its goods id
                return html(str(g, "name"), "<p>" + str(g, "subhead") + "</p>" + buy(g, pack ? 2 : 1, (pack ? "GetPackageId(" : "GetSpuid(") + i(g, "id") + ")"));
            }
            default: {
                String[][] titles = {{"agreement", "用户协议"}, {"privacy", "隐私政策"}, {"courseService", "课程服务说明"}, {"vipService", "会员服务说明"},
                        {"learningReport", "学习报告"}, {"tecentvcm", "在线咨询"}, {"experienceClass", "体验课"}, {"uniqTeacher", "我的老师"},
                        {"startAssessment", "入学测评"}, {"game", "游戏"}, {"liveBook", "直播课预约"}, {"playback", "课程回放"}, {"activity", "活动"},
                        {"index.html", "设备检测"}};
                for (String[] t : titles) if (t[0].equals(name)) return html(t[1], "<p>" + t[1] + "</p>");
                return html(name, "<p>" + name + "</p>");
            }
        }
    }

    private static String buy(JsonObject g, int type, String call) {
        return "<p>" + str(g, "name") + " ￥" + g.get("price").getAsString() + " <button onclick=\"AndroidObj." + call
                + ";AndroidObj.GetbuyType(2);AndroidObj.ToActivityUrl('" + type + "')\">购买</button></p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- helpers ----

    private long now() {
        return System.currentTimeMillis();
    }

    private static JsonObject env(boolean success, String code, String msg, Object data) {
        return o("success", success, "code", code, "msg", msg, "data", data);
    }

    private static JsonObject ok(Object data) {
        return ok(data, "成功");
    }

    private static JsonObject ok(Object data, String msg) {
        return env(true, "200", msg, data);
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) j.add((String) kv[n], kv[n + 1] instanceof JsonElement ? (JsonElement) kv[n + 1] : GSON.toJsonTree(kv[n + 1]));
        return j;
    }

    private static int i(JsonObject j, String k) {
        return j == null || !j.has(k) || j.get(k).isJsonNull() ? 0 : j.get(k).getAsInt();
    }

    private static String str(JsonObject j, String k) {
        return j == null || !j.has(k) || j.get(k).isJsonNull() ? "" : j.get(k).getAsString();
    }

    private static boolean b(JsonObject j, String k) {
        return j != null && j.has(k) && j.get(k).getAsBoolean();
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Fail("400", "缺少参数" + k);
        return v;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return (int) Double.parseDouble(need(p, k));
        } catch (NumberFormatException e) {
            throw new Fail("400", "参数" + k + "格式不正确");
        }
    }

    private static String fmt(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
