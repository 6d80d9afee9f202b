// Stand-in for the app's own backend (routes of http/ApiHelper.java): its whole state in memory, the reference
// data it ships with, and the views of that state sent to the app. Tests reach it through BackendServer.store().
package server;

import java.math.BigDecimal;
import java.time.*;
import java.util.*;
import java.util.stream.*;

public class Store {
    public static final long DAY = 86400, RATE = 10; // RATE: coins per yuan (withdrawal, red packets)
    public static final String[] APPT = {"eat", "location", "time", "spend", "dating_gender", "description", "image", "movie",
            "destination", "length_of_travel", "travel_mode", "motion", "entertainment", "gaming", "marriage", "current_residence",
            "height", "body_weight", "career", "income", "education", "vehicle", "real_estate", "hobby", "dating_method"};

    public static class User {
        public String id, mobile, password, referee = "", nickname = "", avatar = "", city = "", career = "", height = "", body_weight = "",
                sign = "", wx = "", qq = "", dating_range = "", dating_expectations = "", dating_program = "", sound_src, sound_content = "", quota_month = "";
        public int gender, data_hidden, position_hidden, social_account_hidden, yomai, sound_time, gender_hidden, quota_used;
        public long birthday, vip_expired_at, im_updated_at, yomai_at, balance, album, price, contact_price = 2000, income, consume; // money in cents
        public double lat, lng;
    }
    public static class Photo { public String id, owner, image; public int burn; public long amount; }
    public static class Post { public String id, author, content, imgs, city; public double lat, lng; public long created; public final Set<String> likes = new HashSet<>(); }
    public static class Appt { public String id, author; public int type; public long created; public final Map<String, String> f = new HashMap<>(); }
    public static class Order { public String id, user, kind, ref, channel = ""; public long amount, created; public boolean paid; }
    public static class RedPacket { public String id, from, to, content, code = ""; public long amount, created, expired; public int status; public boolean paid; }
    public static class LoveBox { public String id, buyer, other, tier, day = ""; public long price, paid_at, finish; public int status = 4, activity, today, total; public boolean paid; }
    public static class Link { public String id, caller, anchor; public long price, created; public int score; }
    public static class Notice { public String id, user, title, content, target, details = ""; public int cat, type, status; public long time; }
    public static class Fail extends RuntimeException { public final int code; Fail(int c, String m) { super(m); code = c; } }

    public final String base;
    public long skew; // seconds added to the clock (tests may move time on)
    private int seq;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    public final Map<String, Long> codeAt = new HashMap<>();
    public final Set<String> revoked = new HashSet<>();
    // relations "a|b" -> time: a follows b, a blocked b, a unlocked b's album, a bought photo b, a burned photo b,
    // a may see b's contacts, a rated b
    public final Map<String, Long> follows = new LinkedHashMap<>(), blocks = new LinkedHashMap<>(), unlocks = new HashMap<>(),
            buys = new HashMap<>(), burns = new HashMap<>(), perms = new HashMap<>(), rated = new HashMap<>();
    public final Map<String, Integer> tagCount = new HashMap<>();
    public final Map<String, Photo> photos = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Appt> appts = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, RedPacket> reds = new LinkedHashMap<>();
    public final Map<String, LoveBox> boxes = new LinkedHashMap<>();
    public final Map<String, Link> links = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Map<String, Object>> wallet = new ArrayList<>(), zfb = new ArrayList<>(), withdrawals = new ArrayList<>(),
            reports = new ArrayList<>(), giftSends = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();

    // reference data
    public final Map<String, Object> version = rec("version", Integer.getInteger("backend.version", 0), "url", "", "data", ""); // -Dbackend.version=<n> publishes version n
    public final List<Map<String, Object>> tags = new ArrayList<>(), gifts = new ArrayList<>(), tiers = new ArrayList<>(), vips = new ArrayList<>(),
            packs = new ArrayList<>(), movies = new ArrayList<>(), regions = new ArrayList<>(), faq = new ArrayList<>();
    public final Map<Integer, String[]> protocols = new HashMap<>();

    // the IM server's send and user update APIs (custom messages from one account to another; an account's name and
    // avatar); the phone wires it to its IM store
    public interface Im { void send(String from, String to, String json); default void user(String id, String name, String avatar) {} }
    public Im im = (f, t, j) -> {};
    public void imUser(User u) { im.user(u.id, u.nickname, u.avatar); }
    void im(String from, String to, int type, Object... ex) {
        im.send(from, to, new com.google.gson.Gson().toJson(rec("type", type, "from_id", from, "to_id", to, "ex", rec(ex))));
    }

    public Store(String base) throws java.io.IOException {
        this.base = base;
        files.put("update.apk", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/app-resources.apk"))); // the update's download: this build
        version.put("url", base + "files/update.apk");
        String[] t = {"颜值高", "有趣", "靠谱", "温柔", "大方", "幽默", "守时", "健谈"};
        for (int i = 0; i < t.length; i++) tags.add(rec("id", "" + (i + 1), "tag", t[i]));
        Object[][] g = {{"玫瑰", "10.00", 0xE53935}, {"巧克力", "20.00", 0x6D4C41}, {"香水", "99.00", 0xAB47BC}, {"钻戒", "520.00", 0x29B6F6}};
        for (int i = 0; i < g.length; i++) gifts.add(rec("id", "" + (i + 1), "name_cn", g[i][0], "image", media("gift" + (i + 1), (Integer) g[i][2]), "price", g[i][1]));
        Object[][] b = {{"白银宝箱", "99.00", 30}, {"黄金宝箱", "199.00", 60}, {"钻石宝箱", "520.00", 100}};
        for (int i = 0; i < 3; i++) tiers.add(rec("id", "" + (i + 1), "name", b[i][0], "price", b[i][1], "type", i, "activity", b[i][2]));
        String[][] v = {{"30", "98.00", "68.00", "58.00"}, {"90", "268.00", "168.00", "148.00"}, {"365", "998.00", "598.00", "498.00"}};
        for (int i = 0; i < 3; i++) vips.add(rec("id", "" + (i + 1), "time", Integer.parseInt(v[i][0]), "price", v[i][1], "promote_price", v[i][2], "pay_price", v[i][3], "select", 0));
        String[][] c = {{"60", "6.00"}, {"300", "30.00"}, {"980", "98.00"}, {"2980", "298.00"}};
        for (int i = 0; i < c.length; i++) packs.add(rec("id", "" + (i + 1), "price", c[i][0], "promote_price", c[i][1]));
        String[][] m = {{"星河归途", "一艘货船在星际迷航中寻找回家的路。"}, {"长安夜话", "古城夜色里的一段奇遇。"}, {"海边的夏天", "两个年轻人在海边小镇的夏天。"}, {"追风少年", "骑行少年横穿大陆的旅程。"}};
        for (int i = 0; i < m.length; i++) movies.add(rec("id", "" + (i + 1), "name", m[i][0], "image", media("movie" + (i + 1), 0x3949AB + i * 0x202020), "content", m[i][1],
                "time", LocalDate.of(2019, 1 + i * 3, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
        String[][] r = {{"1", "0", "广东省"}, {"101", "1", "广州市"}, {"10101", "101", "天河区"}, {"10102", "101", "越秀区"}, {"102", "1", "深圳市"},
                {"10201", "102", "南山区"}, {"10202", "102", "福田区"}, {"2", "0", "北京市"}, {"201", "2", "北京市"}, {"20101", "201", "朝阳区"},
                {"20102", "201", "海淀区"}, {"3", "0", "上海市"}, {"301", "3", "上海市"}, {"30101", "301", "浦东新区"}, {"30102", "301", "黄浦区"},
                {"4", "0", "浙江省"}, {"401", "4", "杭州市"}, {"40101", "401", "西湖区"}, {"40102", "401", "上城区"}};
        for (String[] x : r) regions.add(rec("id", Integer.parseInt(x[0]), "parent_id", Integer.parseInt(x[1]), "region_name", x[2]));
        protocols.put(0, new String[]{"用户协议", "欢迎使用单身贵族。注册即表示你同意遵守平台规则，文明交友，不发布违法、骚扰或虚假信息；违规账号将被限制使用。"});
        protocols.put(1, new String[]{"交友声明", "请理性交友，谨防诈骗。涉及转账、借钱等要求请提高警惕，平台不会以任何理由索要你的密码或验证码。"});
        protocols.put(2, new String[]{"宝箱规则", "购买宝箱后对方需在24小时内开启；开启后双方在7天内互动达到宝箱活跃度即成功，宝箱金额归对方所有；未开启或未完成时金额退回购买者。"});
        String[][] q = {{"如何充值贵族币", "在“我的-钱包-充值”中选择金额，通过微信或支付宝支付即可。", "充值,贵族币,付款,支付"},
                {"如何提现", "在“我的-钱包-提现”中绑定支付宝后提交申请，10贵族币可提现1元。", "提现,支付宝,取钱"},
                {"会员有什么特权", "会员可免费查看加锁相册，每月可多次免费查看联系方式，焚毁照片可看更久。", "会员,vip,VIP,特权"},
                {"见面礼怎么领取", "对方打开见面礼后出示二维码，由送礼人扫码确认，金额即存入收礼人钱包。", "见面礼,红包,扫码,二维码"},
                {"宝箱怎么玩", "在聊天中购买宝箱送给对方，对方开启后双方互动完成活跃度即成功。", "宝箱,保险箱,情侣"},
                {"什么是约麦", "开启约麦并录制语音介绍、设置每分钟价格后，其他用户可以向你发起语音通话。", "约麦,语音,通话"},
                {"如何举报用户", "在对方主页右上角菜单选择举报，选择原因并上传截图即可。", "举报,骚扰,投诉"}};
        for (int i = 0; i < q.length; i++) faq.add(rec("id", "" + (i + 1), "title", q[i][0], "content", q[i][1], "keys", q[i][2]));
    }

    private String media(String name, int rgb) { files.put("seed/" + name + ".png", Qr.swatch(rgb)); return base + "files/seed/" + name + ".png"; }

    // ---- helpers
    public static Map<String, Object> rec(Object... kv) { Map<String, Object> m = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]); return m; }
    public static long cents(String s) { return s == null || s.trim().isEmpty() ? 0 : new BigDecimal(s.trim()).movePointRight(2).longValue(); }
    public static String money(long c) { return String.format("%d.%02d", c / 100, Math.abs(c % 100)); }
    public static String k(String a, String b) { return a + "|" + b; }
    public static void need(boolean ok, String msg) { if (!ok) throw new Fail(400, msg); }
    public static <T> T found(T x, String what) { if (x == null) throw new Fail(404, what + "不存在"); return x; }
    public static <T> List<T> rev(Collection<T> c) { List<T> l = new ArrayList<>(c); Collections.reverse(l); return l; }
    public long now() { return System.currentTimeMillis() / 1000 + skew; }
    String nid() { return String.valueOf(++seq); }
    public Map<String, Object> find(List<Map<String, Object>> l, String id) { return l.stream().filter(m -> m.get("id").equals(id)).findFirst().orElse(null); }
    public User must(String id) { return found(users.get(id), "用户"); }
    public User byMobile(String m) { return users.values().stream().filter(u -> u.mobile.equals(m)).findFirst().orElse(null); }
    public boolean blocked(User a, User b) { return a != null && b != null && (blocks.containsKey(k(a.id, b.id)) || blocks.containsKey(k(b.id, a.id))); }
    // ids linked to id in relation m, newest first (out = id on the left)
    public List<String> edges(Map<String, Long> m, String id, boolean out) {
        List<String> l = new ArrayList<>();
        for (String e : m.keySet()) { String[] p = e.split("\\|"); if (p[out ? 0 : 1].equals(id)) l.add(0, p[out ? 1 : 0]); }
        return l;
    }
    public int vip(User u) { return u.vip_expired_at > now() ? 1 : 0; }
    public int age(User u) { return u.birthday == 0 ? 0 : Period.between(Instant.ofEpochSecond(u.birthday).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears(); }
    public int quotaLeft(User u) { return (vip(u) == 1 ? 10 : 1) - (u.quota_month.equals(YearMonth.now().toString()) ? u.quota_used : 0); }
    public void useQuota(User u) { String m = YearMonth.now().toString(); if (!m.equals(u.quota_month)) { u.quota_month = m; u.quota_used = 0; } u.quota_used++; }
    public List<Photo> album(User u) { return photos.values().stream().filter(p -> p.owner.equals(u.id)).collect(Collectors.toList()); }
    public double score(User u) { return links.values().stream().filter(l -> l.anchor.equals(u.id) && l.score > 0).mapToInt(l -> l.score).average().orElse(0); }
    public int rate(User u) { long n = links.values().stream().filter(l -> l.anchor.equals(u.id)).count(); return n == 0 ? 0 : (int) (100 * links.values().stream().filter(l -> l.anchor.equals(u.id) && l.score > 0).count() / n); }
    public static double dist(double a1, double o1, double a2, double o2) {
        double p = Math.toRadians(a2 - a1) / 2, q = Math.toRadians(o2 - o1) / 2;
        return 12742 * Math.asin(Math.sqrt(Math.sin(p) * Math.sin(p) + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(q) * Math.sin(q)));
    }

    // ---- accounts
    public synchronized String code(String mobile) { return codes.get(mobile); }
    void sendCode(String m) { String c = String.format("%06d", new Random().nextInt(1000000)); codes.put(m, c); codeAt.put(m, now()); System.out.println("[backend] SMS code for " + m + ": " + c); }
    boolean useCode(String m, String c) { boolean ok = c != null && c.equals(codes.get(m)) && now() - codeAt.get(m) < 600; if (ok) codes.remove(m); return ok; }
    public User newUser(String mobile, String pwd, int gender, String avatar, String referee) {
        User u = new User(); u.id = nid(); u.mobile = mobile; u.password = pwd; u.gender = gender; u.avatar = avatar; u.referee = referee; u.im_updated_at = now();
        users.put(u.id, u);
        imUser(u);
        notice(u, 0, 4, "欢迎加入单身贵族", "完善资料，开始你的约会吧！", "").details = "<p>完善资料，开始你的约会吧！</p>";
        return u;
    }
    void logoutAll(User u) { tokens.entrySet().removeIf(e -> { boolean m = e.getValue().equals(u.id); if (m) revoked.add(e.getKey()); return m; }); }
    Map<String, Object> oauth(User u) {
        logoutAll(u);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id); u.im_updated_at = now();
        return rec("api_msg", "登录成功", "token", t, "user", userJson(u, u), "wy", rec("appkey", "", "token", t));
    }

    // ---- money
    void record(User u, int type, long c, String remark) { wallet.add(rec("id", nid(), "user", u.id, "type", type, "amount", money(c), "remark", remark, "created_at", now())); }
    public synchronized void credit(String uid, long c, int type, String remark) { User u = users.get(uid); u.balance += c; record(u, type, c, remark); }
    public void debit(User u, long c, int type, String remark) { if (u.balance < c) throw new Fail(402, "余额不足"); u.balance -= c; record(u, type, c, remark); }
    void earn(User u, long c, int type, String remark) { credit(u.id, c, type, remark); u.income += c; notice(u, 1, 0, "收益", remark + " +" + money(c) + "贵族币", ""); }
    void transfer(User from, User to, long c, int dt, int ct, String what) {
        debit(from, c, dt, what + " 给 " + to.nickname); from.consume += c; earn(to, c, ct, what + " 来自 " + from.nickname);
    }
    Notice notice(User u, int cat, int type, String title, String content, String target) {
        Notice n = new Notice(); n.id = nid(); n.user = u.id; n.cat = cat; n.type = type; n.title = title; n.content = content; n.target = target; n.time = now();
        notices.add(n); return n;
    }
    Order order(User u, String kind, String ref, long amount) {
        Order o = new Order(); o.id = nid(); o.user = u.id; o.kind = kind; o.ref = ref; o.amount = amount; o.created = now();
        orders.put(o.id, o); return o;
    }
    public synchronized Order order(String id) { return orders.get(id); }
    // What a provider's "paid" callback would do; no route calls it (the replacement never charges anybody).
    public synchronized void markPaid(String orderId) {
        Order o = found(orders.get(orderId), "订单");
        if (o.paid) return;
        o.paid = true;
        User u = users.get(o.user);
        switch (o.kind) {
            case "vip": u.vip_expired_at = Math.max(now(), u.vip_expired_at) + ((Integer) find(vips, o.ref).get("time")) * DAY;
                notice(u, 0, 3, "会员已开通", "你的会员已开通，快去看看会员特权吧", ""); break;
            case "coin": credit(u.id, cents((String) find(packs, o.ref).get("price")), 1, "充值"); break;
            case "album": unlocks.put(k(u.id, o.ref), now()); earn(users.get(o.ref), o.amount, 7, "解锁相册 来自 " + u.nickname); break;
            case "photo": buys.put(k(u.id, o.ref), now()); earn(users.get(photos.get(o.ref).owner), o.amount, 7, "解锁照片 来自 " + u.nickname); break;
            case "contact": perms.put(k(u.id, o.ref), now()); earn(users.get(o.ref), o.amount, 8, "联系方式 来自 " + u.nickname); break;
            case "red": RedPacket r = reds.get(o.ref); r.paid = true; r.created = now(); r.expired = now() + DAY;
                notice(users.get(r.to), 0, 5, "见面礼", u.nickname + " 送你一份见面礼", r.id);
                im(r.from, r.to, 7, "red_id", r.id, "red_amount", money(r.amount), "red_content", r.content, "red_from", r.from, "red_to", r.to, "red_expired_at", r.expired); break;
            case "box": LoveBox b = boxes.get(o.ref); b.paid = true; b.status = 0; b.paid_at = now();
                notice(users.get(b.other), 0, 6, "宝箱", u.nickname + " 送你一个" + find(tiers, b.tier).get("name") + "，快去开启吧", u.id);
                im(b.buyer, b.other, 8, "love_safe_id", b.id, "love_safe_name", find(tiers, b.tier).get("name"), "love_safe_type", find(tiers, b.tier).get("type"),
                        "love_safe_from", b.buyer, "love_safe_to", b.other, "love_safe_expired_at", b.paid_at + DAY); break;
        }
    }

    // ---- time-based transitions
    RedPacket tick(RedPacket r) {
        if (r.status == 0 && now() > r.expired) { r.status = 3; credit(r.from, r.amount * RATE, 14, "见面礼退回"); }
        return r;
    }
    LoveBox tick(LoveBox b) {
        if (b.status == 0 && now() > b.paid_at + DAY) { b.status = 1; credit(b.buyer, b.price, 14, "宝箱未开启退回"); }
        if (b.status == 2 && b.activity >= b.total) { b.status = 3; earn(users.get(b.other), b.price, 13, "宝箱奖励"); }
        if (b.status == 2 && now() > b.finish) { b.status = 5; credit(b.buyer, b.price, 14, "宝箱任务失败退回"); }
        return b;
    }
    LoveBox box(String a, String b) { return rev(boxes.values()).stream().filter(x -> k(x.buyer, x.other).equals(k(a, b)) || k(x.buyer, x.other).equals(k(b, a))).findFirst().orElse(null); }
    void boxActivity(User a, User b) {
        LoveBox x = box(a.id, b.id);
        if (x == null || tick(x).status != 2) return;
        String d = LocalDate.now().toString();
        if (!d.equals(x.day)) { x.day = d; x.today = 0; }
        x.activity++; x.today++; tick(x);
    }

    // ---- views sent to the app
    public Map<String, Object> userJson(User u, User v) {
        boolean own = u == v, perm = own || v != null && perms.containsKey(k(v.id, u.id)), on = now() - u.im_updated_at < 300;
        Map<String, Object> m = rec("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender, "age", "" + age(u), "birthday", u.birthday,
                "city", u.city, "career", u.career, "height", u.height, "body_weight", u.body_weight, "sign", u.sign,
                "wx", contact(u, u.wx, own, perm), "qq", contact(u, u.qq, own, perm), "dating_range", u.dating_range,
                "dating_expectations", u.dating_expectations, "dating_program", u.dating_program, "vip", vip(u), "vip_expired_at", u.vip_expired_at,
                "balance", own ? money(u.balance) : "0", "photo", album(u).stream().map(p -> photoJson(p, v)).collect(Collectors.toList()),
                "album", !own && v != null && unlocks.containsKey(k(v.id, u.id)) ? "0.00" : money(u.album),
                "attention", edges(follows, u.id, true).size(), "fans", edges(follows, u.id, false).size(),
                "appointment", appts.values().stream().filter(a -> a.author.equals(u.id)).count(),
                "is_attention", v != null && follows.containsKey(k(v.id, u.id)) ? 1 : 0, "is_fans", v != null && follows.containsKey(k(u.id, v.id)) ? 1 : 0,
                "is_black", v != null && blocks.containsKey(k(v.id, u.id)) ? 1 : 0, "is_comment", v != null && rated.containsKey(k(v.id, u.id)) ? 1 : 0,
                "comment", tags.stream().map(t -> rec("id", t.get("id"), "tag", t.get("tag"), "value", tagCount.getOrDefault(k(u.id, (String) t.get("id")), 0))).collect(Collectors.toList()),
                "lat", u.lat, "lng", u.lng, "position_hidden", u.position_hidden, "social_account_hidden", u.social_account_hidden,
                "data_hidden", u.data_hidden, "view_data_permissions", perm ? 1 : 0, "view_data_permissions_count", own ? quotaLeft(u) : 0,
                "contact_information_price", money(u.contact_price), "is_online", on ? 1 : 0, "im_updated_at", u.im_updated_at, "yomai", u.yomai,
                "sound", u.sound_src == null ? null : rec("gender", u.gender_hidden, "content", u.sound_content, "src", u.sound_src, "time", "" + u.sound_time),
                "price", money(u.price), "score", String.format("%.1f", score(u)), "connection_rate", "" + rate(u),
                "total_income", money(u.income), "total_consume", money(u.consume));
        if (own) m.put("mobile", u.mobile);
        return m;
    }
    private static String contact(User u, String val, boolean own, boolean perm) { return own ? val : u.social_account_hidden == 1 ? "" : perm || val.isEmpty() ? val : "******"; }
    public Map<String, Object> photoJson(Photo p, User v) {
        boolean own = v != null && v.id.equals(p.owner), buy = v != null && buys.containsKey(k(v.id, p.id)), burnt = v != null && burns.containsKey(k(v.id, p.id));
        int t = own ? (p.burn == 1 ? 0 : p.amount > 0 ? 1 : 3) : p.burn == 1 ? (burnt ? 2 : 0) : p.amount > 0 && !buy ? 1 : 3;
        return rec("id", p.id, "image", p.image, "burn", p.burn, "amount", money(p.amount), "type", t, "is_buy", buy ? 1 : 0, "is_burn", burnt ? 1 : 0);
    }
    public Map<String, Object> postJson(Post p, User v) {
        User a = users.get(p.author);
        return rec("id", p.id, "content", p.content, "imgs", p.imgs, "user", userJson(a, v), "zans", p.likes.size(), "created_at", p.created,
                "lat", p.lat, "lng", p.lng, "is_zan", v != null && p.likes.contains(v.id) ? 1 : 0, "city", p.city);
    }
    public Map<String, Object> apptJson(Appt a, User v) {
        Map<String, Object> m = rec("id", a.id, "user_id", a.author, "user", userJson(users.get(a.author), v), "type", a.type, "created_at", a.created);
        for (String f : APPT) m.put(f, a.f.getOrDefault(f, ""));
        return m;
    }
    public Map<String, Object> redJson(RedPacket r, User v) {
        return rec("id", r.id, "amount", money(r.amount), "content", r.content, "code", r.status == 1 ? r.code : "", "created_at", r.created,
                "status", r.status, "user", userJson(users.get(r.from), v), "other", userJson(users.get(r.to), v), "expired_at", r.expired);
    }
    public Map<String, Object> boxJson(LoveBox b) {
        Map<String, Object> t = find(tiers, b.tier);
        return rec("id", b.id, "user_id", b.buyer, "other_id", b.other, "price", money(b.price), "activity", b.activity, "love_safe", t, "name", t.get("name"),
                "expired_at", b.status == 0 ? b.paid_at + DAY : b.finish, "finish_expired_at", b.finish, "status", b.status, "total_activity", b.total,
                "today_activity", LocalDate.now().toString().equals(b.day) ? b.today : 0);
    }
    public Map<String, Object> noticeJson(Notice n, int status) {
        return rec("id", n.id, "title", n.title, "content", n.content, "time", n.time, "status", status, "type", n.type, "details", n.details, "target", n.target);
    }
    public Map<String, Object> orderJson(Order o) { return rec("id", o.id, "amount", money(o.amount), "order_type", o.kind); }
    public Map<String, Object> payJson(Order o) {
        return rec("id", o.id, "appid", "", "partnerid", "", "prepayid", "unpaid-" + o.id, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", "" + now(), "package", "Sign=WXPay", "package_", "Sign=WXPay", "sign", "", "data", "");
    }
}
