/*
 * Robolectric tests for the drawer's wallet, recharge, VIP, withdrawal, settings and sharing
 * screens and for paid yomai calls, each driven through a Phone against one backend set up per
 * class and checked against Store state. drawer logs a user in and opens a drawer entry, rich
 * seeds a balance first, and settings also checks that the settings screen opened. Payment tests
 * tap through Alipay, wait for its failure with payAnswer, then use last to find the order left
 * unpaid. Call tests make a host with yomai on, open its card from the yomai tab and find the
 * call's link record by caller.
 */
package com.pellalio.singlenoble;

import static com.pellalio.singlenoble.Accounts.toast;
import static com.pellalio.singlenoble.Accounts.text;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.app.Activity;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellalio.singlenoble.activity.*;
import device.Phone;
import java.util.Arrays;
import java.util.Map;
import com.pellalio.singlenoble.http.UserConfig;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.Store;

/** Issue 16: yomai calls, wallet and settings from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class JobsETest {
    /**
     * Runs once before any test in the class, so the server behind Phone is in place before the
     * first login.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Phone.server();
    }

    /** A fresh app process: UserConfig's session cache (statics) starts over, as Robolectric keeps statics between tests. */
    private static Phone drawer(Store.User u, String entry) throws Exception {
        // Logs u in, opens the drawer from mine_iv and taps the entry's id, returning the phone on
        // the screen that entry opened.
        Phone p = Accounts.login(u);
        p.tap("mine_iv");
        p.tap(entry);
        return p;
    }

    private static Store.User rich(String name, long coins) throws Exception {
        Store.User u = Accounts.user(name, 1);
        // Credits coins * 100, e.g. 100 coins becomes 10000, which the wallet shows as 100.00.
        Accounts.store().credit(u.id, coins * 100, 1, "充值");
        return u;
    }

    @Test
    public void j65_walletOverview() throws Exception {
        Phone p = drawer(rich("钱包甲", 100), "wallen_lly");
        assertEquals("我的钱包", text(p, "title_tv"));
        assertEquals("100.00", text(p, "money_tv"));
        assertEquals("100.00", text(p, "totalsum"));
        p.tap("reccharge_view");
        assertTrue(p.activity() instanceof CurrencyRechargeActivity);
        p.back();
        p.tap("out_money_view");
        assertTrue(p.activity() instanceof WithDrawActivity);
    }

    @Test
    public void j66_walletRecords() throws Exception {
        Store.User u = rich("明细乙", 100);
        // Debiting 3000 (30.00) after the 10000 credit puts the spend in row 0 and the credit in
        // row 1, newest first.
        Accounts.store().debit(u, 3000, 6, "赠送礼物-玫瑰");
        Phone p = drawer(u, "wallen_lly");
        p.tap("钱包明细");
        assertEquals("钱包明细", text(p, "title_tv"));
        RecyclerView rv = (RecyclerView) p.find("recycleView");
        TextView spent = rv.getChildAt(0).findViewById(R.id.amount_tv), got = rv.getChildAt(1).findViewById(R.id.amount_tv);
        assertEquals("-30.00币", spent.getText().toString());
        // Spending is drawn in 0xFF333333, income in 0xFFFF1919.
        assertEquals(0xFF333333, spent.getCurrentTextColor());
        assertEquals("+100.00币", got.getText().toString());
        assertEquals(0xFFFF1919, got.getCurrentTextColor());
        assertEquals("赠送礼物-玫瑰", ((TextView) rv.getChildAt(0).findViewById(R.id.consumption)).getText().toString());
        // Twenty more credits make 22 records; a pull refresh reloads the first page and reaching
        // row 20 loads the last 2, so each record ends up listed once.
        for (int i = 0; i < 20; i++) Accounts.store().credit(u.id, 100, 1, "充值");
        p.pull("recycleView");
        JobsBTest.row(rv, 20); // the list's end: the second page loads, 2 more records, each once
        p.settle();
        assertEquals(22, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    @Test
    public void j67_rechargeCoinsAnswersUnpaid() throws Exception {
        Store.User u = rich("充值丙", 100);
        Phone p = drawer(u, "wallen_lly");
        p.tap("reccharge_view");
        assertEquals("当前账户余额：100.00贵族币", text(p, "currency_tv"));
        p.tap("pay");
        assertEquals("请选择充值类型", toast());
        // Row 1 of the packages is picked; without a package or a payment method the tap only
        // toasts.
        p.tapItem("recharge_rv", 1, null, false);
        p.tap("pay");
        assertEquals("请选择支付方式", toast());
        p.tap("zfb_iv");
        p.tap("pay");
        assertEquals("支付失败", payAnswer(p));
        // The coin order stays unpaid with channel zfb, and the balance and its label keep 10000,
        // i.e. 100.00.
        Store.Order o = last(u, "coin");
        assertEquals("zfb", o.channel);
        assertFalse(o.paid);
        assertEquals(10000, u.balance);
        assertEquals("当前账户余额：100.00贵族币", text(p, "currency_tv"));
        // Removes the selected package (index 1) from the backend just around the pay tap, then
        // puts it back at the same index for later tests; the app still sends the old choice,
        // which the backend rejects.
        Map<String, Object> pack = Accounts.store().packs.remove(1); // withdrawn meanwhile
        p.tap("pay");
        Accounts.store().packs.add(1, pack);
        assertEquals("充值套餐不存在", toast());
    }

    /** The Alipay SDK answers on its own thread; its answer shows once it is back on the main thread. */
    private static String payAnswer(Phone p) throws Exception {
        // Up to 200 rounds of a real 50 ms sleep then settling the app, about 10 s, stopping once
        // 支付失败 is the toast; returns the last toast either way, so a timeout fails the caller's
        // assertEquals.
        for (int i = 0; i < 200 && !"支付失败".equals(toast()); i++) {
            Thread.sleep(50);
            p.settle();
        }
        return toast();
    }

    private static Store.Order last(Store.User u, String kind) throws Exception {
        Store.Order o = null;
        // Keeps the last order of that kind for u that orders.values() yields; the assertion fails
        // with "<kind> order" when there is none.
        for (Store.Order x : Accounts.store().orders.values()) if (x.user.equals(u.id) && x.kind.equals(kind)) o = x;
        assertNotNull(kind + " order", o);
        return o;
    }

    @Test
    public void j68_buyVipAnswersUnpaid() throws Exception {
        Store.User u = Accounts.user("会员丁", 0);
        Phone p = drawer(u, "menberup_lly");
        assertEquals("会员充值", text(p, "title_tv"));
        p.tap("pay");
        assertEquals("请选择会员类型", toast());
        p.tapItem("recharge_rv", 0, null, false);
        p.tap("pay");
        assertEquals("请选择支付方式", toast());
        p.tap("zfb_iv");
        p.tap("pay");
        assertEquals("支付失败", payAnswer(p));
        assertFalse(last(u, "vip").paid);
        // After the failed payment Store.vip reports 0 for the user and the app stays on
        // RechargeActivity.
        assertEquals(0, Accounts.store().vip(u));
        assertTrue(p.activity() instanceof RechargeActivity);
    }

    @Test
    public void j69_withdrawToBoundAlipay() throws Exception {
        Store.User u = rich("提现戊", 100);
        // Binds an Alipay account record directly in the backend, so the withdraw screen shows it
        // without the binding flow.
        Accounts.store().zfb.add(Store.rec("id", "z" + u.id, "user", u.id, "account_number", "wu@example.com", "username", "吴五"));
        Phone p = drawer(u, "wallen_lly");
        p.tap("out_money_view");
        assertEquals("wu@example.com", text(p, "zfb_account_tv"));
        assertEquals("可提现贵族币100.00，", text(p, "balance_tv"));
        p.tap("withdraw_tv");
        assertEquals("请填写提现信息", toast());
        p.type("withdraw_et", "0");
        p.tap("withdraw_tv");
        assertEquals("请填写提现金额", toast());
        // The field keeps only the first 8 characters: 12345678901 becomes 12345678.
        p.type("withdraw_et", "12345678901");
        assertEquals("12345678", text(p, "withdraw_et"));
        // 全部提现 fills in one tenth of the 100.00 balance, 10, which the withdrawal record keeps as
        // 10.00 with the bound account's fields.
        p.tap("全部提现");
        assertEquals("10", text(p, "withdraw_et"));
        p.tap("withdraw_tv");
        assertEquals("提现申请已提交", toast());
        assertEquals("可提现贵族币0.00，", text(p, "balance_tv"));
        assertEquals(0, u.balance);
        Map<String, Object> w = Accounts.store().withdrawals.get(Accounts.store().withdrawals.size() - 1);
        assertEquals(Arrays.asList(u.id, "10.00", "wu@example.com", "吴五"), Arrays.asList(w.get("user"), w.get("amount"), w.get("zfb"), w.get("zfb_username")));
    }

    @Test
    public void j70_bindAlipayAccount() throws Exception {
        Store.User u = rich("绑定己", 50);
        Phone p = drawer(u, "wallen_lly");
        p.tap("out_money_view");
        assertEquals("绑定支付宝账号", text(p, "zfb_account_tv"));
        p.tap("choose_zfb_iv");
        p.type("account_et", "ji@example.com");
        p.tap("save_tv");
        assertEquals("请完善信息", toast());
        // A name of one space passes the first check but fails the second, which toasts
        // 请填写支付宝账号和姓名.
        p.type("name_et", " ");
        p.tap("save_tv");
        assertEquals("请填写支付宝账号和姓名", toast());
        p.type("name_et", "纪六");
        p.tap("save_tv");
        assertTrue(p.activity() instanceof WithDrawActivity);
        assertEquals("ji@example.com", text(p, "zfb_account_tv"));
        // Saving adds exactly one record for u under the new name.
        assertEquals(1, Accounts.store().zfb.stream().filter(z -> z.get("user").equals(u.id) && z.get("username").equals("纪六")).count());
    }

    private static Phone settings(Store.User u) throws Exception {
        Phone p = drawer(u, "setting_lly");
        assertEquals("设置", text(p, "title_tv"));
        return p;
    }

    @Test
    public void j71_settingsMenu() throws Exception {
        Phone p = settings(Accounts.user("设置庚", 0));
        // Each pair is a menu view id and the title its screen must show; back_iv must return to
        // SettingActivity before the next entry is tapped.
        String[][] entries = {{"privicy_tv", "隐私设置"}, {"set_msg", "消息通知设定"}, {"phone_num_tv", "换绑手机号"}, {"repsw_tv", "修改密码"}, {"agreement_tv", "用户协议"}};
        for (String[] e : entries) {
            p.tap(e[0]);
            assertEquals(e[1], text(p, "title_tv"));
            p.tap("back_iv");
            assertTrue(p.activity() instanceof SettingActivity);
        }
    }

    @Test
    public void j72_changePassword() throws Exception {
        Store.User u = Accounts.user("改密辛", 1);
        Phone p = settings(u);
        p.tap("repsw_tv");
        p.type("oldpwd_edt", "123456");
        p.type("newpwd_edt", "654321");
        p.type("newpwd1_edt", "654320");
        // A confirmation differing from the new password is refused and u.password is left as it
        // was.
        p.tap("yes");
        assertEquals("两次输入的密码不一致", toast());
        p.type("newpwd1_edt", "654321");
        p.tap("yes");
        assertTrue(p.activity() instanceof SettingActivity);
        assertEquals("654321", u.password);
        // Logout clears the session; logging in again with 654321 yields a token the backend maps
        // to u.id.
        p.tap("logout");
        assertTrue(p.activity() instanceof LoginActivity);
        assertFalse(UserConfig.isLogined());
        p.type("phone_edt", u.mobile);
        p.type("pwd_edt", "654321");
        p.tap("login_btn");
        assertTrue(UserConfig.isLogined());
        assertEquals(u.id, Accounts.store().tokens.get(UserConfig.getRequestToken()));
    }

    @Test
    public void j73_changeBoundPhone() throws Exception {
        Store.User u = Accounts.user("换号壬", 0);
        Phone p = settings(u);
        p.tap("phone_num_tv");
        // With no number typed the code request is refused; 139 in place of the first three
        // characters of the old number gives a new number of the same length.
        p.tap("getcode_tv");
        assertEquals("请输入正确的手机号", toast());
        String mobile = "139" + u.mobile.substring(3);
        p.type("number_edt", mobile);
        p.tap("getcode_tv");
        assertFalse(p.find("getcode_tv").isEnabled());
        // Store.code reads the code the backend issued for that number.
        p.type("code_edt", Accounts.store().code(mobile));
        p.tap("yes");
        assertTrue(p.activity() instanceof SettingActivity);
        assertEquals(mobile, u.mobile);
    }

    @Test
    public void j74_messageToggles() throws Exception {
        Phone p = settings(Accounts.user("消息癸", 1));
        p.tap("set_msg");
        // Both toggles start off and change one at a time: after the taps below chat is off and
        // microphone is on.
        assertFalse(p.find("chart_inform").isSelected());
        p.tap("chart_inform");
        assertTrue(p.find("chart_inform").isSelected());
        assertFalse(p.find("microphone_inform").isSelected());
        p.tap("microphone_inform");
        p.tap("chart_inform");
        assertFalse(p.find("chart_inform").isSelected());
        assertTrue(p.find("microphone_inform").isSelected());
    }

    @Test
    public void j76_userAgreementFromRegisterAndSettings() throws Exception {
        // A fresh process with no login, to reach the agreement from the register screen.
        Phone p = new Phone().start();
        p.waitFor(3000);
        // GuideActivity shows only on some starts; start_btn leaves it for the main screen.
        if (p.activity() instanceof GuideActivity) p.tap("start_btn");
        // news_lly without a login leads to a screen with register_tv; two backs later the login
        // fields take the new user's credentials.
        p.tap("news_lly");
        p.tap("register_tv");
        p.tap("agreement_tv");
        assertAgreement(p);
        p.back();
        p.back();
        Store.User u = Accounts.user("协议子", 0);
        p.type("phone_edt", u.mobile);
        p.type("pwd_edt", u.password);
        p.tap("login_btn");
        p.tap("mine_iv");
        p.tap("setting_lly");
        p.tap("agreement_tv");
        assertAgreement(p);
    }

    private static void assertAgreement(Phone p) throws Exception {
        assertTrue(p.activity() instanceof AgreeActivity);
        assertEquals("用户协议", text(p, "title_tv"));
        // The WebView's last URL must be the backend's pages/protocol/0, and fetching that URL
        // must return the text at protocols.get(0)[1]; the \A delimiter reads the whole response
        // as one token.
        String url = shadowOf((WebView) p.find("webView")).getLastLoadedUrl();
        assertEquals(Phone.server().baseUrl() + "pages/protocol/0", url);
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(in.next().contains(Accounts.store().protocols.get(0)[1]));
        }
    }

    @Test
    public void j77_shareToWechatWithoutWechat() throws Exception {
        Phone p = drawer(Accounts.user("分享丑", 1), "share_lly");
        // Sharing to WeChat leaves the app on MainActivity with no dialog.
        p.tap("wechat_friend_iv");
        assertTrue(p.activity() instanceof MainActivity);
        assertNull(p.dialog());
    }

    @Test
    public void j78_videoVerificationNotice() throws Exception {
        Phone p = drawer(Accounts.user("视频寅", 0), "video_lly");
        assertEquals("该功能暂未开启", text(p, "tv_content"));
        p.tap("tv_ok");
        assertNull(p.dialog());
    }

    @Test
    public void j75_privacySettingsSavedAndShownToOthers() throws Exception {
        Store.User u = Accounts.user("隐私卯", 0);
        Phone p = settings(u);
        p.tap("privicy_tv");
        // privicy switches to 隐身; hind_distance and hind_no each show an explanation closed by
        // tv_ok, and payphoto asks for an amount before closing.
        p.tap("privicy");
        assertEquals("隐身", text(p, "privicy"));
        p.tap("hind_distance");
        assertEquals("开启隐藏距离后别人将看不见距你的距离", text(p, "tv_content"));
        p.tap("tv_ok");
        p.tap("hind_no");
        assertEquals("开启隐藏社交账号后别人将看不见你的账号信息", text(p, "tv_content"));
        p.tap("tv_ok");
        p.tap("payphoto");
        p.tap("tv_ok");
        assertEquals("请输入金额", toast());
        p.type("et_money", "50");
        p.tap("tv_ok");
        assertTrue(p.find("privicy").isSelected() && p.find("hind_distance").isSelected() && p.find("hind_no").isSelected() && p.find("payphoto").isSelected());
        assertEquals("¥50.00", text(p, "pay_photo_tv"));
        // The three hidden flags are saved as 1 and the 50 typed as album 5000, in hundredths.
        assertEquals(Arrays.asList(1, 1, 1, 5000L), Arrays.asList(u.data_hidden, u.position_hidden, u.social_account_hidden, u.album));
        // others as the code shows them: hidden distance and accounts, invisible users not found
        Store.User b = Accounts.user("隐距辰", 1), c = Accounts.user("隐身巳", 1);
        // b hides position and social accounts but has a WeChat id and coordinates, so the checks
        // below show what the app withholds.
        b.position_hidden = 1; b.social_account_hidden = 1; b.wx = "wx_chen"; b.lat = 39.9; b.lng = 116.4;
        c.data_hidden = 1;
        p.tap("back_iv");
        p.tap("back_iv");
        p.tap("search_iv");
        p.type("searchEt", "隐身巳");
        p.tap("search_tv");
        // c, with data_hidden 1, is left out of the search results.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) p.find("search_rv")).getAdapter()).getData().isEmpty());
        p.type("searchEt", "隐距辰");
        p.tap("search_tv");
        assertTrue(text(p, "location_tv").startsWith("距离隐藏·"));
        p.tapItem("search_rv", 0, null, false);
        assertTrue(p.activity() instanceof HomePageActivity);
        // The homepage's nearby_tv starts with the distance the app's own util computes from b's
        // coordinates, so the test does not depend on its formula.
        assertTrue(text(p, "nearby_tv").startsWith(com.pellalio.singlenoble.utils.DistanceAMapUtil.Companion.getInstance().getDistance(39.9, 116.4) + "·"));
        assertFalse(p.activity().findViewById(R.id.wechat_value).isShown());
    }

    /** A host with yomai on at 10 coins a minute, newest in the yomai list. */
    private static Store.User host(String name) throws Exception {
        Store s = Accounts.store();
        Store.User h = Accounts.user(name, 0);
        // price 1000 is 10.00 coins a minute; the fields are set on the user the store returned,
        // before any phone loads the yomai list.
        h.yomai = 1; h.price = 1000; h.sound_src = s.base + "files/seed/gift1.png"; h.sound_time = 5; h.sound_content = "来聊聊吧"; h.yomai_at = s.now();
        return h;
    }

    /** From the yomai tab: the first host's call button opens the host card. */
    private static void card(Phone p) throws Exception {
        p.tap("appointment");
        p.tapItem("recycleView", 0, "yomai_tv", false);
    }

    private static Store.Link link(Store.User caller) throws Exception {
        Store.Link l = null;
        // Keeps the last link in links.values() whose caller is that user, and fails when none
        // exists.
        for (Store.Link x : Accounts.store().links.values()) if (x.caller.equals(caller.id)) l = x;
        assertNotNull("im/link", l);
        return l;
    }

    @Test
    public void j62_yomaiPaidCall_warningsAndAutoHangUp() throws Exception {
        Store.User h = host("主播午"), u = rich("来电未", 20);
        Phone p = Accounts.login(u);
        card(p);
        assertEquals("主播午", text(p, "yomai_nick_tv"));
        // 20 coins (2000) at 1000 a minute gives 2 expected minutes, the low-balance tip and a
        // hidden yomai_btn.
        assertEquals("10.00贵族币/分钟，预计可通话2分钟", text(p, "yomai_price_expected_tv"));
        assertEquals("余额不多，请及时充值", text(p, "yomai_tip_tv"));
        assertFalse(p.dialog().findViewById(R.id.yomai_btn).isShown());
        p.tap("close_iv");
        Accounts.store().credit(u.id, 1500, 1, "充值");
        p.tap("mine_iv"); // the drawer reloads the user
        card(p);
        // 1500 more makes 3500, shown as 3 minutes: 3500 / 1000 rounded down.
        assertEquals("10.00贵族币/分钟，预计可通话3分钟", text(p, "yomai_price_expected_tv"));
        p.tap("yomai_btn");
        assertTrue(p.activity() instanceof AVChatActivity);
        Store.Link l = link(u);
        assertEquals(h.id, l.anchor);
        // At the start the call warns that under 3 minutes remain; tv_cancel closes the warning.
        assertEquals("您的约麦时长已不足3分钟，快 去充值和ta继续畅聊吧～", text(p, "tv_content"));
        p.tap("tv_cancel");
        // After 60 s no warning is open; at 120 s the 1-minute warning shows, and 56 s more end
        // the call and open the score screen for this link.
        p.waitFor(60_000);
        assertNull(p.dialog());
        p.waitFor(60_000);
        assertEquals("您的约麦时长已不足1分钟，通话即将自动挂断", text(p, "tv_content"));
        p.tap("tv_ok");
        p.waitFor(56_000);
        assertTrue(p.activity() instanceof ScoreActivity);
        assertEquals(l.id, p.activity().getIntent().getStringExtra("link_id"));
    }

    @Test
    public void j63_rateFinishedCall() throws Exception {
        host("主播申");
        Store.User u = rich("评分酉", 100);
        Phone p = Accounts.login(u);
        card(p);
        p.tap("yomai_btn");
        // Hanging up goes straight to the score screen.
        p.tap("挂断");
        assertTrue(p.activity() instanceof ScoreActivity);
        p.tap("confirm_tv");
        // A zero rating is refused; 4 stars are saved on the link as score 4.
        assertEquals("打分不能为0分", toast());
        ((RatingBar) p.find("comment_rating")).setRating(4);
        p.tap("confirm_tv");
        assertEquals("打分成功", toast());
        assertFalse(p.activity() instanceof ScoreActivity);
        assertEquals(4, link(u).score);
    }

    @Test
    public void j64_activeCallBroughtBack() throws Exception {
        host("主播戌");
        Phone p = Accounts.login(rich("回拨亥", 100));
        card(p);
        p.tap("yomai_btn");
        Activity call = p.activity();
        assertTrue(call instanceof AVChatActivity);
        // Home leaves the call running; the ongoing-call notification must bring back the same
        // AVChatActivity instance, not a new one.
        p.home();
        p.tapNotification("通话中");
        assertSame(call, p.activity());
        assertTrue(AVChatProfile.getInstance().isAVChatting());
        p.tap("挂断");
        assertTrue(p.activity() instanceof ScoreActivity);
    }
}
