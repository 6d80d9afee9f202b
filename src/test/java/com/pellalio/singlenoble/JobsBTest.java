/*
 * Robolectric tests that start the app on a simulated phone and drive its browsing and publishing
 * screens by view id, checking both what the lists show and what the backend store holds. crowd()
 * seeds the shared store once per class with CROWD users, each with a post and an appointment.
 * Tests then add their own users on top, so records made in one test can appear in lists another
 * test reads. The helpers read a RecyclerView's adapter data, lay out a row to reach its child
 * views, page and refresh a list, and space taps 600 ms apart because screens drop a second tap
 * within 500 ms.
 */
package com.pellalio.singlenoble;

import static com.pellalio.singlenoble.Accounts.toast;

import static org.junit.Assert.*;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.RangeSeekBar;
import com.pellalio.singlenoble.activity.*;
import com.pellalio.singlenoble.modol.AppointmentBean;
import com.pellalio.singlenoble.modol.DynamicBean;
import com.pellalio.singlenoble.modol.UserBean;
import com.pellalio.singlenoble.utils.audio.AudioPlayManager;
import device.Phone;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Issue 13: browsing and publishing, from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class JobsBTest {
    /**
     * Twenty-one rows fill a 20-row first page with one left over, so pageAndRefresh finds exactly
     * 20 rows before scrolling and more once the next page loads.
     */
    static final int CROWD = 21; // more than a page
    /**
     * Shared by every test and never reset between them; crowd() and the tests write to it
     * directly and read it back to see what the app sent.
     */
    static Store s;

    /** Other people near the phone's fix: each with a post, an appointment, yomai on and earnings/spending. */
    @BeforeClass
    public static void crowd() throws Exception {
        // Brings up the backend before the store is fetched and seeded.
        Phone.server();
        s = Accounts.store();
        // Registers a 44-byte file under the key that every crowd user's sound_src URL names, so
        // the voice previews have a file to fetch.
        s.files.put("seed/voice.wav", new byte[44]);
        for (int i = 0; i < CROWD; i++) {
            // The second argument alternates with i (i = 0 gives 0, i = 1 gives 1), so each gender
            // filter finds about half the crowd; nicknames run from 众0 to 众20, which the keyword
            // search and the rank order rely on.
            Store.User u = near(Accounts.user("众" + i, i % 2));
            // Every crowd user has yomai on with a 5-second clip, the length a stopped row shows
            // again in j24.
            u.yomai = 1; u.sound_src = s.base + "files/seed/voice.wav"; u.sound_time = 5; u.price = 200; u.yomai_at = s.now();
            // Income grows and spending shrinks with i: 众20 earned 1,000,000,020 and 众0 spent
            // 1,000,000,000, so the earnings rank puts 众20 first and the spending rank puts 众0
            // first.
            u.income = 1_000_000_000L + i; u.consume = 1_000_000_000L - i;
            post(u, "动态" + i, "北京市");
            Store.Appt a = new Store.Appt();
            // Type cycles through 1 to 8, and type 8 falls on i = 7 and i = 15, both odd and so
            // both gender 1, which gives j19's theme-and-gender filter two matches; the id is
            // derived from the author's id.
            a.id = "a" + u.id; a.author = u.id; a.type = 1 + i % 8; a.created = s.now();
            a.f.put("location", "北京市北京市朝阳区"); a.f.put("description", "约会" + i);
            s.appts.put(a.id, a);
        }
    }

    /**
     * Gives the user the same coordinates and city as the crowd, so nearby and local lists include
     * them.
     */
    static Store.User near(Store.User u) { u.lat = 39.9042; u.lng = 116.4074; u.city = "北京市"; return u; }

    static Store.Post post(Store.User u, String text, String city) {
        Store.Post p = new Store.Post();
        // The id joins the author's id with the text's hash, so one author posting the same text
        // twice replaces the entry instead of adding a second one.
        p.id = "p" + u.id + text.hashCode(); p.author = u.id; p.content = text; p.imgs = ""; p.city = city; p.created = s.now();
        s.posts.put(p.id, p);
        return p;
    }


    /** Lets background uploads finish (real time), applying their replies, until {@code done}. */
    static void until(Phone p, BooleanSupplier done) throws Exception {
        // At most 100 rounds of a real 50 ms sleep plus 50 ms of phone time, about 5 s of wall
        // clock; the assertion after the loop fails the test if done never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { Thread.sleep(50); p.waitFor(50); }
        assertTrue(done.getAsBoolean());
    }

    /** The list on the page a pager shows. */
    static RecyclerView page(Phone p) {
        return (RecyclerView) p.find("recycleView");
    }

    /**
     * Unchecked cast: the caller picks T, as in this.<DynamicBean>data(rv), and a wrong choice
     * only fails once an element is used.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) { return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData(); }

    static View row(RecyclerView rv, int row) {
        rv.scrollToPosition(row);
        // Scrolling alone binds nothing, so a measure and layout pass at 1080 x 1920 is forced;
        // without it findViewHolderForAdapterPosition returns null and the dereference below
        // throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Scrolls to the list's end (the next page loads) and pulls it down (it reloads from the first page). */
    static void pageAndRefresh(Phone p, String list) throws Exception {
        RecyclerView rv = (RecyclerView) p.find(list);
        int n = data(rv).size();
        // The first page holds exactly 20 items, and with CROWD = 21 there is more to load.
        assertEquals(20, n);
        // Position n is one past the last loaded item, so laying out there reaches the end of the
        // list; settle lets the next page's reply arrive before the size is compared.
        row(rv, n);
        p.settle();
        assertTrue(data(rv).size() > n);
        // A pull replaces the data with the first page again, back to 20 items.
        p.pull(list);
        assertEquals(20, data(rv).size());
    }

    /** Ticks {@code pictures} in the picture picker and confirms. */
    static void pick(Phone p, String... pictures) throws Exception {
        for (String f : pictures) p.tap(f);
        p.tap("完成");
    }

    /** Taps each in turn as a person would (screens ignore a second tap within 500 ms). */
    static void go(Phone p, String... targets) throws Exception {
        // The wait comes before each tap, so even the first tap is spaced from whatever the caller
        // did just before.
        for (String t : targets) { p.waitFor(600); p.tap(t); }
    }

    static Phone home() throws Exception {
        Phone p = new Phone().start();
        // Three seconds covers start-up; if the guide screen is showing, start_btn leaves it.
        p.waitFor(3000);
        if (p.activity() instanceof GuideActivity) p.tap("start_btn");
        return p;
    }

    @Test
    public void j17_nearbyPeopleWithFilter() throws Exception {
        // Gender argument 0 matches the female filter below, the birthday puts her age inside the
        // 20 to 30 range the test sets, and an expiry one day ahead makes her a VIP.
        Store.User vip = near(Accounts.user("近VIP", 0));
        vip.birthday = 946684800; // 2000
        vip.vip_expired_at = s.now() + Store.DAY;
        Phone p = Accounts.login(Accounts.user("看附近", 1));
        go(p, "home_lly");
        RecyclerView rv = page(p);
        List<UserBean> l = data(rv);
        // Both genders show before filtering: 众0 has gender 0 and 众1 has gender 1.
        assertTrue(l.stream().anyMatch(u -> u.getNickname().equals("众0")) && l.stream().anyMatch(u -> u.getNickname().equals("众1")));
        pageAndRefresh(p, "recycleView");

        go(p, "filter_iv");
        p.tap("gender_female_rb");
        p.tap("sort_active_rb");
        ((RangeSeekBar) p.find("ageSeek")).setProgress(20, 30);
        // open_vip_iv limits the list to VIPs, and yes applies the whole filter and reloads the
        // list.
        p.tap("open_vip_iv");
        p.tap("yes");
        l = data(page(p));
        assertEquals("近VIP", l.get(0).getNickname());
        // Every remaining row must pass both the gender filter and the VIP filter.
        assertTrue(l.stream().allMatch(u -> u.getGender() == 0 && u.getVip() == 1));
        // The filter icon's selected state marks an active filter.
        assertTrue(p.find("filter_iv").isSelected());
        p.tapItem("recycleView", 0, null, false);
        assertEquals(HomePageActivity.class, p.activity().getClass());
    }
    @Test
    public void j18_searchPeopleByKeyword() throws Exception {
        Phone p = home();
        go(p, "search_iv");
        p.type("searchEt", "众");
        go(p, "search_tv");
        pageAndRefresh(p, "search_rv");
        // A second search replaces the earlier results rather than adding to them.
        p.type("searchEt", "众1");
        go(p, "search_tv");
        List<UserBean> l = data((RecyclerView) p.find("search_rv"));
        assertEquals(11, l.size()); // 众1, 众10..众19
        assertTrue(l.stream().allMatch(u -> u.getNickname().startsWith("众1")));
        p.tapItem("search_rv", 0, null, false);
        assertEquals(HomePageActivity.class, p.activity().getClass());
    }

    @Test
    public void j19_appointmentsWithFilter_avatarOpensHomepage() throws Exception {
        Phone p = home();
        go(p, "date");
        pageAndRefresh(p, "recycleView");
        go(p, "filter_iv");
        p.tap("date_theme_tv");
        p.scroll("wheel", 8); // 其他
        p.tap("yes");
        p.tap("gender_man_rb");
        p.tap("date_place_tv");
        p.tap("yes"); // 不限
        p.tap("yes");
        List<AppointmentBean> l = data(page(p));
        // From the seed, i = 7 and i = 15 match, so more than one row is expected.
        assertTrue(l.size() > 1);
        assertTrue(l.stream().allMatch(a -> a.getType() == 8 && a.getUser().getGender() == 1));
        p.tapItem("recycleView", 0, "user_portrait_iv", false);
        assertEquals(HomePageActivity.class, p.activity().getClass());
        // The avatar tap carries the appointment author's id to the homepage as the user_id extra.
        assertEquals(l.get(0).getUser().getId(), p.activity().getIntent().getStringExtra("user_id"));
    }

    @Test
    public void j20_dynamicsFeedNationwideAndLocal() throws Exception {
        // The user is near Beijing but the post's city is 上海市; created last, the post tops the
        // nationwide feed, while the local feed, filtered by city, must leave it out.
        post(near(Accounts.user("沪上", 0)), "上海的动态", "上海市");
        Phone p = home();
        go(p, "trends_lly");
        RecyclerView rv = page(p);
        assertEquals("上海的动态", this.<DynamicBean>data(rv).get(0).getContent());
        pageAndRefresh(p, "recycleView");
        go(p, "local");
        List<DynamicBean> l = data(page(p));
        assertTrue(l.size() > 1);
        assertTrue(l.stream().noneMatch(d -> d.getContent().equals("上海的动态")));
        p.tapItem("recycleView", 0, "headIv", false);
        assertEquals(HomePageActivity.class, p.activity().getClass());
    }

    @Test
    public void j21_likeAndUnlike_guestsLogInFirst() throws Exception {
        Phone guest = home();
        go(guest, "trends_lly");
        // A guest's like is sent to the login screen instead.
        guest.tapItem("recycleView", 0, "praiseTv", false);
        assertEquals(LoginActivity.class, guest.activity().getClass());

        Store.User me = Accounts.user("点赞者", 1);
        Phone p = Accounts.login(me);
        go(p, "trends_lly");
        RecyclerView rv = page(p);
        // Takes the store's record for the first row, so the like is checked on the backend side
        // as well.
        Store.Post first = s.posts.get(this.<DynamicBean>data(rv).get(0).getId());
        int before = first.likes.size();
        p.tapItem("recycleView", 0, "praiseTv", false);
        assertTrue(first.likes.contains(me.id));
        // The count on the row updates in place, one up and then back down.
        assertEquals("" + (before + 1), ((TextView) row(rv, 0).findViewById(R.id.praiseTv)).getText().toString());
        p.tapItem("recycleView", 0, "praiseTv", false);
        assertFalse(first.likes.contains(me.id));
        assertEquals("" + before, ((TextView) row(rv, 0).findViewById(R.id.praiseTv)).getText().toString());
    }

    @Test
    public void j22_deleteOwnDynamicAndAppointment() throws Exception {
        // A fresh post and a type 8 appointment; being newest, each is row 0 of its list, which
        // the deletes below rely on.
        Store.User me = near(Accounts.user("删除者", 1));
        Store.Post mine = post(me, "要删的动态", "北京市");
        Store.Appt a = new Store.Appt();
        a.id = "a" + me.id; a.author = me.id; a.type = 8; a.created = s.now(); a.f.put("dating_method", "散步");
        s.appts.put(a.id, a);
        Phone p = Accounts.login(me);
        go(p, "trends_lly");
        p.tapItem("recycleView", 0, "more_iv", false);
        p.tap("删除");
        assertFalse(s.posts.containsKey(mine.id));
        // The deleted row also leaves the adapter data without a reload.
        assertFalse(this.<DynamicBean>data(page(p)).stream().anyMatch(d -> d.getId().equals(mine.id)));

        go(p, "home_lly");
        go(p, "date");
        p.tapItem("recycleView", 0, "more_iv", false);
        p.tap("删除");
        assertEquals("删除成功", toast());
        assertFalse(s.appts.containsKey(a.id));
        assertFalse(this.<AppointmentBean>data(page(p)).stream().anyMatch(d -> d.getId().equals(a.id)));
    }

    @Test
    public void j23_reportDynamicAppointmentAndUser() throws Exception {
        Store.User me = Accounts.user("举报者", 1);
        Phone p = Accounts.login(me);
        go(p, "trends_lly");
        String post = this.<DynamicBean>data(page(p)).get(0).getId();
        p.tapItem("recycleView", 0, "more_iv", false);
        p.tap("举报");
        p.tap("type2_tv");
        go(p, "submitBtn"); // no images: sent at once
        assertEquals("提交成功", toast());
        // Reports are appended, so the last entry is the one just sent.
        Object last = s.reports.get(s.reports.size() - 1);
        // type2_tv is expected to send reason 3; pickKeys keeps only the keys being compared.
        assertEquals(Store.rec("kind", "dynamic", "target", post, "reason", 3), pickKeys(last, "kind", "target", "reason"));

        go(p, "home_lly");
        go(p, "date");
        String appt = this.<AppointmentBean>data(page(p)).get(0).getId();
        p.tapItem("recycleView", 0, "more_iv", false);
        p.tap("举报");
        // Row 0 of img_rv opens the picker; with an image attached the submit waits on an upload,
        // so until holds until the report screen closes.
        p.tapItem("img_rv", 0, null, false);
        pick(p, "blue.png");
        go(p, "submitBtn");
        until(p, () -> !(p.activity() instanceof ReportActivity));
        assertEquals("提交成功", toast());
        java.util.Map<?, ?> r = (java.util.Map<?, ?>) s.reports.get(s.reports.size() - 1);
        // With no reason tapped, the report is expected to carry reason 1.
        assertEquals(Store.rec("kind", "appointment", "target", appt, "reason", 1), pickKeys(r, "kind", "target", "reason"));
        // The report's image value must be a key in the store's files, proving the upload landed.
        assertTrue(s.files.containsKey(r.get("image")));

        // Back on the appointment list, the avatar opens the author's homepage, whose menu reports
        // the user.
        p.tapItem("recycleView", 0, "user_portrait_iv", false);
        go(p, "home_more_iv");
        p.tap("report");
        go(p, "submitBtn");
        // A user report goes through without a reason picked and carries kind users.
        assertEquals("users", ((java.util.Map<?, ?>) s.reports.get(s.reports.size() - 1)).get("kind"));
    }

    static java.util.Map<String, Object> pickKeys(Object m, String... keys) {
        // A LinkedHashMap keeps the order of keys; Map.equals ignores order, and a key missing
        // from m becomes a null value.
        java.util.Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (String k : keys) out.put(k, ((java.util.Map<?, ?>) m).get(k));
        return out;
    }

    @Test
    public void j24_yomaiWithFilterAndVoicePreview() throws Exception {
        Phone p = home();
        go(p, "appointment");
        pageAndRefresh(p, "recycleView");
        go(p, "filter_iv");
        p.tap("gender_female_rb");
        p.tap("yes");
        RecyclerView rv = page(p);
        List<UserBean> l = data(rv);
        assertTrue(l.size() > 1 && l.stream().allMatch(u -> u.getGender() == 0 && u.getYomai() == 1));
        p.tapItem("recycleView", 0, "sound_ll", false);
        // An AnimationDrawable background marks a row whose clip is playing.
        assertTrue(row(rv, 0).findViewById(R.id.voice_iv).getBackground() instanceof AnimationDrawable);
        p.waitFor(1000);
        assertEquals("2s", ((TextView) row(rv, 0).findViewById(R.id.sound_time_tv)).getText().toString());
        p.tapItem("recycleView", 1, "sound_ll", false); // another row: the first stops, this one plays
        // Playing a second row stops the first, which shows its full 5 s again.
        assertFalse(row(rv, 0).findViewById(R.id.voice_iv).getBackground() instanceof AnimationDrawable);
        assertEquals("5s", ((TextView) row(rv, 0).findViewById(R.id.sound_time_tv)).getText().toString());
        assertTrue(row(rv, 1).findViewById(R.id.voice_iv).getBackground() instanceof AnimationDrawable);
        // The shared AudioPlayManager instance reports whether anything is still playing.
        assertTrue(AudioPlayManager.getInstance().getMediaPlayerIsPlaying());
        go(p, "talk_active_tv"); // leaving the page stops it
        assertFalse(AudioPlayManager.getInstance().getMediaPlayerIsPlaying());
        assertFalse(row(rv, 1).findViewById(R.id.voice_iv).getBackground() instanceof AnimationDrawable);
        go(p, "talk_all_tv");
        p.tapItem("recycleView", 0, "sound_ll", false);
        rv.scrollToPosition(l.size() - 1); // the playing row leaves a short screen while its clip counts
        // A 200-pixel-high layout pushes row 0 off screen while the 1.5 s wait lets its countdown
        // run; the homepage tap afterwards checks that row 0 still opens its user.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200);
        p.waitFor(1500);
        p.tapItem("recycleView", 0, "head_iv", false);
        assertEquals(HomePageActivity.class, p.activity().getClass());
        // The head tap passes that user's id as user_id.
        assertEquals(l.get(0).getId(), p.activity().getIntent().getStringExtra("user_id"));
    }

    @Test
    public void j25_yomaiRankEarningsAndSpending() throws Exception {
        Phone p = home();
        go(p, "appointment");
        go(p, "talk_rank_iv");
        assertEquals(TalkRankActivity.class, p.activity().getClass());
        // CROWD - 1 = 20, the crowd user with the highest income.
        assertEquals("众" + (CROWD - 1), this.<UserBean>data(page(p)).get(0).getNickname());
        pageAndRefresh(p, "recycleView");
        // The other tab ranks by spending, where 众0 is highest.
        go(p, "talk_rank_regal_tv");
        List<UserBean> l = data(page(p));
        assertEquals("众0", l.get(0).getNickname());
        assertTrue(l.size() > 1);
    }

    @Test
    public void j26_fortunePage() throws Exception {
        Phone guest = home();
        // Guests are sent to login for this page.
        go(guest, "trend_lly");
        assertEquals(LoginActivity.class, guest.activity().getClass());
        Store.User u = Accounts.user("算命", 0);
        Phone p = Accounts.login(u);
        go(p, "trend_lly");
        assertEquals(WebViewActivity.class, p.activity().getClass());
        assertEquals("运势", ((TextView) p.find("title_tv")).getText().toString());
        ShadowWebView web = shadowOf((android.webkit.WebView) p.find("webView"));
        // The page loads the address in the singlenoble.server system property, with no token
        // added to it.
        assertEquals(System.getProperty("singlenoble.server"), web.getLastLoadedUrl()); // the token stays out of the address
        // The TOKEN header must be a token the store maps back to this user.
        assertEquals(u.id, Accounts.store().tokens.get(web.getLastAdditionalHttpHeaders().get("TOKEN")));
    }
    @Test
    public void j27_publishDynamic() throws Exception {
        Phone p = Accounts.login(Accounts.user("发动态", 0));
        // Reaches the publish screen and sends it empty, which is refused with a toast.
        go(p, "trends_lly", "publish_dynamic_iv", "right_tv");
        assertEquals("请上传图片或者说点什么吧", toast());
        p.type("msg_edt", "今天天气不错");
        p.tapItem("img_rv", 0, null, false);
        pick(p, "blue.png", "red.png");
        go(p, "right_tv");
        // tv_ok confirms; the images upload in the background, so until waits for the return to
        // the main screen.
        p.tap("tv_ok");
        until(p, () -> p.activity() instanceof MainActivity);
        assertEquals("发布动态成功", toast());
        RecyclerView rv = page(p);
        // A pull reload brings the new post to row 0.
        p.pull("recycleView");
        DynamicBean d = this.<DynamicBean>data(rv).get(0);
        assertEquals("今天天气不错", d.getContent());
        // Image addresses are joined by ||, so two pictures split into 2 parts.
        assertEquals(2, d.getImgs().split("\\|\\|").length);
    }

    @Test
    public void j28_publishAppointmentInEachTheme() throws Exception {
        Store.User me = Accounts.user("约会达人", 1);
        Phone p = Accounts.login(me);
        go(p, "home_lly", "date");
        // theme tile, title, the first missing field's toast, then the theme's own fields
        String[][] themes = {{"eat_iv", "吃饭", "请选择吃什么", "eat_lly"}, {"film_iv", "电影", "请选择电影", "movie"},
                {"travel_iv", "旅游", "请选择出发地点", "tripdestination_lly", "triptime_lly", "outway_lly"},
                {"sport_iv", "运动", "请选择运动类型", "sport_lly"}, {"amusement_iv", "娱乐", "请选择娱乐方式", "entertainment_ll"},
                {"powerstation_iv", "电竞", "请选择游戏", "game_ll"},
                {"weddingfeast_iv", "婚恋", "请选择婚恋主题", "marriage_ll", "now_addr_ll", "tall_ll", "weight_ll", "career_ll", "salary_ll", "education_ll", "photo"},
                {"other_iv", "其他", "请输入约会方式", "else"}};
        // For each theme the test opens the form, checks its title, and sends it empty to get the
        // first missing-field toast; it then fills the theme's fields and the four common ones and
        // publishes.
        for (String[] t : themes) {
            go(p, "initiate_iv");
            p.tap(t[0]);
            assertEquals(t[1], ((TextView) p.find("title_tv")).getText().toString());
            go(p, "right_tv");
            assertEquals(t[2], toast());
            for (int i = 3; i < t.length; i++) {
                // Three entries are special: movie picks row 0 of the movie list, photo attaches
                // an image, and else types a dating method; every other entry opens a picker whose
                // default is confirmed with yes.
                if (t[i].equals("movie")) { go(p, "movie_lly"); p.tapItem("recycleView", 0, null, false); }
                else if (t[i].equals("photo")) { p.tapItem("img_rv", 0, null, false); pick(p, "blue.png"); }
                else if (t[i].equals("else")) p.type("else_et", "散步");
                else { go(p, t[i]); p.tap("yes"); }
            }
            // 婚恋 has no sex field, so that one is skipped for it.
            for (String f : new String[]{"place_lly", "time_lly", "feestyle_lly", "sex_lly"})
                if (!(f.equals("sex_lly") && t[1].equals("婚恋"))) { go(p, f); p.tap("yes"); }
            go(p, "right_tv");
            p.tap("tv_ok");
            until(p, () -> p.activity() instanceof MainActivity);
            assertEquals("发布成功", toast());
        }
        RecyclerView rv = page(p);
        p.pull("recycleView");
        // Newest first, the first eight rows are the eight themes in reverse order: index 1 is 婚恋
        // (published 7th) and index 6 is 电影 (published 2nd).
        List<AppointmentBean> l = this.<AppointmentBean>data(rv).subList(0, 8);
        assertTrue(l.stream().allMatch(a -> a.getUser().getId().equals(me.id)));
        // Row 0 of the movie list is expected to be 星河归途.
        assertEquals("星河归途", l.get(6).getMovie());
        assertEquals(7, l.get(1).getType());
        // The 婚恋 appointment carries the attached photo, whose address is a key in the store's
        // files.
        assertTrue(s.files.containsKey(l.get(1).getImage()));
    }

    @Test
    public void j29_turnYomaiOn() throws Exception {
        Store.User me = Accounts.user("开麦", 1);
        Phone p = Accounts.login(me);
        go(p, "appointment", "talk_switch_ll");
        p.type("introduce_et", "我会唱歌");
        go(p, "submitBtn");
        // Submitting without a recording is refused.
        assertEquals("请留下你的声音吧", toast());
        go(p, "click_to_rec_ll");
        p.waitFor(4000);
        p.home(); // leaving stops the recording, and the screen shows it stopped
        // The record button is no longer selected after coming back.
        assertFalse(p.find("click_to_rec_ll").isSelected());
        p.back();
        go(p, "talk_switch_ll");
        p.type("introduce_et", "我会唱歌");
        go(p, "click_to_rec_ll");
        p.waitFor(4000);
        // A second tap stops the recording after about 4 s.
        go(p, "click_to_rec_ll");
        p.type("price_et", "0");
        go(p, "submitBtn");
        // A zero price is refused.
        assertEquals("收费不能为零", toast());
        p.type("price_et", "5");
        go(p, "submitBtn");
        until(p, () -> p.activity() instanceof MainActivity);
        assertEquals("发布成功", toast());
        assertEquals(1, me.yomai);
        // The 5 typed is stored as 500, a hundred times the amount entered.
        assertEquals(500, me.price);
        // Removing the base and files/ prefix from sound_src gives the key of the uploaded clip.
        assertTrue(s.files.containsKey(me.sound_src.substring((s.base + "files/").length())));
        // The switch now offers to close yomai.
        assertEquals(p.activity().getString(R.string.talk_close), ((TextView) p.find("yomai_switch_tv")).getText().toString());
    }

    @Test
    public void j30_turnYomaiOff() throws Exception {
        Store.User me = Accounts.user("关麦", 0);
        // Starting with yomai on, the switch asks to turn it off and tv_ok confirms.
        me.yomai = 1; me.sound_src = s.base + "files/seed/voice.wav"; me.sound_time = 5; me.price = 200;
        Phone p = Accounts.login(me);
        go(p, "appointment", "talk_switch_ll");
        p.tap("tv_ok");
        assertEquals(0, me.yomai);
        assertEquals(p.activity().getString(R.string.talk_open), ((TextView) p.find("yomai_switch_tv")).getText().toString());
    }
}
