/*
 * Robolectric tests that log a user in on a simulated phone and work through profiles, follows,
 * blocks, reports, paid photos and contact details, album editing and profile settings. Each test
 * builds its users and records directly in the shared store from Accounts.store(), drives the
 * screens by view id, and checks both the screen and the store. photo() and post() write records
 * with ids from one counter. openHome() reaches a user's homepage through a nickname search,
 * drawer() opens the side menu, and until() polls while uploads finish on their own thread.
 */
package com.pellalio.singlenoble;

import static com.pellalio.singlenoble.Accounts.toast;
import static com.pellalio.singlenoble.Accounts.text;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellalio.singlenoble.activity.*;
import device.Phone;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.Store;

/** Jobs C (issue 14): people, profiles and photos, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class JobsCTest {
    /**
     * One counter serves every id these helpers make and is pre-incremented, so photo ids (from
     * 900001) and post or appointment ids (from c1) never repeat within a run.
     */
    private static int ids;

    @BeforeClass
    public static void backend() throws Exception {
        Phone.server();
    }

    private static Store.Photo photo(Store.User owner, int burn, long cents) throws Exception {
        Store.Photo p = new Store.Photo();
        // amount is in cents, so 500 shows as ¥5.00 and 300 as ¥3.00; burn 1 makes the photo open
        // in the burn viewer.
        p.id = "" + (900000 + ++ids); p.owner = owner.id; p.burn = burn; p.amount = cents;
        // Every seeded photo points at the same seed image.
        p.image = Accounts.store().base + "files/seed/gift1.png";
        Accounts.store().photos.put(p.id, p);
        return p;
    }

    private static Store.Post post(Store.User author, String content) throws Exception {
        Store.Post p = new Store.Post();
        // The post takes its author's city.
        p.id = "c" + ++ids; p.author = author.id; p.content = content; p.imgs = ""; p.city = author.city; p.created = Accounts.store().now();
        Accounts.store().posts.put(p.id, p);
        return p;
    }

    /** Opens {@code u}'s homepage from the home tab's search (nickname). */
    private static void openHome(Phone phone, Store.User u) throws Exception {
        phone.tap("home_lly");
        phone.tap("search_iv");
        // Row 0 of the results is taken, so the nickname must be unique in the store; each test
        // gives its users distinct nicknames.
        phone.type("searchEt", u.nickname);
        phone.tap("search_tv");
        phone.tapItem("search_rv", 0, null, false);
        assertEquals(HomePageActivity.class, phone.activity().getClass());
    }

    /** Opens the drawer from the home tab and taps {@code id} in it. */
    private static void drawer(Phone phone, String id) throws Exception {
        phone.waitFor(600); // a person's pace: the screens ignore taps closer than 500 ms
        phone.tap("mine_iv");
        // Gives the drawer a second to open before tapping inside it.
        phone.waitFor(1000);
        phone.tap(id);
    }


    private static int rows(Phone phone, String id) {
        // Counts the adapter's data, not the rows on screen.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) phone.find(id)).getAdapter()).getData().size();
    }

    /** Taps at a person's pace (the screens ignore a second tap within 500 ms). */

    /** Lets background work (uploads run on their own thread) finish until {@code done} holds, at most 10 s. */
    private static void until(Phone phone, java.util.function.BooleanSupplier done) throws Exception {
        // Up to 200 rounds of 50 ms, about 10 s; it returns either way, and the caller's following
        // checks fail if done never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { Thread.sleep(50); phone.settle(); }
        phone.settle();
    }

    private static boolean shown(Phone phone, String id) {
        // find throws IllegalArgumentException when no view matches, which counts as not shown.
        try { phone.find(id); return true; } catch (IllegalArgumentException e) { return false; }
    }


    @Test
    public void j31_userHomepage() throws Exception {
        Store.User her = Accounts.user("主页三一", 0), me = Accounts.user("访客三一", 1);
        // These are the profile fields the homepage shows; dating_range is ||-joined and displays
        // as 北京市,上海市.
        her.city = "北京市"; her.career = "教师"; her.sign = "喜欢旅行"; her.height = "165cm"; her.dating_range = "北京市||上海市";
        photo(her, 0, 0);
        photo(her, 0, 0);
        post(her, "今天天气很好");
        // The visitor's own photo and post must stay off her page, which counts 2 photos and 1
        // post; they are checked later from the drawer.
        photo(me, 0, 0);
        post(me, "我的第一条动态");
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        assertEquals("主页三一", text(phone, "nickname_tv"));
        assertEquals("简介：喜欢旅行", text(phone, "content_tv"));
        assertEquals(2, rows(phone, "image_rv"));
        assertEquals("165cm", text(phone, "height_tv"));
        assertEquals("北京市,上海市", text(phone, "range_value"));
        phone.tap("state_tv");
        ViewPager pager = (ViewPager) phone.find("viewpager");
        // state_tv switches to the posts page, and the fragment in view must be marked visible to
        // the user.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getUserVisibleHint());
        assertEquals(1, rows(phone, "dynamic_rv"));
        phone.find("今天天气很好");
        phone.back();
        Accounts.store().users.remove(her.id); // her account gone: the profile never loads
        // With the account gone, opening the row, following and going back must still lead back to
        // the search screen.
        phone.tapItem("search_rv", 0, null, false);
        phone.tap("follow_iv");
        phone.back();
        assertEquals(SearchActivity.class, phone.activity().getClass());
        // Put back so her record is intact for the rest of the test.
        Accounts.store().users.put(her.id, her);
        phone.back();
        // The drawer's avatar opens the visitor's own homepage: one photo, an edit icon and their
        // own post.
        drawer(phone, "avatar");
        assertEquals("访客三一", text(phone, "nickname_tv"));
        assertEquals(1, rows(phone, "image_rv"));
        phone.find("edt_iv");
        phone.tap("state_tv");
        phone.find("我的第一条动态");
    }

    @Test
    public void j32_followAndUnfollow() throws Exception {
        Store.User her = Accounts.user("关注三二", 0), me = Accounts.user("粉丝三二", 1);
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        // Following hides the follow button and stores the pair under k(follower, followee).
        phone.tap("follow_iv");
        assertEquals("已关注", toast());
        assertFalse(shown(phone, "follow_iv"));
        assertTrue(Accounts.store().follows.containsKey(Store.k(me.id, her.id)));
        // Unfollowing is in the more menu and brings the button back.
        phone.tap("home_more_iv");
        phone.tap("取消关注");
        assertEquals("已取消关注", toast());
        assertTrue(shown(phone, "follow_iv"));
        assertFalse(Accounts.store().follows.containsKey(Store.k(me.id, her.id)));
    }

    @Test
    public void j33_evaluateWithTags() throws Exception {
        Store.User her = Accounts.user("评价三三", 0), me = Accounts.user("评价者三三", 1);
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        phone.tap("appraise_view");
        phone.tap("yes");
        assertEquals("请选择标签", toast());
        // Row 1 of the tag list is stored as tag id 2 in tagCount, keyed by k(user, tag).
        phone.tapItem("dialog_appraise_rv", 1, null, false);
        phone.tap("yes");
        // Choosing a tag lets the dialog close.
        assertNull(phone.dialog());
        assertEquals(1, (int) Accounts.store().tagCount.get(Store.k(her.id, "2")));
        // The count now shows next to the tag's label.
        phone.find("有趣(1)");
        phone.tap("appraise_view");
        // A second evaluation of the same user is refused.
        assertEquals("您已经评价过了", toast());
    }

    @Test
    public void j34_moreMenu() throws Exception {
        Store.User her = Accounts.user("菜单三四", 0), me = Accounts.user("用户三四", 1);
        Store st = Accounts.store();
        // She follows me, so her homepage offers remove_fans, which deletes the k(her, me) follow.
        st.follows.put(Store.k(her.id, me.id), st.now());
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        phone.tap("home_more_iv");
        phone.tap("remove_fans");
        assertFalse(st.follows.containsKey(Store.k(her.id, me.id)));
        phone.tap("home_more_iv");
        // Once removed, the menu no longer offers it.
        assertFalse(shown(phone, "remove_fans"));
        // Blocking and unblocking add and remove the k(me, her) entry in blocks.
        phone.tap("拉黑");
        assertEquals("已拉黑", toast());
        assertTrue(st.blocks.containsKey(Store.k(me.id, her.id)));
        phone.tap("home_more_iv");
        phone.tap("取消拉黑");
        assertEquals("已取消拉黑", toast());
        assertFalse(st.blocks.containsKey(Store.k(me.id, her.id)));
        phone.tap("home_more_iv");
        phone.tap("report");
        assertEquals(ReportActivity.class, phone.activity().getClass());
        phone.tap("type1_tv");
        phone.tap("submitBtn");
        assertEquals("提交成功", toast());
        // The user report targets her id.
        assertEquals(her.id, st.reports.get(st.reports.size() - 1).get("target"));
    }

    /** Pays in the channel dialog in front: "zfb" (preselected) or "wallet". */
    private static void pay(Phone phone, String channel) throws Exception {
        // yes opens the channel dialog; zfb is preselected, so only the wallet needs the
        // slc_wallet tap before yes_btn pays.
        phone.tap("yes");
        if (channel.equals("wallet")) phone.tap("slc_wallet");
        phone.tap("yes_btn");
    }

    @Test
    public void j35_unlockAlbum() throws Exception {
        Store.User her = Accounts.user("相册三五", 0), me = Accounts.user("看客三五", 1);
        // 1000 cents shows as ¥10.00.
        her.album = 1000;
        photo(her, 0, 0);
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        assertEquals("解锁相册(¥10.00)", text(phone, "unlock_fee"));
        phone.tap("masker_lock");
        pay(phone, "wallet");
        // A new account has no balance, so the wallet payment fails.
        assertEquals("余额不足", toast());
        phone.tap("masker_lock");
        pay(phone, "zfb");
        // After the zfb path the album stays locked and no unlock is stored.
        assertTrue(shown(phone, "lock_cl"));
        assertFalse(Accounts.store().unlocks.containsKey(Store.k(me.id, her.id)));
        Accounts.store().credit(me.id, 1500, 1, "test");
        phone.tap("masker_lock");
        pay(phone, "wallet");
        assertEquals("支付成功", toast());
        assertFalse(shown(phone, "lock_cl"));
        // 1500 credited less the 1000 fee leaves a balance of 500.
        assertEquals(500, me.balance);
    }

    /** Holds a finger on the burn viewer: the host runs its countdown to the end; returns how long (ms) the photo showed. */
    private static long pressUntilBurned(Phone phone, Store.User me, Store.Photo p) throws Exception {
        // Time is read from the host's uptime clock, which touch(true) advances through the
        // countdown; the burn record exists only once the countdown has ended.
        long t0 = android.os.SystemClock.uptimeMillis();
        assertFalse(Accounts.store().burns.containsKey(Store.k(me.id, p.id)));
        phone.touch(true);
        assertTrue(Accounts.store().burns.containsKey(Store.k(me.id, p.id)));
        return android.os.SystemClock.uptimeMillis() - t0;
    }

    @Test
    public void j36_otherUsersPhotos() throws Exception {
        Store.User her = Accounts.user("照片三六", 0), me = Accounts.user("看客三六", 1);
        // Five photos in list order: 0 free, 1 with a 500 fee, 2 a burn photo with a 300 fee, 3
        // and 4 free burn photos.
        photo(her, 0, 0);
        photo(her, 0, 500);
        photo(her, 1, 300);
        Store.Photo burn = photo(her, 1, 0), gone = photo(her, 1, 0);
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        phone.tapItem("image_rv", 0, null, false);
        // A free ordinary photo opens the plain viewer.
        assertEquals(ImgActivity.class, phone.activity().getClass());
        phone.back();
        phone.tapItem("image_rv", 1, null, false);
        // A paid photo asks for its fee first.
        phone.find("付费查看(¥5.00)");
        phone.back();
        phone.tapItem("image_rv", 2, null, false);
        phone.find("付费查看(¥3.00)");
        pay(phone, "zfb");
        // After the zfb path the homepage shows again.
        assertEquals(HomePageActivity.class, phone.activity().getClass());
        phone.tapItem("image_rv", 3, null, false);
        assertEquals(DestroyImgActivity.class, phone.activity().getClass());
        // Without VIP the burn photo shows for 2000 ms, within 100 ms.
        assertEquals(2000, pressUntilBurned(phone, me, burn), 100);
        // The burned state shows once the countdown ends.
        phone.find("destory_lly");
        phone.touch(false);
        phone.back();
        phone.tapItem("image_rv", 3, null, false);
        // A photo already burned no longer opens.
        assertEquals(HomePageActivity.class, phone.activity().getClass());
        phone.tapItem("image_rv", 4, null, false);
        DestroyImgActivity d = (DestroyImgActivity) phone.activity();
        Accounts.store().photos.remove(gone.id); // deleted meanwhile: the burn fails, the counter runs on
        phone.touch(true);
        phone.touch(false);
        phone.back();
        // After leaving the viewer its elapsed counter stops and reads the same a second later.
        int ticks = d.getElapsed();
        phone.waitFor(1000);
        assertEquals(ticks, d.getElapsed());
    }

    @Test
    public void j36_burnShowsSixSecondsForVip() throws Exception {
        Store.User her = Accounts.user("焚毁三六", 0), me = Accounts.user("会员三六", 1);
        me.vip_expired_at = Accounts.store().now() + Store.DAY;
        Store.Photo burn = photo(her, 1, 0);
        Phone phone = Accounts.login(me);
        openHome(phone, her);
        phone.tapItem("image_rv", 0, null, false);
        // A VIP sees the burn photo for 6000 ms, within 100 ms, three times the 2000 ms without
        // VIP.
        assertEquals(6000, pressUntilBurned(phone, me, burn), 100);
    }

    @Test
    public void j37_contactQuotaAndPay() throws Exception {
        Store.User hidden = Accounts.user("隐藏三七", 0), a = Accounts.user("联系甲三七", 0), b = Accounts.user("联系乙三七", 0), me = Accounts.user("看客三七", 1);
        // wx and qq are built from each id, so a revealed value can be matched to its user.
        for (Store.User u : new Store.User[]{hidden, a, b}) { u.wx = "wx_" + u.id; u.qq = "10" + u.id; }
        hidden.social_account_hidden = 1;
        Phone phone = Accounts.login(me);
        openHome(phone, hidden);
        // With social_account_hidden set, no contact section shows.
        assertFalse(shown(phone, "contact_lable"));
        phone.back();
        phone.back();
        openHome(phone, a);
        // Contact details start masked as ******.
        assertEquals("******", text(phone, "wechat_value"));
        phone.tap("check_wechart");
        // The first reveal uses the monthly free quota, which shows one left.
        phone.find("本月您还可免费查看1个用户");
        phone.tap("yes");
        assertEquals("wx_" + a.id, text(phone, "wechat_value"));
        phone.back();
        phone.back();
        openHome(phone, b);
        phone.tap("check_wechart");
        // With the quota spent, the second reveal costs 2000 cents, ¥20.00.
        phone.find("付费查看(¥20.00)");
        pay(phone, "wallet");
        assertEquals("余额不足", toast());
        phone.tap("check_wechart");
        pay(phone, "zfb");
        // The zfb path leaves it masked.
        assertEquals("******", text(phone, "wechat_value"));
        Accounts.store().credit(me.id, 2000, 1, "test");
        phone.back();
        phone.back();
        drawer(phone, "mine_iv"); // opening the drawer reloads the account (balance)
        openHome(phone, b);
        phone.tap("check_wechart");
        pay(phone, "wallet");
        assertEquals("wx_" + b.id, text(phone, "wechat_value"));
        // 2000 credited less the 2000 fee leaves 0.
        assertEquals(0, me.balance);
    }

    @Test
    public void j38_followingAndFans() throws Exception {
        Store.User me = Accounts.user("我三八", 1), idol = Accounts.user("偶像三八", 0), fan = Accounts.user("粉丝三八", 0);
        Store st = Accounts.store();
        // me follows idol and fan follows me, which gives one row in each list.
        st.follows.put(Store.k(me.id, idol.id), st.now());
        st.follows.put(Store.k(fan.id, me.id), st.now());
        Phone phone = Accounts.login(me);
        drawer(phone, "attention_tv");
        assertEquals(MemberActivity.class, phone.activity().getClass());
        phone.find("偶像三八");
        phone.back();
        drawer(phone, "fans_tv");
        // Row 0 of the fans list opens the fan's homepage.
        phone.tapItem("recycleView", 0, null, false);
        assertEquals("粉丝三八", text(phone, "nickname_tv"));
    }

    @Test
    public void j39_myAppointments() throws Exception {
        Store.User me = Accounts.user("约会三九", 0);
        Store st = Accounts.store();
        // Two type 1 appointments by me, with ids from the shared counter.
        for (String d : new String[]{"一起吃火锅", "周末看电影"}) {
            Store.Appt a = new Store.Appt();
            a.id = "c" + ++ids; a.author = me.id; a.type = 1; a.created = st.now(); a.f.put("description", d);
            st.appts.put(a.id, a);
        }
        Phone phone = Accounts.login(me);
        drawer(phone, "date_lly");
        assertEquals(2, rows(phone, "recycleView"));
        phone.tapItem("recycleView", 0, "more_iv", false);
        phone.tap("删除");
        // Deleting updates both the list and the store.
        assertEquals(1, rows(phone, "recycleView"));
        assertEquals(1, st.appts.values().stream().filter(a -> a.author.equals(me.id)).count());
    }

    @Test
    public void j40_friends() throws Exception {
        Store.User me = Accounts.user("我四十", 1), pal = Accounts.user("好友四十", 0);
        Store st = Accounts.store();
        // Follows in both directions; the test expects pal to be listed as a friend.
        st.follows.put(Store.k(me.id, pal.id), st.now());
        st.follows.put(Store.k(pal.id, me.id), st.now());
        Phone phone = Accounts.login(me);
        phone.tap("news_lly");
        phone.tap("friends_iv");
        assertEquals(FriendsActivity.class, phone.activity().getClass());
        phone.tapItem("recycleView", 0, null, false);
        assertEquals("好友四十", text(phone, "nickname_tv"));
    }

    @Test
    public void j41_blacklist() throws Exception {
        Store.User me = Accounts.user("我四一", 1), x = Accounts.user("黑名单四一", 0);
        Store st = Accounts.store();
        st.blocks.put(Store.k(me.id, x.id), st.now());
        Phone phone = Accounts.login(me);
        drawer(phone, "blacklist_lly");
        phone.find("黑名单四一");
        phone.tapItem("black_rv", 0, "delete_btn", false);
        // The row's delete button unblocks in the store and empties the list.
        assertFalse(st.blocks.containsKey(Store.k(me.id, x.id)));
        assertEquals(0, rows(phone, "black_rv"));
    }

    @Test
    public void j42_editProfile() throws Exception {
        Store.User me = Accounts.user("编辑四二", 0);
        Phone phone = Accounts.login(me);
        drawer(phone, "edit_iv");
        assertEquals(InformationActivity.class, phone.activity().getClass());
        phone.tap("avatar_lly");
        phone.tap("photo");
        phone.tap("blue.png");
        phone.tap("完成");
        // The avatar uploads on its own thread, so until waits for the field to be set.
        until(phone, () -> !me.avatar.isEmpty());
        // The stored avatar must be a files address or a path starting with 1/; on failure the
        // message shows the value.
        assertTrue(me.avatar, me.avatar.contains("/files/") || me.avatar.startsWith("1/"));
        phone.tap("nikename_lly");
        // A one-character nickname is refused with the nicknameWarn string.
        phone.type("right_value", "新");
        phone.tap("right_tv");
        assertEquals(phone.activity().getString(R.string.nicknameWarn), toast());
        phone.type("right_value", "新名字");
        phone.tap("right_tv");
        assertEquals("修改成功", toast());
        assertEquals("新名字", me.nickname);
        // Each picker row is confirmed with its default; the checks below only require the fields
        // to be set.
        for (String row : new String[]{"age_lly", "profession_lly", "height_lly", "weight_lly"}) {
            phone.tap(row);
            phone.tap("yes");
        }
        // After the age picker, birthday must no longer hold this fixed value.
        assertNotEquals(631152000L, me.birthday);
        assertFalse(me.career.isEmpty() || me.height.isEmpty() || me.body_weight.isEmpty());
        // Each entry gives the row to open, the editor id and the text typed before confirming.
        String[][] texts = {{"wx_lly", "right_value", "wx_abc"}, {"qq_lly", "right_value", "12345"}, {"resume_lly", "multi_edt", "你好"}};
        for (String[] t : texts) {
            phone.tap(t[0]);
            phone.type(t[1], t[2]);
            phone.tap("right_tv");
        }
        assertEquals("wx_abc|12345|你好", me.wx + "|" + me.qq + "|" + me.sign);
        String[][] lists = {{"range_lly", "约会范围"}, {"progam_lly", "约会节目"}, {"expect_lly", "约会期望"}};
        // Confirming the same default a second time is refused with a toast naming that list.
        for (String[] l : lists) {
            phone.tap(l[0]);
            phone.tap("yes");
            phone.tap(l[0]);
            phone.tap("yes");
            assertEquals("已选择了相同的" + l[1], toast());
        }
        assertFalse(me.dating_range.isEmpty() || me.dating_program.isEmpty() || me.dating_expectations.isEmpty());
    }

    @Test
    public void j43_myAlbum() throws Exception {
        Store.User me = Accounts.user("相册四三", 0);
        Phone phone = Accounts.login(me);
        drawer(phone, "photo_lly");
        // Row 0 opens the picker, and the two pictures upload in the background, so until waits
        // for both to reach the store.
        phone.tapItem("album_rv", 0, null, false);
        phone.tap("blue.png");
        phone.tap("red.png");
        phone.tap("完成");
        Store st = Accounts.store();
        until(phone, () -> st.album(me).size() == 2);
        assertEquals(PhotoActivity.class, phone.activity().getClass());
        // The adapter holds one row more than the two stored photos.
        assertEquals(3, rows(phone, "album_rv"));
        assertEquals(2, Accounts.store().album(me).size());
        // delect on row 0 removes one photo, and fair_iv on the row that remains sets its burn to
        // 1.
        phone.tapItem("album_rv", 0, "delect", false);
        assertEquals(1, Accounts.store().album(me).size());
        phone.tapItem("album_rv", 0, "fair_iv", false);
        assertEquals(1, Accounts.store().album(me).get(0).burn);
    }

    @Test
    public void j44_photoSettings() throws Exception {
        Store.User me = Accounts.user("设置四四", 0);
        Store.Photo p = photo(me, 0, 0);
        Phone phone = Accounts.login(me);
        drawer(phone, "photo_lly");
        phone.tapItem("album_rv", 0, null, false);
        assertEquals(PhotoSettingActivity.class, phone.activity().getClass());
        // fair turns the photo into a burn photo.
        phone.tap("fair");
        assertEquals(1, p.burn);
        phone.tap("money");
        phone.tap("tv_ok");
        // An empty amount is refused.
        assertEquals("请输入金额", toast());
        phone.type("et_money", "1.5");
        phone.tap("tv_ok");
        // 1.5 leaves the amount at 0, while 5 is stored as 500 cents.
        assertEquals(0, p.amount);
        phone.type("et_money", "5");
        phone.tap("tv_ok");
        assertEquals(500, p.amount);
        assertEquals("查看付费  ¥5.00", text(phone, "money_tv"));
        // right_tv then tv_ok deletes the photo and returns to the album.
        phone.tap("right_tv");
        phone.tap("tv_ok");
        assertTrue(Accounts.store().album(me).isEmpty());
        assertEquals(PhotoActivity.class, phone.activity().getClass());
    }

    @Test
    public void j45_restoreBurnedPhotos() throws Exception {
        Store.User me = Accounts.user("恢复四五", 0), viewer = Accounts.user("看客四五", 1);
        Store.Photo p = photo(me, 1, 0);
        Store st = Accounts.store();
        // A viewer's burn record on my photo, which restoring from the drawer clears.
        st.burns.put(Store.k(viewer.id, p.id), st.now());
        Phone phone = Accounts.login(me);
        drawer(phone, "recover_tv");
        phone.tap("tv_ok");
        assertFalse(st.burns.containsKey(Store.k(viewer.id, p.id)));
    }
}
