/*
 * Each exchange goes through serve. For a /turin/ path, params merges the query and form
 * parameters, and a form value replaces a query value with the same key. answer then finds the
 * name in the open or authed handler maps, which routes fills before the server starts. For an
 * authed name it resolves the caller through byToken, and it turns a thrown Fail into the reply's
 * code and message before Gson writes the JSON. answer, smsCode and honeyOf are synchronized, so
 * the handlers and the user, drop and code maps they change are used by one thread at a time.
 * Paths found in PAGES are rendered by page, and every other path gets a 404.
 */
package com.solvevex.beehive.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's API server (https://api.honeyapp.example), which can't be had: a JDK
 * HttpServer on 127.0.0.1 with in-memory state. It serves the endpoints the app calls under
 * /turin/... and the four H5 pages at the host root. Every API reply is
 * {"code":int,"result":...,"message":...}, as HttpData parses it. Users are known by the userToken
 * header; a missing or unknown token gives -602 (user/phone-code, register and both logins need
 * none).
 *
 * Rules:
 * - user/phone-code makes a random 6-digit code for a mainland mobile number (1[3-9] + 9 digits,
 *   otherwise -604) and prints it in place of the SMS gateway; the latest code stays valid for
 *   register, code login and update-password until a new one is sent.
 * - A new user gets BEES (2) bees, RIPE_DROPS (3) ripe drops of DROP (1.00) honey each and one more
 *   drop of DROP that ripens RIPEN_MS (24 h) after registration. A valid invite code (the inviter's
 *   phone number) gives the inviter one more bee.
 * - The owner gathers a whole ripe drop. A visitor takes VISIT_PERCENT (30%) of the drop's quantity,
 *   but only while at least RESERVE_PERCENT (50%) of the quantity stays for the owner; otherwise
 *   status 3. A drop that is gone gives status 0, an unripe one status 2.
 * - Every gather records a dynamic for the gatherer (+amount) and, for a visitor, one for the owner
 *   (-amount), which also raises the owner's dynamicStatus until the owner reads bee/dynamic.
 * - A new follower raises newFollowerFlag/newFansStatus until the followers list is read.
 * Amounts are kept in hundredths so that sums stay exact.
 */
public class ApiServer {
    static final int BEES = 2, RIPE_DROPS = 3, DROP = 100, VISIT_PERCENT = 30, RESERVE_PERCENT = 50;
    static final long RIPEN_MS = 24L * 3600 * 1000;
    static final int PAGE_SIZE = 10;
    /** Tokens the wallet offers (the app has icons for these). */
    static final String[] TOKENS = {"SLT", "ETH", "BTC"};

    static class User {
        String id, phone, name, token, password, idcardName, idcardNo;
        long honey;
        int bees = BEES;
        boolean newFans, newDynamic;
        final Set<String> following = new LinkedHashSet<>(), followers = new LinkedHashSet<>();
        final List<Drop> drops = new ArrayList<>();
        final List<Map<String, Object>> dynamics = new ArrayList<>();
    }

    static class Drop {
        int id;
        User owner;
        long quantity, surplus, ripeAt;

        boolean ripe() {
            return ripeAt <= System.currentTimeMillis();
        }
    }

    /** A failed call: its code and message go back in the reply. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Call {
        Object run(User me, Map<String, String> p);
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, User> byPhone = new LinkedHashMap<>(), byId = new HashMap<>(), byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Drop> drops = new HashMap<>();
    private final Map<String, Call> open = new HashMap<>(), authed = new HashMap<>();
    private int nextUser = 100001, nextDrop = 1;

    private ApiServer(int port) throws IOException {
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The honey a user has gathered, by phone; null for an unknown phone. */
    public synchronized Double honeyOf(String phone) {
        User u = byPhone.get(phone);
        return u == null ? null : money(u.honey);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stub on http://127.0.0.1:" + s.port() + "/turin");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ endpoints

    private void routes() {
        open.put("user/phone-code", (me, p) -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new Fail(-604, "验证码发送失败");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[sms] " + phone + " -> " + code);
            return null;
        });
        open.put("user/register", (me, p) -> {
            String phone = p.get("phone");
            if (byPhone.containsKey(phone)) throw new Fail(-603, "手机号已注册");
            checkCode(phone, p.get("validCode"));
            User u = newUser(phone);
            User inviter = byPhone.get(p.get("beInvitedCode"));
            if (inviter != null && inviter != u) inviter.bees++;
            return login(u);
        });
        open.put("user/login", (me, p) -> {
            User u = registered(p.get("phone"));
            if (u.password == null || !u.password.equals(p.get("password"))) throw new Fail(-602, "手机或密码错误");
            return login(u);
        });
        open.put("user/login/valid-code", (me, p) -> {
            User u = registered(p.get("phone"));
            checkCode(u.phone, p.get("validCode"));
            return login(u);
        });
        authed.put("user/update-password", (me, p) -> {
            checkCode(me.phone, p.get("validCode"));
            me.password = p.get("password");
            return null;
        });
        authed.put("user/set-username", (me, p) -> {
            String name = p.get("loginName");
            for (User u : byPhone.values()) {
                if (u != me && u.name.equals(name)) throw new Fail(-603, "用户已存在");
            }
            me.name = name;
            return null;
        });
        authed.put("user/details", (me, p) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("loginName", me.name);
            r.put("followingNum", me.following.size());
            r.put("followerNum", me.followers.size());
            r.put("honeyNum", money(me.honey));
            r.put("friendsNum", mutual(me).size());
            r.put("newFollowerFlag", me.newFans ? "1" : "0");
            return r;
        });
        authed.put("user/certification", (me, p) -> {
            me.idcardName = p.get("idcardName");
            me.idcardNo = p.get("idcardNo");
            return null;
        });
        authed.put("user/certification/info", (me, p) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("idcardName", me.idcardName);
            r.put("idcardNo", me.idcardNo);
            return r;
        });
        authed.put("user/find-user", (me, p) -> {
            String c = p.get("condition");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Integer> status = new LinkedHashMap<>();
            for (User u : byPhone.values()) {
                if (u == me || c == null || c.isEmpty() || !(u.name.contains(c) || u.phone.contains(c))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", u.id);
                row.put("loginName", u.name);
                list.add(row);
                boolean mine = me.following.contains(u.id), theirs = me.followers.contains(u.id);
                status.put(u.id, mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userList", list);
            r.put("followStatus", status);
            return r;
        });
        authed.put("user/user-info", (me, p) -> {
            User u = user(p.get("userId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("isCertification", u.idcardNo != null);
            r.put("followingNum", u.following.size());
            r.put("followerNum", u.followers.size());
            return r;
        });
        authed.put("friends/add", (me, p) -> {
            User u = user(p.get("toUserId"));
            if (u == me) throw new Fail(-1, "不能关注自己");
            if (me.following.add(u.id)) {
                u.followers.add(me.id);
                u.newFans = true;
            }
            return null;
        });
        authed.put("friends/cancel", (me, p) -> {
            User u = user(p.get("toUserId"));
            me.following.remove(u.id);
            u.followers.remove(me.id);
            return null;
        });
        authed.put("friends/list", (me, p) -> {
            boolean fans = "2".equals(p.get("friendType"));
            if (fans) me.newFans = false;
            List<String> ids = new ArrayList<>(fans ? me.followers : me.following);
            Collections.reverse(ids);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : ids) {
                rows.add(account(byId.get(id), me.following.contains(id) && me.followers.contains(id)));
            }
            return page(rows, p);
        });
        authed.put("friends/phoneBook", (me, p) -> {
            Set<String> phones = new LinkedHashSet<>();
            for (String s : String.valueOf(p.get("phoneList")).split(",")) {
                String digits = s.replaceAll("\\D", "");
                phones.add(digits.length() > 11 ? digits.substring(digits.length() - 11) : digits);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String phone : phones) {
                User u = byPhone.get(phone);
                if (u != null && u != me) rows.add(account(u, me.following.contains(u.id)));
            }
            return page(rows, p);
        });
        authed.put("friends/assetsGatherList", (me, p) -> {
            List<User> friends = new ArrayList<>();
            for (String id : me.following) friends.add(byId.get(id));
            friends.sort((a, b) -> Long.compare(b.honey, a.honey));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User u : friends) {
                int gather = 0;
                for (Drop d : u.drops) {
                    if (d.ripe() && visitAllowed(d)) gather = 1;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", u.id);
                row.put("loginName", u.name);
                row.put("honeyCount", money(u.honey));
                row.put("isGather", gather);
                rows.add(row);
            }
            return page(rows, p);
        });
        authed.put("bee/home", (me, p) -> {
            String friendId = p.get("friendId");
            User u = friendId == null || friendId.isEmpty() ? me : user(friendId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Drop d : u.drops) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("honeyId", d.id);
                row.put("possessorId", u.id);
                row.put("honeyQuantity", money(d.quantity));
                row.put("honeySurplus", money(d.surplus));
                row.put("honeyStatus", d.ripe() ? 1 : 0);
                list.add(row);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("honey", money(u.honey));
            r.put("beeCount", u.bees);
            r.put("honeyLurplusList", list);
            r.put("dynamicStatus", me.newDynamic ? "1" : "0");
            r.put("newFansStatus", me.newFans ? "1" : "0");
            return r;
        });
        authed.put("bee/gatherhoney", (me, p) -> {
            Drop d = drops.get((int) number(p.get("honeyId"), 0));
            long take = 0;
            int status;
            if (d == null || d.surplus <= 0) {
                status = 0;
            } else if (!d.ripe()) {
                status = 2;
            } else if (d.owner == me) {
                take = d.surplus;
                d.surplus = 0;
                me.drops.remove(d);
                drops.remove(d.id);
                dynamic(me, "收取蜂蜜", take);
                status = 1;
            } else if (!visitAllowed(d)) {
                status = 3;
            } else {
                take = d.quantity * VISIT_PERCENT / 100;
                d.surplus -= take;
                dynamic(me, "收取" + d.owner.name + "的蜂蜜", take);
                dynamic(d.owner, me.name + "收取了你的蜂蜜", -take);
                d.owner.newDynamic = true;
                status = 1;
            }
            me.honey += take;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status", status);
            r.put("addAmount", money(take));
            return r;
        });
        authed.put("bee/dynamic", (me, p) -> {
            me.newDynamic = false;
            List<Map<String, Object>> list = new ArrayList<>(me.dynamics);
            Collections.reverse(list);
            return page(list, p);
        });
        authed.put("wallet/tokenList", (me, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : TOKENS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", name);
                row.put("num", "0.00000");
                list.add(row);
            }
            return list;
        });
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.name = "蜂友" + u.id;
        u.token = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        for (int i = 0; i <= RIPE_DROPS; i++) {
            Drop d = new Drop();
            d.id = nextDrop++;
            d.owner = u;
            d.quantity = d.surplus = DROP;
            d.ripeAt = i < RIPE_DROPS ? now : now + RIPEN_MS;
            u.drops.add(d);
            drops.put(d.id, d);
        }
        byPhone.put(phone, u);
        byId.put(u.id, u);
        byToken.put(u.token, u);
        return u;
    }

    private Map<String, Object> login(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userToken", u.token);
        r.put("decryptPhone", u.phone);
        return r;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Fail(-601, "短信验证码校验失败");
    }

    private User registered(String phone) {
        User u = byPhone.get(phone);
        if (u == null) throw new Fail(-606, "手机号未注册");
        return u;
    }

    private User user(String id) {
        User u = id == null ? null : byId.get(id);
        if (u == null) throw new Fail(-1, "用户不存在");
        return u;
    }

    private List<String> mutual(User u) {
        List<String> ids = new ArrayList<>(u.following);
        ids.retainAll(u.followers);
        return ids;
    }

    private static boolean visitAllowed(Drop d) {
        return d.surplus - d.quantity * VISIT_PERCENT / 100 >= d.quantity * RESERVE_PERCENT / 100;
    }

    private static Map<String, Object> account(User u, boolean both) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", u.id);
        row.put("loginName", u.name);
        row.put("friendStatus", both ? 2 : 1);
        return row;
    }

    private static void dynamic(User u, String type, long amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dynamicDate", System.currentTimeMillis());
        row.put("dynamicAmount", money(amount));
        row.put("dynamicType", type);
        u.dynamics.add(row);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        long size = Math.max(1, number(p.get("pageSize"), PAGE_SIZE));
        long from = (Math.max(1, number(p.get("currentPage"), 1)) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static long number(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double money(long hundredths) {
        return hundredths / 100.0;
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/turin/")) {
                Map<String, String> p = params(ex);
                String name = path.substring("/turin/".length());
                if (open.containsKey(name) || authed.containsKey(name)) {
                    send(ex, 200, "application/json;charset=utf-8", answer(name, p, ex.getRequestHeaders().getFirst("userToken")));
                    return;
                }
            } else if (PAGES.containsKey(path)) {
                send(ex, 200, "text/html;charset=utf-8", page(path));
                return;
            }
            send(ex, 404, "text/plain;charset=utf-8", "not found");
        } finally {
            ex.close();
        }
    }

    private synchronized String answer(String name, Map<String, String> p, String token) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object result;
            if (open.containsKey(name)) {
                result = open.get(name).run(null, p);
            } else {
                User me = token == null ? null : byToken.get(token);
                if (me == null) throw new Fail(-602, "请重新登录");
                result = authed.get(name).run(me, p);
            }
            reply.put("code", 0);
            reply.put("result", result);
            reply.put("message", "成功");
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        }
        return gson.toJson(reply);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query parameters plus the url-encoded form body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        decodeForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void decodeForm(String form, Map<String, String> p) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ------------------------------------------------------------------ H5 pages

    /** path -> {title, body}; the body's buttons call the app's nativeCommon bridge. */
    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("/protocol", new String[]{"用户注册协议",
                "<p>注册即表示你同意按本协议使用蜂巢服务：手机号仅用于登录与找回密码，蜂蜜仅在应用内流转。</p>"});
        PAGES.put("/task", new String[]{"任务",
                "<p>完成任务，让蜂巢更热闹。</p>"
                        + "<button onclick=\"window.nativeCommon.callPersonalSetting()\">设置昵称</button>"
                        + "<button onclick=\"window.nativeCommon.callCertification()\">实名认证</button>"
                        + "<button onclick=\"window.nativeCommon.callPasteboard('快来和我一起采蜜吧，注册时填我的手机号作邀请码')\">复制邀请语</button>"});
        PAGES.put("/honeycomb", new String[]{"蜂巢",
                "<p id=\"hive\">登录后显示你的蜂巢</p>"
                        + "<button onclick=\"window.nativeCommon.callPersonalSetting()\">个人设置</button>"
                        + "<button onclick=\"window.nativeCommon.callCertification()\">实名认证</button>"});
        PAGES.put("/strategy", new String[]{"蜜籍",
                "<p id=\"rules\">注册送" + BEES + "只蜜蜂和" + RIPE_DROPS + "滴成熟的蜂蜜，每滴" + money(DROP) + "，另有一滴一天后成熟。"
                        + "采自己的蜜整滴收下；去好友家每次采一滴的" + VISIT_PERCENT + "%，至少给主人留" + RESERVE_PERCENT + "%。</p>"
                        + "<button onclick=\"window.nativeCommon.callPasteboard(document.getElementById('rules').innerText)\">复制蜜籍</button>"});
    }

    private static String page(String path) {
        String[] pg = PAGES.get(path);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + pg[0] + "</title></head>"
                + "<body><h3>" + pg[0] + "</h3>" + pg[1] + "<p id=\"state\">未登录</p><script>\n"
                + "var userToken = '', userDevice = '';\n"
                + "function getPreData(token, device) {\n"
                + "  userToken = token; userDevice = device;\n"
                + "  document.getElementById('state').innerText = token ? '已登录' : '未登录';\n"
                + "  var hive = document.getElementById('hive');\n"
                + "  if (!token || !hive) return;\n"
                + "  var x = new XMLHttpRequest();\n"
                + "  x.open('POST', '/turin/bee/home');\n"
                + "  x.setRequestHeader('userToken', token); x.setRequestHeader('userLoginDevice', device);\n"
                + "  x.onload = function () { var r = JSON.parse(x.responseText).result;\n"
                + "    if (r) hive.innerText = '蜂蜜 ' + r.honey + '，蜜蜂 ' + r.beeCount + ' 只'; };\n"
                + "  x.send();\n"
                + "}\n</script></body></html>";
    }
}
