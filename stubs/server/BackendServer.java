// Stand-in for the app's own backend server: the routes of http/ApiHelper.java under /v1/, a file store for uploads
// under /files/ and the H5 pages (fortune, share, agreements), on loopback only. State lives in Store.
package server;

import static server.Store.*;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

public class BackendServer {
    interface H { Object run(Req r) throws Exception; }
    static class Route { String verb; String[] segs; boolean auth; H h; }
    static class Req {
        final Map<String, String> q = new HashMap<>();
        User me; String token; int denied;
        String p(String k) { String v = q.get(k); return v == null ? "" : v; }
        boolean has(String k) { return q.containsKey(k); }
        int i(String k) { return has(k) ? Integer.parseInt(p(k).trim()) : 0; }
        double d(String k) { return has(k) ? Double.parseDouble(p(k).trim()) : 0; }
        User auth() { if (me == null) throw new Fail(denied, denied == 599 ? "登录已失效" : "请先登录"); return me; }
    }
    private static final boolean A = true, P = false;
    private static final String[] TEXT = {"nickname", "avatar", "career", "dating_range", "dating_expectations", "dating_program", "sign", "wx", "qq", "height", "body_weight"};
    private static final String[] FLAGS = {"gender", "data_hidden", "position_hidden", "social_account_hidden"};
    private static final String[] FORTUNE = {"大吉：桃花正旺，适合主动打招呼", "中吉：真诚聊天会有意外收获", "小吉：适合约一场电影", "平：宜静不宜动，先完善资料吧", "吉：今天的你格外有魅力"};
    private final HttpServer http;
    private final Store st;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();

    private BackendServer(HttpServer http) throws IOException {
        this.http = http;
        st = new Store("http://127.0.0.1:" + port() + "/");
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return st.base; }
    public Store store() { return st; }
    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println("[backend] listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = read(x.getRequestBody());
            synchronized (st) {
                if (path.startsWith("/v1/")) api(x, path.substring(4), body);
                else if (path.startsWith("/files/")) files(x, path.substring(7), body);
                else page(x, path);
            }
        } finally {
            x.close();
        }
    }

    private void api(HttpExchange x, String path, byte[] body) throws IOException {
        Req r = new Req();
        parse(r.q, x.getRequestURI().getRawQuery());
        parse(r.q, new String(body, StandardCharsets.UTF_8));
        String t = x.getRequestHeaders().getFirst("TOKEN");
        r.token = t == null ? "" : t;
        r.me = st.users.get(st.tokens.get(r.token));
        r.denied = st.revoked.contains(r.token) ? 599 : 598;
        Map<String, Object> env = rec("api_code", 200, "api_msg", "ok");
        try {
            Route rt = match(x.getRequestMethod(), path.split("/"), r);
            if (rt == null) throw new Fail(404, "接口不存在");
            if (rt.auth) r.auth();
            Object o = rt.h.run(r);
            if (o instanceof Map) env.putAll((Map<String, Object>) o);
            else if (o != null) env.put("data", o);
        } catch (Fail f) {
            env.put("api_code", f.code);
            env.put("api_msg", f.getMessage());
        } catch (Exception e) {
            env.put("api_code", 400);
            env.put("api_msg", "参数错误");
        }
        env.put("msg", env.get("api_msg"));
        send(x, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private void files(HttpExchange x, String key, byte[] body) throws IOException {
        if (x.getRequestMethod().equals("PUT") || x.getRequestMethod().equals("POST")) {
            st.files.put(key, body);
            send(x, 200, "application/json; charset=utf-8", gson.toJson(rec("key", key)).getBytes(StandardCharsets.UTF_8));
        } else if (st.files.containsKey(key)) {
            String ct = URLConnection.guessContentTypeFromName(key);
            send(x, 200, ct != null ? ct : key.endsWith(".wav") ? "audio/wav" : "application/octet-stream", st.files.get(key));
        } else send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange x, String path) throws IOException {
        String[] doc = path.startsWith("/pages/protocol/") ? st.protocols.get(Integer.valueOf(path.substring(16))) : null;
        if (path.equals("/")) {
            User u = st.users.get(st.tokens.get(x.getRequestHeaders().getFirst("TOKEN")));
            doc = new String[]{"运势", u == null ? "请先登录" : esc(u.nickname) + " 今日运势 " + LocalDate.now() + "<br>"
                    + FORTUNE[Math.abs((u.id + LocalDate.now()).hashCode()) % FORTUNE.length]};
        }
        if (doc == null) { send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + doc[0] + "</title></head><body><h3>"
                + doc[0] + "</h3><p>" + doc[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }
    private static void parse(Map<String, String> q, String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) q.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }
    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
    }

    private void on(String route, boolean auth, H h) {
        Route r = new Route();
        r.verb = route.split(" ")[0]; r.segs = route.split(" ")[1].split("/"); r.auth = auth; r.h = h;
        routes.add(r);
    }
    private Route match(String verb, String[] segs, Req q) {
        for (Route r : routes) {
            if (!r.verb.equals(verb) || r.segs.length != segs.length) continue;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) ok = r.segs[i].startsWith("{") || r.segs[i].equals(segs[i]);
            if (!ok) continue;
            for (int i = 0; i < segs.length; i++) if (r.segs[i].startsWith("{")) q.q.put(r.segs[i].substring(1, r.segs[i].length() - 1), segs[i]);
            return r;
        }
        return null;
    }

    private static <T> List<T> page(List<T> l, Req r) {
        int n = r.has("number") ? r.i("number") : 20, from = Math.min(l.size(), r.i("page") * n);
        return l.subList(from, Math.min(l.size(), from + n));
    }
    private List<Object> users(List<String> ids, Req r) { return page(ids, r).stream().map(id -> st.userJson(st.users.get(id), r.me)).collect(Collectors.toList()); }
    private List<Object> people(Stream<User> s, Comparator<User> c, Req r) { return page(s.sorted(c).collect(Collectors.toList()), r).stream().map(u -> st.userJson(u, r.me)).collect(Collectors.toList()); }
    private Stream<User> discover(Req r) {
        int g = r.i("gender"), a0 = r.i("start_age"), a1 = r.i("end_age");
        return st.users.values().stream().filter(u -> !u.nickname.isEmpty() && u != r.me && u.data_hidden == 0 && !st.blocked(r.me, u)
                && (g == 2 || u.gender == g) && st.age(u) >= a0 && (a1 == 0 || a1 >= 50 || st.age(u) <= a1) && (r.i("vip") == 0 || st.vip(u) == 1));
    }
    private Comparator<User> near(Req r) { return Comparator.comparingInt((User u) -> u.position_hidden).thenComparingDouble(u -> dist(r.d("lat"), r.d("lng"), u.lat, u.lng)); }
    private List<Object> posts(Req r, Predicate<Post> f) {
        return page(rev(st.posts.values()).stream().filter(f).filter(p -> !st.blocked(r.me, st.users.get(p.author))).collect(Collectors.toList()), r)
                .stream().map(p -> st.postJson(p, r.me)).collect(Collectors.toList());
    }
    private List<Object> appts(Req r, Predicate<Appt> f) {
        return page(rev(st.appts.values()).stream().filter(f).filter(a -> !st.blocked(r.me, st.users.get(a.author))).collect(Collectors.toList()), r)
                .stream().map(a -> st.apptJson(a, r.me)).collect(Collectors.toList());
    }
    private List<Object> myPhotos(User me) { return st.album(me).stream().map(p -> st.photoJson(p, me)).collect(Collectors.toList()); }
    private Photo myPhoto(Req r) { Photo p = found(st.photos.get(r.p("id")), "照片"); need(p.owner.equals(r.me.id), "只能操作自己的照片"); return p; }
    private User other(Req r, String field) {
        User u = st.must(r.p(field));
        need(u != r.me, "不能对自己操作");
        need(!st.blocked(r.me, u), "你们存在拉黑关系，无法操作");
        return u;
    }
    private RedPacket red(Req r) {
        RedPacket p = st.reds.get(r.p("red_envelope_id"));
        need(p != null && p.paid && (p.from.equals(r.me.id) || p.to.equals(r.me.id)), "红包不存在");
        return st.tick(p);
    }
    private LoveBox box(Req r) {
        LoveBox b = found(st.boxes.get(r.p("love_safe_id")), "宝箱");
        need(b.buyer.equals(r.me.id) || b.other.equals(r.me.id), "宝箱不存在");
        return st.tick(b);
    }
    private List<Notice> notices(User me, int cat) { return rev(st.notices).stream().filter(n -> n.user.equals(me.id) && n.cat == cat).collect(Collectors.toList()); }

    private void routes() {
        Store s = st;
        // accounts
        on("POST users/login", P, r -> {
            User u = s.byMobile(r.p("username"));
            need(u != null && !u.password.isEmpty() && u.password.equals(r.p("password")), "账号或密码错误");
            return s.oauth(u);
        });
        on("POST users/logout", A, r -> { s.tokens.remove(r.token); s.revoked.add(r.token); return null; });
        on("POST users/code", P, r -> {
            need(r.p("mobile").matches("\\d{11}"), "手机号格式错误");
            need(!r.has("is_register") || s.byMobile(r.p("mobile")) == null, "该手机号已注册");
            s.sendCode(r.p("mobile"));
            return "";
        });
        on("POST users/oauth", P, r -> {
            String m = r.p("external_uid");
            User u = s.byMobile(m);
            need(!r.has("password") || u == null, "该手机号已注册");
            need(s.useCode(m, r.p("token")), "验证码错误");
            if (u == null) u = s.newUser(m, r.p("password"), r.i("gender"), r.p("avatar"), r.p("referee"));
            return s.oauth(u);
        });
        on("POST users/reset-pwd", P, r -> {
            if (r.i("type") == 1) {
                User u = s.byMobile(r.p("mobile"));
                need(u != null && s.useCode(u.mobile, r.p("code")), "验证码错误");
                u.password = r.p("password");
                s.logoutAll(u);
                return null;
            }
            need(r.auth().password.equals(r.p("old_password")), "原密码错误");
            r.me.password = r.p("password");
            return null;
        });
        on("POST users/bind", A, r -> {
            String m = r.p("external_uid");
            need(s.byMobile(m) == null, "该手机号已被绑定");
            need(s.useCode(m, r.p("token")), "验证码错误");
            r.me.mobile = m;
            return null;
        });
        // reference data
        on("GET system/renew", P, r -> s.version);
        H region = r -> s.regions.stream().filter(g -> g.get("parent_id").equals(r.i("id"))).collect(Collectors.toList());
        on("GET region/province", P, region);
        on("GET region/city/{id}", P, region);
        on("GET region/region/{id}", P, region);
        on("GET protocol", P, r -> { found(s.protocols.get(r.i("type")), "协议"); return s.base + "pages/protocol/" + r.i("type"); });
        on("GET homepage/movie", P, r -> page(s.movies, r));
        on("GET message/auto-service", P, r -> {
            String t = r.p("text").trim();
            return s.faq.stream().filter(f -> !t.isEmpty() && (((String) f.get("title")).contains(t)
                    || Arrays.stream(((String) f.get("keys")).split(",")).anyMatch(t::contains))).limit(5).collect(Collectors.toList());
        });
        on("GET wantu/name/{type}", P, r -> r.i("type") + "/" + UUID.randomUUID().toString().replace("-", "") + (r.i("type") == 4 ? ".wav" : ".jpg"));
        // own profile
        on("GET users", A, r -> s.userJson(r.me, r.me));
        on("POST users", A, r -> {
            for (String f : TEXT) if (r.has(f)) User.class.getField(f).set(r.me, r.p(f));
            for (String f : FLAGS) if (r.has(f)) User.class.getField(f).setInt(r.me, r.i(f));
            if (!r.p("birthday").isEmpty()) r.me.birthday = LocalDate.parse(r.p("birthday")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            if (r.has("album")) { need(r.i("album") >= 0, "价格错误"); r.me.album = r.i("album") * 100L; }
            s.imUser(r.me);
            return s.userJson(r.me, r.me);
        });
        // other users, social graph
        on("GET users/view", P, r -> s.userJson(s.must(r.p("user_id")), r.me));
        on("POST users/attention", A, r -> {
            if (r.i("type") == 1) s.follows.remove(k(r.me.id, r.p("user_id")));
            else s.follows.putIfAbsent(k(r.me.id, other(r, "user_id").id), s.now());
            return null;
        });
        on("GET users/attention-list", A, r -> users(s.edges(s.follows, r.me.id, true), r));
        on("GET users/fans-list", A, r -> users(s.edges(s.follows, r.me.id, false), r));
        on("GET users/friends", A, r -> {
            List<String> f = s.edges(s.follows, r.me.id, true);
            f.retainAll(s.edges(s.follows, r.me.id, false));
            return users(f, r);
        });
        on("POST users/remove-fans", A, r -> { s.follows.remove(k(s.must(r.p("user_id")).id, r.me.id)); return null; });
        on("POST users/black", A, r -> {
            User u = s.must(r.p("user_id"));
            need(u != r.me, "不能拉黑自己");
            s.blocks.putIfAbsent(k(r.me.id, u.id), s.now());
            s.follows.remove(k(r.me.id, u.id));
            s.follows.remove(k(u.id, r.me.id));
            return null;
        });
        on("POST users/cancel-black", A, r -> { s.blocks.remove(k(r.me.id, r.p("user_id"))); return null; });
        on("GET users/black-list", A, r -> page(s.edges(s.blocks, r.me.id, true), r).stream()
                .map(id -> rec("id", id, "user", s.userJson(s.users.get(id), r.me), "created_at", s.blocks.get(k(r.me.id, id)))).collect(Collectors.toList()));
        on("POST users/comment", A, r -> {
            User u = s.must(r.p("user_id"));
            need(u != r.me, "不能评价自己");
            need(!s.rated.containsKey(k(r.me.id, u.id)), "您已经评价过了");
            Set<String> ids = new LinkedHashSet<>(Arrays.asList(r.p("comment_id").split("\\|\\|")));
            need(ids.stream().allMatch(t -> s.find(s.tags, t) != null), "评价标签不存在");
            for (String t : ids) s.tagCount.merge(k(u.id, t), 1, Integer::sum);
            s.rated.put(k(r.me.id, u.id), s.now());
            return null;
        });
        for (String kind : new String[]{"users", "dynamic", "appointment"})
            on("POST " + kind + "/report", A, r -> {
                String id = r.p("id");
                need((kind.equals("users") ? s.users : kind.equals("dynamic") ? s.posts : s.appts).containsKey(id), "参数错误");
                need(r.i("report_type") >= 1 && r.i("report_type") <= 6, "请选择举报原因");
                s.reports.add(rec("id", s.nid(), "kind", kind, "reporter", r.me.id, "target", id, "reason", r.i("report_type"), "image", r.p("image"), "created_at", s.now(), "status", 0));
                s.notice(r.me, 0, 1, "举报已受理", "我们已收到你的举报，会尽快处理", "");
                return null;
            });
        on("POST users/look-data", A, r -> {
            User u = s.must(r.p("user_id"));
            need(u.social_account_hidden == 0, "对方已隐藏联系方式");
            if (!s.perms.containsKey(k(r.me.id, u.id))) {
                need(s.quotaLeft(r.me) > 0, "本月免费次数已用完");
                s.useQuota(r.me);
                s.perms.put(k(r.me.id, u.id), s.now());
            }
            return s.userJson(u, r.me);
        });
        on("POST users/buy-data", A, r -> {
            User u = other(r, "user_id");
            need(u.social_account_hidden == 0, "对方已隐藏联系方式");
            need(!s.perms.containsKey(k(r.me.id, u.id)), "已可查看联系方式");
            if (r.i("pay_type") == 1) return s.orderJson(s.order(r.me, "contact", u.id, u.contact_price));
            s.transfer(r.me, u, u.contact_price, 10, 8, "联系方式");
            s.perms.put(k(r.me.id, u.id), s.now());
            return s.userJson(u, r.me);
        });
        // discovery, presence
        on("GET homepage", P, r -> {
            String kw = r.p("keywords").trim();
            return people(discover(r).filter(u -> kw.isEmpty() || u.nickname.contains(kw) || u.id.equals(kw)),
                    r.i("sort") == 1 ? Comparator.comparingLong((User u) -> -u.im_updated_at) : near(r), r);
        });
        on("POST im/heartbeat", A, r -> {
            if (r.has("lat")) r.me.lat = r.d("lat");
            if (r.has("lng")) r.me.lng = r.d("lng");
            if (r.has("city")) r.me.city = r.p("city");
            r.me.im_updated_at = s.now();
            return null;
        });
        // posts
        on("POST dynamic/create", A, r -> {
            need(!r.p("content").trim().isEmpty() || !r.p("images").isEmpty(), "请输入内容");
            Post p = new Post();
            p.id = s.nid(); p.author = r.me.id; p.content = r.p("content"); p.imgs = r.p("images"); p.created = s.now();
            p.city = r.has("city") ? r.p("city") : r.me.city; p.lat = r.has("lat") ? r.d("lat") : r.me.lat; p.lng = r.has("lng") ? r.d("lng") : r.me.lng;
            s.posts.put(p.id, p);
            return null;
        });
        on("GET dynamic", P, r -> posts(r, p -> r.i("type") != 1 || p.city.equals(r.p("city"))));
        on("GET users/dynamic", P, r -> posts(r, p -> p.author.equals(r.p("user_id"))));
        on("POST dynamic/delete", A, r -> {
            need(found(s.posts.get(r.p("id")), "动态").author.equals(r.me.id), "只能删除自己的动态");
            s.posts.remove(r.p("id"));
            return null;
        });
        on("POST dynamic/zan", A, r -> {
            Post p = found(s.posts.get(r.p("id")), "动态");
            if (r.i("type") == 1) p.likes.remove(r.me.id); else p.likes.add(r.me.id);
            return null;
        });
        // appointments
        on("POST homepage/appointment-create", A, r -> {
            need(r.i("type") >= 1 && r.i("type") <= 8, "请选择约会主题");
            Appt a = new Appt();
            a.id = s.nid(); a.author = r.me.id; a.type = r.i("type"); a.created = s.now();
            for (String f : APPT) if (r.has(f)) a.f.put(f, r.p(f));
            s.appts.put(a.id, a);
            return null;
        });
        on("GET homepage/appointment", P, r -> {
            String loc = r.p("location").replace("不限", "");
            int t = r.i("type"), g = r.i("gender");
            return appts(r, a -> (t == 0 || a.type == t) && (g == 2 || s.users.get(a.author).gender == g) && a.f.getOrDefault("location", "").contains(loc));
        });
        on("GET appointment", A, r -> appts(r, a -> a.author.equals(r.me.id)));
        on("POST appointment/delete", A, r -> {
            need(found(s.appts.get(r.p("id")), "约会").author.equals(r.me.id), "只能删除自己的约会");
            s.appts.remove(r.p("id"));
            return null;
        });
        // album
        on("POST album/create", A, r -> {
            String[] im = r.p("image").split("\\|\\|");
            need(!r.p("image").isEmpty(), "请选择照片");
            need(s.album(r.me).size() + im.length <= 12, "最多上传12张照片");
            for (String i : im) { Photo p = new Photo(); p.id = s.nid(); p.owner = r.me.id; p.image = i; s.photos.put(p.id, p); }
            return myPhotos(r.me);
        });
        on("POST album/delete", A, r -> { s.photos.remove(myPhoto(r).id); return myPhotos(r.me); });
        on("POST album/update", A, r -> {
            Photo p = myPhoto(r);
            if (r.has("burn")) p.burn = r.i("burn");
            if (r.has("amount")) { need(cents(r.p("amount")) >= 0, "价格错误"); p.amount = cents(r.p("amount")); }
            return myPhotos(r.me);
        });
        on("POST album/burn", A, r -> {
            Photo p = found(s.photos.get(r.p("id")), "照片");
            need(!p.owner.equals(r.me.id) && p.burn == 1, "该照片不是阅后即焚照片");
            need(p.amount == 0 || s.buys.containsKey(k(r.me.id, p.id)), "请先解锁照片");
            need(s.burns.putIfAbsent(k(r.me.id, p.id), s.now()) == null, "照片已焚毁");
            return null;
        });
        on("POST album/burn-restore", A, r -> {
            s.burns.keySet().removeIf(e -> { Photo p = s.photos.get(e.split("\\|")[1]); return p != null && p.owner.equals(r.me.id); });
            return null;
        });
        on("POST album/unlock", A, r -> {
            boolean whole = r.i("type") == 0;
            String ref = r.p("id");
            User owner = whole ? s.must(ref) : s.must(found(s.photos.get(ref), "照片").owner);
            long price = whole ? owner.album : s.photos.get(ref).amount;
            Map<String, Long> got = whole ? s.unlocks : s.buys;
            need(owner != r.me, "不能购买自己的照片");
            need(price > 0, "无需购买");
            need(!got.containsKey(k(r.me.id, ref)), "已解锁");
            if (r.i("pay_type") == 1) return s.orderJson(s.order(r.me, whole ? "album" : "photo", ref, price));
            s.transfer(r.me, owner, price, 9, 7, whole ? "解锁相册" : "解锁照片");
            got.put(k(r.me.id, ref), s.now());
            return null;
        });
        // yomai voice lines
        on("POST yomai/open", A, r -> {
            User me = r.me;
            need(!r.p("content").trim().isEmpty(), "请输入语音介绍");
            if (!r.p("sound").isEmpty()) me.sound_src = r.p("sound").startsWith("http") ? r.p("sound") : s.base + "files/" + r.p("sound");
            need(me.sound_src != null, "请先录制语音");
            if (r.has("price")) me.price = cents(r.p("price"));
            need(me.price > 0, "请设置价格");
            me.sound_content = r.p("content"); me.sound_time = r.i("time"); me.gender_hidden = r.i("gender_hidden"); me.yomai = 1; me.yomai_at = s.now();
            return s.userJson(me, me);
        });
        on("POST yomai/close", A, r -> { r.me.yomai = 0; return s.userJson(r.me, r.me); });
        on("GET yomai", P, r -> {
            int t = r.i("type"), w = r.i("time");
            long lim = w == 1 ? 300 : w == 2 ? 3 * 3600 : w == 3 ? DAY : w == 4 ? 3 * DAY : Long.MAX_VALUE;
            Comparator<User> c = t == 1 ? Comparator.comparingInt((User u) -> -s.rate(u)) : t == 2 ? Comparator.comparingDouble((User u) -> -s.score(u))
                    : t == 3 ? near(r) : Comparator.comparingLong((User u) -> -u.yomai_at);
            return people(discover(r).filter(u -> u.yomai == 1 && s.now() - u.im_updated_at <= lim), c, r);
        });
        on("GET yomai/rank", P, r -> {
            boolean inc = r.i("type") == 0;
            return people(s.users.values().stream().filter(u -> (inc ? u.income : u.consume) > 0 && !s.blocked(r.me, u)),
                    Comparator.comparingLong((User u) -> -(inc ? u.income : u.consume)), r);
        });
        on("POST im/link", A, r -> {
            User a = other(r, "anchor_id");
            need(a.yomai == 1, "对方未开启约麦");
            if (r.me.balance < a.price) throw new Fail(402, "余额不足");
            Link l = new Link();
            l.id = s.nid(); l.caller = r.me.id; l.anchor = a.id; l.price = a.price; l.created = s.now();
            s.links.put(l.id, l);
            s.notice(a, 2, 0, "约麦", r.me.nickname + " 向你发起约麦", r.me.id);
            s.boxActivity(r.me, a);
            return rec("link_id", l.id);
        });
        on("POST yomai/comment", A, r -> {
            Link l = found(s.links.get(r.p("link_id")), "通话");
            need(l.caller.equals(r.me.id), "只能评价自己发起的通话");
            need(l.score == 0, "已经评价过了");
            need(r.i("score") >= 1 && r.i("score") <= 5, "请选择评分");
            l.score = r.i("score");
            s.notice(s.users.get(l.anchor), 2, 0, "约麦评价", r.me.nickname + " 给了你" + l.score + "星评价", r.me.id);
            return null;
        });
        // red packets
        on("POST red-envelope", A, r -> {
            long amt = cents(r.p("amount"));
            need(amt > 0, "请输入金额");
            RedPacket p = new RedPacket();
            p.id = s.nid(); p.from = r.me.id; p.to = other(r, "user_id").id; p.amount = amt; p.content = r.p("content"); p.created = s.now();
            s.reds.put(p.id, p);
            return s.orderJson(s.order(r.me, "red", p.id, amt));
        });
        on("GET red-envelope/list", A, r -> {
            String o = r.p("user_id");
            return page(rev(s.reds.values()).stream().filter(p -> p.paid && (k(p.from, p.to).equals(k(r.me.id, o)) || k(p.from, p.to).equals(k(o, r.me.id))))
                    .collect(Collectors.toList()), r).stream().map(p -> s.redJson(s.tick(p), r.me)).collect(Collectors.toList());
        });
        on("GET red-envelope/view", A, r -> s.redJson(red(r), r.me));
        on("POST red-envelope/receive", A, r -> {
            RedPacket p = red(r);
            need(p.to.equals(r.me.id), "只有收礼人可以领取");
            need(p.status != 3, "红包已过期");
            need(p.status == 0, "红包已领取");
            p.status = 1;
            p.code = Qr.base64(p.id);
            return s.redJson(p, r.me);
        });
        on("POST red-envelope/sweep", A, r -> {
            RedPacket p = red(r);
            need(p.from.equals(r.me.id), "只有送礼人可以扫码");
            need(p.status == 1, p.status == 2 ? "红包已领取" : p.status == 3 ? "红包已过期" : "对方还未领取");
            p.status = 2;
            User to = s.users.get(p.to);
            s.earn(to, p.amount * RATE, 3, "见面礼 来自 " + r.me.nickname);
            s.boxActivity(r.me, to);
            return null;
        });
        // gifts
        on("GET gift", P, r -> s.gifts);
        on("POST gift", A, r -> {
            Map<String, Object> g = found(s.find(s.gifts, r.p("gift_id")), "礼物");
            User to = other(r, "user_id");
            s.transfer(r.me, to, cents((String) g.get("price")), 6, 5, "赠送礼物-" + g.get("name_cn"));
            s.giftSends.add(rec("id", s.nid(), "from", r.me.id, "to", to.id, "gift_id", g.get("id"), "created_at", s.now()));
            s.im(r.me.id, to.id, 2, "gift_id", g.get("id"), "gift_name_cn", g.get("name_cn"), "gift_image", g.get("image"), "send_id", r.me.id);
            s.boxActivity(r.me, to);
            return rec("api_msg", "赠送成功", "data", money(r.me.balance));
        });
        // love boxes
        on("GET love-safe", P, r -> s.tiers);
        on("GET love-safe/view", A, r -> { LoveBox b = s.box(r.me.id, r.p("user_id")); return b == null ? rec("id", "") : s.boxJson(s.tick(b)); });
        on("POST love-safe/buy", A, r -> {
            Map<String, Object> t = found(s.find(s.tiers, r.p("love_safe_id")), "宝箱");
            User o = other(r, "user_id");
            LoveBox cur = s.box(r.me.id, o.id);
            need(cur == null || s.tick(cur).status != 0 && cur.status != 2, "你们已有进行中的宝箱");
            LoveBox b = new LoveBox();
            b.id = s.nid(); b.buyer = r.me.id; b.other = o.id; b.tier = (String) t.get("id"); b.price = cents((String) t.get("price"));
            s.boxes.put(b.id, b);
            return s.payJson(s.order(r.me, "box", b.id, b.price));
        });
        on("POST love-safe/open", A, r -> {
            LoveBox b = box(r);
            need(b.other.equals(r.me.id), "只有对方可以开启宝箱");
            need(b.status == 0, "宝箱当前不可开启");
            b.status = 2; b.finish = s.now() + 7 * DAY; b.total = (Integer) s.find(s.tiers, b.tier).get("activity"); b.activity = 0;
            return rec("api_msg", "宝箱已开启");
        });
        on("POST love-safe/confirm", A, r -> {
            LoveBox b = box(r);
            need(b.status == 1 || b.status == 3 || b.status == 5, "宝箱当前不可操作");
            b.status = 6;
            return rec("api_msg", "已确认");
        });
        // wallet, VIP, provider payments (orders stay unpaid)
        on("GET users/vip", P, r -> s.vips);
        on("POST users/vip", A, r -> {
            Map<String, Object> v = found(s.find(s.vips, r.p("vip_id")), "会员套餐");
            return s.orderJson(s.order(r.me, "vip", r.p("vip_id"), cents((String) v.get("pay_price"))));
        });
        on("GET users/charge-list", P, r -> s.packs);
        on("POST users/charge", A, r -> {
            Map<String, Object> c = found(s.find(s.packs, r.p("charge_id")), "充值套餐");
            return s.orderJson(s.order(r.me, "coin", r.p("charge_id"), cents((String) c.get("promote_price"))));
        });
        on("POST pay/{orderId}/{payType}/android", A, r -> {
            Order o = s.orders.get(r.p("orderId"));
            need(o != null && o.user.equals(r.me.id), "订单不存在");
            need(!o.paid, "订单已支付");
            need(r.p("payType").equals("wx") || r.p("payType").equals("zfb"), "不支持的支付方式");
            o.channel = r.p("payType");
            return s.payJson(o);
        });
        on("GET users/wallet", A, r -> page(rev(s.wallet).stream().filter(w -> w.get("user").equals(r.me.id)).collect(Collectors.toList()), r));
        on("POST users/zfb", A, r -> {
            need(!r.p("zfb").trim().isEmpty() && !r.p("zfb_username").trim().isEmpty(), "请填写支付宝账号和姓名");
            Map<String, Object> z = s.zfb.stream().filter(m -> m.get("user").equals(r.me.id) && m.get("account_number").equals(r.p("zfb"))).findFirst().orElse(null);
            if (z != null) z.put("username", r.p("zfb_username"));
            else s.zfb.add(rec("id", s.nid(), "user", r.me.id, "account_number", r.p("zfb"), "username", r.p("zfb_username")));
            return null;
        });
        on("GET users/zfb", A, r -> page(s.zfb.stream().filter(m -> m.get("user").equals(r.me.id)).collect(Collectors.toList()), r));
        on("POST users/withdraw", A, r -> {
            long yuan = Long.parseLong(r.p("amount").trim());
            need(yuan > 0, "请输入提现金额");
            need(s.zfb.stream().anyMatch(m -> m.get("user").equals(r.me.id) && m.get("account_number").equals(r.p("zfb"))), "请先绑定支付宝");
            s.debit(r.me, yuan * RATE * 100, 2, "提现到支付宝 " + r.p("zfb"));
            s.withdrawals.add(rec("id", s.nid(), "user", r.me.id, "amount", money(yuan * 100), "zfb", r.p("zfb"), "zfb_username", r.p("zfb_username"), "status", "pending", "created_at", s.now()));
            return rec("api_msg", "提现申请已提交");
        });
        // messages
        on("GET message", A, r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            String[] cat = {"system", "income", "yomai"};
            for (int c = 0; c < 3; c++) {
                List<Notice> l = notices(r.me, c);
                if (!l.isEmpty()) m.put(cat[c], s.noticeJson(l.get(0), l.stream().anyMatch(n -> n.status == 0) ? 0 : 1));
            }
            return m;
        });
        on("GET message/view", A, r -> {
            List<Notice> l = page(notices(r.me, r.i("type")), r);
            List<Object> out = l.stream().map(n -> s.noticeJson(n, n.status)).collect(Collectors.toList());
            l.forEach(n -> n.status = 1);
            return out;
        });
    }
}
