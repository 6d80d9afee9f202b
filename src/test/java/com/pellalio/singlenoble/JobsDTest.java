/*
 * Robolectric tests that drive the app's chat and message screens through a simulated Phone
 * against one backend set up per class, then check both what the screen shows and what the backend
 * Store recorded. Each test creates its accounts through Accounts, logs one in, and chains UI
 * helpers: openChat and chat reach a conversation from the home search, switchTo logs out and logs
 * the other side in on the same phone, and plus opens an action from the chat's + panel. Payment
 * helpers poll the toast while Alipay answers on another thread. order and notice read or seed
 * Store collections directly, so a test can mark a payment paid or inject a notification without
 * going through the UI.
 */
package com.pellalio.singlenoble;

import static com.pellalio.singlenoble.Accounts.toast;
import static com.pellalio.singlenoble.Accounts.text;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.pellalio.singlenoble.activity.*;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.netease.nimlib.LocalStore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import device.Phone;
import java.util.UUID;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import server.Store;

/** Issue 15: messages and chat, from the app's start; two accounts on one device are the two sides of a chat. */
@RunWith(RobolectricTestRunner.class)
public class JobsDTest {
    /**
     * Runs once before any test in the class, so the server behind Phone is in place before the
     * first login.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Phone.server();
    }

    /** A fresh app process: UserConfig's static session cache starts empty (Robolectric keeps statics between tests). */
    private static Store store() throws Exception { return Accounts.store(); }


    /** From the home tab's search, opens {@code o}'s homepage and taps 私聊. */
    private static void openChat(Phone p, Store.User o) throws Exception {
        // Each tap needs the screen the previous one opened: home tab, search box, the nickname as
        // query, then row 0 of the results, taken to be that user's homepage, where chat_tv starts
        // the chat.
        p.tap("home_lly");
        p.tap("search_iv");
        p.type("searchEt", o.nickname);
        p.tap("search_tv");
        p.tapItem("search_rv", 0, null, false);
        p.tap("chat_tv");
    }

    /** Opens the chat with {@code o} and closes the day's friends statement if shown. */
    private static void chat(Phone p, Store.User o) throws Exception {
        openChat(p, o);
        // A dialog right after opening is taken to be the statement; its close button is disabled
        // while it counts down (j47 sees 5s, then 3s), so the 5 s wait lets 关闭 be tapped.
        if (p.dialog() != null) {
            p.waitFor(5000);
            p.tap("关闭");
        }
    }

    /** Logs out from the drawer's settings and logs {@code u} in on the login screen. */
    private static void switchTo(Phone p, Store.User u) throws Exception {
        while (!(p.activity() instanceof MainActivity)) p.back();
        // The drawer opens from MainActivity's mine_iv, which is why the loop above backs out to
        // MainActivity first.
        p.tap("mine_iv");
        for (int i = 0; i < 10; i++) { // the drawer slides open frame by frame
            // computeScroll advances the drawer's scroller one step; ten steps 50 ms apart let it
            // finish opening before setting_lly is tapped.
            p.find("drawer_lt").computeScroll();
            p.waitFor(50);
        }
        p.tap("setting_lly");
        // Logging out lands on the login screen, whose phone_edt and pwd_edt then take the other
        // account's credentials.
        p.tap("logout");
        p.type("phone_edt", u.mobile);
        p.type("pwd_edt", u.password);
        p.tap("login_btn");
    }

    /** The Messages tab (the recent chats load 250 ms after it opens). */
    private static void messages(Phone p) throws Exception {
        p.tap("news_lly");
        // 500 ms is twice the 250 ms delay, so the recent chats are listed before the caller reads
        // the screen.
        p.waitFor(500);
    }

    /**
     * Depth-first search, parent before children, for the first shown view of type c; a matching
     * view that is not shown is skipped but its children are still searched, and null comes back
     * when nothing matches.
     */
    private static <T extends View> T first(View v, Class<T> c) {
        if (c.isInstance(v) && v.isShown()) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    private static View root(Phone p) {
        // When a dialog is open the search starts at its decor view, so views of the activity
        // underneath cannot be found through first().
        return p.dialog() != null ? p.dialog().getWindow().getDecorView() : p.activity().getWindow().getDecorView();
    }

    /** Types into the chat's input and taps 发送. */
    private static void say(Phone p, String text) throws Exception {
        p.type("输入消息", text);
        p.tap("发送");
    }

    private static void plus(Phone p, String action) throws Exception {
        // find throwing IllegalArgumentException means the action is not on screen, so + is tapped
        // to show the panel; when the action is already visible, + is not tapped, and the action
        // is tapped either way.
        try {
            p.find(action);
        } catch (IllegalArgumentException hidden) {
            p.tap("+");
        }
        p.tap(action);
    }

    /** Sends a picture from the chat's + panel (相册 → the picker's first picture). */
    private static void sendPicture(Phone p) throws Exception {
        plus(p, "相册");
        // The picker is expected to list blue.png; 完成 confirms the pick and sends it into the
        // chat.
        p.tap("blue.png");
        p.tap("完成");
    }

    /** From the chat, sends a 5.20 meeting gift paid by Alipay (unpaid); returns the backend's red packet. */
    private static Store.RedPacket sendRedPacket(Phone p) throws Exception {
        plus(p, "见面礼");
        // 5.20 typed here is stored as 520 in the backend (j51 checks r.amount), so amounts are
        // kept in hundredths.
        p.type("num_et", "5.20");
        p.type("content_et", "见面快乐");
        p.tap("submit_btn");
        // yes_btn confirms the Alipay payment, which is expected to come back as 支付失败, leaving the
        // packet unpaid.
        p.tap("yes_btn");
        // At most 50 rounds of a real 100 ms sleep for the other thread plus 10 ms of app time,
        // about 5 s; on timeout the loop just ends and the caller's toast check decides.
        for (int i = 0; i < 50 && !toast().equals("支付失败"); i++) { // Alipay answers on its own thread
            Thread.sleep(100);
            p.waitFor(10);
        }
        // Leaves the red-packet screen so the caller is back in the chat, where j53 taps more_iv
        // next.
        p.back();
        Store.RedPacket r = null;
        // Keeps the last value that reds.values() yields, taken as the packet just created; r
        // stays null when no packet exists.
        for (Store.RedPacket x : store().reds.values()) r = x;
        return r;
    }

    private static Store.Order order(String kind, String ref) throws Exception {
        // Linear search for the first order with that kind and ref, e.g. kind "red" and a packet's
        // id; returns null when none matches, so callers that go on to read .id throw
        // NullPointerException.
        for (Store.Order o : store().orders.values()) if (o.kind.equals(kind) && o.ref.equals(ref)) return o;
        return null;
    }

    /**
     * Seeds a notice straight into the backend's list: the assertions in j58 show cat 0 listed
     * under system, 1 under income and 2 under yomai, while target is what the notice's look_cl
     * opens.
     */
    private static Store.Notice notice(Store.User u, int cat, int type, String title, String content, String target) throws Exception {
        Store.Notice n = new Store.Notice();
        // A random UUID keeps each seeded notice's id distinct, and the time comes from the
        // store's clock so it sorts with the backend's own records.
        n.id = UUID.randomUUID().toString(); n.user = u.id; n.cat = cat; n.type = type; n.title = title; n.content = content; n.target = target;
        n.time = store().now();
        store().notices.add(n);
        return n;
    }


    @Test
    public void j46_messagesTab() throws Exception {
        // a receives; b messages a once and c twice, each from its own login, so c's chat is the
        // newest one in a's list.
        Store.User a = Accounts.user("列表甲", 1), b = Accounts.user("列表乙", 2), c = Accounts.user("列表丙", 2);
        Phone p = Accounts.login(b);
        chat(p, a);
        say(p, "你好");
        switchTo(p, c);
        chat(p, a);
        say(p, "在吗");
        say(p, "回我");
        switchTo(p, a);
        messages(p);
        assertEquals("完善资料，开始你的约会吧！", text(p, "system_content_tv"));
        assertEquals("暂无收益通知消息", text(p, "income_content_tv"));
        assertEquals("暂无约麦消息", text(p, "yomai_content_tv"));
        // The order of quoted strings on screen is checked: c's name, its last text 回我, the count
        // 2, then b's name, 你好, the count 1, so c's chat comes first and each count matches the
        // messages its side sent.
        String s = p.screen();
        assertTrue(s, s.indexOf("\"列表丙\"") < s.indexOf("\"回我\"") && s.indexOf("\"回我\"") < s.indexOf("\"2\"") && s.indexOf("\"2\"") < s.indexOf("\"列表乙\"")
                && s.indexOf("\"列表乙\"") < s.indexOf("\"你好\"") && s.indexOf("\"你好\"") < s.indexOf("\"1\""));
        // tapItem with true on row 1, b's chat, brings up the menu with 置顶该聊天; pinning moves it
        // above c's, so 你好 now precedes 回我.
        p.tapItem("recyclerView", 1, null, true);
        p.tap("置顶该聊天");
        s = p.screen();
        assertTrue(s, s.indexOf("你好") < s.indexOf("回我"));
        // The pinned chat of b is now row 0, so deleting row 0 removes 你好.
        p.tapItem("recyclerView", 0, null, true);
        p.tap("删除该聊天");
        s = p.screen();
        assertFalse(s, s.contains("你好"));
        // Row 0 is c's chat again, and a plain tap (false) opens it.
        p.tapItem("recyclerView", 0, null, false);
        assertTrue(p.activity() instanceof P2PCustomMsgActivity);
        assertEquals("列表丙", text(p, "toolbar_title"));
        assertTrue(p.screen(), p.screen().contains("回我") && p.screen().contains("\"列表丙  "));
        p.back();
        // Puts a text straight into the IM local store for a, bypassing the UI, to see whether the
        // recent list shows it.
        LocalStore.Msg hidden = (LocalStore.Msg) MessageBuilder.createTextMessage(a.id, SessionTypeEnum.P2P, "隐藏的会话");
        hidden.setFromAccount("wg0mj"); // the hidden account stays out of the recent chats
        LocalStore.get().sendMessage(hidden, false);
        // Gives the recent list time to refresh before the screen is read.
        p.waitFor(500);
        assertFalse(p.screen(), p.screen().contains("隐藏的会话"));
    }

    @Test
    public void j47_chatTextAntiSpamAndFriendsStatement() throws Exception {
        Store.User a = Accounts.user("聊天甲", 1), b = Accounts.user("聊天乙", 2);
        // Set only while logging in, so the word list is read then and cleared for later tests;
        // the assertions below show 加微信 masked with ** in the sent text while 代开发票 is not sent at
        // all.
        System.setProperty("im.thesaurus", "加微信,代开发票:2");
        Phone p = Accounts.login(a);
        System.clearProperty("im.thesaurus");
        openChat(p, b);
        // The statement dialog's button is disabled while counting down from 5s; after 2 s it
        // reads 3s, and after 5 s in all 关闭 can be tapped.
        assertNotNull(p.find("交友声明"));
        assertFalse(p.find("5s").isEnabled());
        p.waitFor(2000);
        assertFalse(p.find("3s").isEnabled());
        p.waitFor(3000);
        p.tap("关闭");
        assertNull(p.dialog());
        say(p, "你好，加微信吧");
        say(p, "代开发票");
        String s = p.screen();
        // rows=1 means only the first message reached the list, with 加微信 replaced by **; the
        // blocked text is left in the input.
        assertTrue(s, s.contains("你好，**吧") && s.contains("rows=1"));
        assertEquals("代开发票", text(p, "输入消息"));
        p.back();
        // Reopening the chat from the homepage on the same day shows no statement.
        p.tap("chat_tv");
        assertNull("the statement shows once a day", p.dialog());
        switchTo(p, b);
        messages(p);
        p.tapItem("recyclerView", 0, null, false);
        assertTrue(p.activity() instanceof P2PCustomMsgActivity);
        // On b's side the message arrives in its masked form.
        assertTrue(p.screen().contains("你好，**吧"));
    }

    @Test
    public void j48_sendAlbumPicture() throws Exception {
        Store.User a = Accounts.user("图片甲", 1), b = Accounts.user("图片乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        sendPicture(p);
        // The first shown RecyclerView under the root is taken as the message list; one item means
        // only the picture was sent.
        android.support.v7.widget.RecyclerView l = first(root(p), android.support.v7.widget.RecyclerView.class);
        assertEquals(1, l.getAdapter().getItemCount());
        assertNotNull("the picture shows in the chat", first(l, android.widget.ImageView.class));
    }

    @Test
    public void j49_sendGift() throws Exception {
        Store.User a = Accounts.user("礼物甲", 1), b = Accounts.user("礼物乙", 2);
        // 10000 is credited, which the gift dialog shows as 100.00贵族币, so balances are in
        // hundredths.
        store().credit(a.id, 10000, 1, "充值");
        Phone p = Accounts.login(a);
        chat(p, b);
        plus(p, "礼物");
        assertEquals("100.00贵族币", text(p, "dialog_gift_balance_tv"));
        // Tapping 赠送 with no gift chosen only toasts and charges nothing.
        p.tap("赠送");
        assertEquals("请选择一个礼物", toast());
        p.tap("玫瑰");
        p.tap("赠送");
        assertEquals("赠送成功", toast());
        // The rose costs 1000 (10.00 coins): a drops from 10000 to 9000 and b gains the whole
        // 1000.
        assertEquals(9000, a.balance);
        assertEquals(1000, b.balance);
        assertTrue(p.screen(), p.screen().contains("送给对方的礼物-玫瑰"));
        switchTo(p, b);
        messages(p);
        p.tapItem("recyclerView", 0, null, false);
        // The receiver sees 收到 where the sender saw 送给 for the same gift.
        assertTrue(p.screen(), p.screen().contains("收到对方的礼物-玫瑰"));
    }

    @Test
    public void j50_loveBox() throws Exception {
        Store.User a = Accounts.user("宝箱甲", 1), b = Accounts.user("宝箱乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        plus(p, "保险箱");
        assertEquals("黄金宝箱", text(p, "gold_name_tv"));
        assertEquals("60活跃度", text(p, "gold_active_tv"));
        // pay_btn and yes_btn pay for the gold box by Alipay, which answers on its own thread; the
        // loop polls the toast as sendRedPacket does.
        p.tap("pay_btn");
        p.tap("yes_btn");
        for (int i = 0; i < 50 && !toast().equals("支付失败"); i++) {
            Thread.sleep(100);
            p.waitFor(10);
        }
        assertEquals("支付失败", toast());
        Store.LoveBox box = null;
        // The box bought by a stays in the store after the failed payment, with status 4.
        for (Store.LoveBox x : store().boxes.values()) if (x.buyer.equals(a.id)) box = x;
        assertEquals(4, box.status);
        plus(p, "保险箱");
        store().markPaid(order("box", box.id).id); // paid meanwhile: a second box is refused
        p.tap("pay_btn");
        p.tap("yes_btn");
        // With the first box's order marked paid, the backend refuses a new box between these two
        // users.
        assertEquals("你们已有进行中的宝箱", toast());
        p.tap("blank_view"); // the loading dialog has closed
        store().markPaid(order("box", box.id).id);
        p.waitFor(100);
        plus(p, "保险箱");
        // For the sender the panel shows the waiting box and keeps confirm_btn hidden.
        assertEquals("你已送出白银宝箱，等待对方开启", text(p, "top_tv"));
        assertFalse(p.find("top_tv").getRootView().findViewById(R.id.confirm_btn).isShown());
        switchTo(p, b);
        messages(p);
        p.tapItem("recyclerView", 0, null, false);
        while (p.dialog() != null) p.back();
        // Dialogs are backed out above so the chat's invitation message is on screen.
        assertTrue(p.screen(), p.screen().contains("对方给你发送了白银宝箱邀请"));
        plus(p, "保险箱");
        assertEquals("对方送你一个白银宝箱，快来开启吧", text(p, "top_tv"));
        p.tap("开启宝箱");
        // Opening the box sets its status to 2.
        assertEquals("宝箱已开启", toast());
        assertEquals(2, box.status);
        // want is indexed by status: 1 reads as expired, 3 and 5 as completed; status 2 is checked
        // through total_active_tv instead, so the null slots are never read.
        String[] want = {null, "宝箱已过期，任务未完成", null, "任务已完成", null, "任务已完成"};
        for (int st : new int[]{2, 1, 3, 5}) {
            box.status = st;
            box.total = 30;
            // Status 2 gets 5 of 30 activity and a finish 86400 past store().now(), a box still in
            // progress whose target shows as /30.
            box.activity = st == 2 ? 5 : 30;
            box.finish = store().now() + 86400;
            plus(p, "保险箱");
            if (st == 2) assertEquals("/30", text(p, "total_active_tv"));
            else assertNotNull(p.find(want[st]));
            // blank_view closes the panel so the next plus reopens it with the changed box.
            p.tap("blank_view");
        }
    }

    @Test
    public void j51_sendRedPacket() throws Exception {
        Store.User a = Accounts.user("红包甲", 1), b = Accounts.user("红包乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        plus(p, "见面礼");
        // An empty amount is rejected before anything reaches the backend.
        p.tap("submit_btn");
        assertEquals("请输入金额", toast());
        p.type("num_et", "0");
        p.waitFor(600);
        p.tap("submit_btn");
        assertEquals("金额不能为0", toast());
        // Typing . alone makes the field 0. (see the comment below); deleting the 0 leaves .,
        // which is still refused as zero.
        p.type("num_et", ".");
        ((android.widget.EditText) p.find("num_et")).getText().delete(0, 1); // the "0" put before the point deleted
        p.waitFor(600);
        p.tap("submit_btn");
        assertEquals(".", text(p, "num_et"));
        assertEquals("金额不能为0", toast());
        p.back();
        // r.amount 520 is the 5.20 typed in sendRedPacket; neither the packet nor its order is
        // paid after 支付失败.
        Store.RedPacket r = sendRedPacket(p);
        assertEquals("支付失败", toast());
        assertEquals(520, r.amount);
        assertFalse(r.paid);
        assertFalse(order("red", r.id).paid);
    }

    @Test
    public void j52_receiveAndOpenRedPacket() throws Exception {
        Store.User a = Accounts.user("领取甲", 1), b = Accounts.user("领取乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        Store.RedPacket r = sendRedPacket(p);
        // The order is marked paid in the store, bypassing the app, so b receives a paid packet.
        store().markPaid(order("red", r.id).id);
        switchTo(p, b);
        messages(p);
        p.tapItem("recyclerView", 0, null, false);
        // Tapping the packet's text in b's chat opens the dialog; open_iv sets status 1 and moves
        // to the details screen.
        p.tap("见面快乐");
        assertNotNull(p.dialog());
        p.tap("open_iv");
        assertEquals(1, r.status);
        assertTrue(p.activity() instanceof RedpacketDetailsActivity);
        assertEquals("领取甲的见面礼", text(p, "title_tv"));
        // Reads the QR image's pixels and decodes them with ZXing; the text must equal the packet
        // id, the same value j54 types in as the scanned code.
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) p.find("qrcode_iv")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("the QR code reads as the packet's code", r.id, new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        p.back();
        // A second tap on an opened packet skips the dialog and goes straight to the details.
        p.tap("见面快乐");
        assertTrue("opened once: straight to the details", p.activity() instanceof RedpacketDetailsActivity);
        assertNull(p.dialog());
    }

    @Test
    public void j53_redPacketRecords() throws Exception {
        Store.User a = Accounts.user("记录甲", 1), b = Accounts.user("记录乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        Store.RedPacket r = sendRedPacket(p);
        store().markPaid(order("red", r.id).id);
        // more_iv leads to the chat info, whose redpack_record_tv lists a's packets; a paid but
        // unopened one reads 待领取, and 520 shows as 5.20.
        p.tap("more_iv");
        p.tap("redpack_record_tv");
        assertEquals("红包记录", text(p, "title_tv"));
        String s = p.screen();
        assertTrue(s, s.contains("送给记录乙红包") && s.contains("5.20") && s.contains("待领取"));
        p.tapItem("recycleView", 0, null, false);
        assertTrue(p.activity() instanceof RedpacketDetailsActivity);
        assertEquals("待领取", text(p, "status_tv"));
    }

    @Test
    public void j54_scanToConfirmMeeting() throws Exception {
        Store.User a = Accounts.user("扫码甲", 1), b = Accounts.user("扫码乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        Store.RedPacket r = sendRedPacket(p);
        store().markPaid(order("red", r.id).id);
        while (!(p.activity() instanceof MainActivity)) p.back();
        messages(p);
        p.tap("scan_iv");
        // The packet id is typed where the scanner would put the QR code's content.
        p.type("二维码内容", r.id);
        p.tap("确定");
        // While the packet's status is still 0 the scan is refused.
        assertEquals("对方还未领取", toast());
        r.status = 1; // the receiver opened it and shows the QR code
        p.tap("确定");
        assertNotNull(p.find("扫码成功，见面礼已领取"));
        // Confirming sets status 2 and credits b 520 * Store.RATE.
        p.tap("confirm_btn");
        assertTrue(p.activity() instanceof MainActivity);
        assertEquals(2, r.status);
        assertEquals(520 * Store.RATE, b.balance);
    }

    @Test
    public void j55_chatInfo() throws Exception {
        Store.User a = Accounts.user("信息甲", 1), b = Accounts.user("信息乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        p.tap("more_iv");
        assertTrue(p.activity() instanceof ChatInfoActivity);
        p.tap("add_black_tv");
        p.tap("拉黑");
        assertEquals("已拉黑", toast());
        // Blocks are keyed as the blocker's id, a |, then the blocked user's id.
        assertTrue(store().blocks.containsKey(a.id + "|" + b.id));
        p.waitFor(600);
        p.tap("add_black_tv");
        p.tap("取消拉黑");
        assertEquals("已取消拉黑", toast());
        assertFalse(store().blocks.containsKey(a.id + "|" + b.id));
        p.waitFor(600);
        p.tap("report_tv");
        assertTrue(p.activity() instanceof ReportActivity);
        p.back();
        p.waitFor(600);
        p.tap("scan_tv");
        assertTrue(p.activity() instanceof ScanActivity);
    }

    @Test
    public void j56_searchChatText() throws Exception {
        Store.User a = Accounts.user("搜索甲", 1), b = Accounts.user("搜索乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        say(p, "今晚一起吃饭");
        say(p, "明天见");
        say(p, "吃饭在哪");
        p.tap("more_iv");
        p.tap("text_msg_tv");
        // Searches a's text messages for 吃饭: two of three match, listed newest first, each item's
        // string ending with the message.
        p.type("搜索", "吃饭");
        p.tap("搜索");
        AdapterView<?> l = first(root(p), AdapterView.class);
        assertEquals(2, l.getCount());
        assertTrue(String.valueOf(l.getItemAtPosition(0)).endsWith("吃饭在哪"));
        assertTrue(String.valueOf(l.getItemAtPosition(1)).endsWith("今晚一起吃饭"));
    }

    @Test
    public void j57_chatPictureHistory() throws Exception {
        Store.User a = Accounts.user("历史甲", 1), b = Accounts.user("历史乙", 2);
        Phone p = Accounts.login(a);
        chat(p, b);
        sendPicture(p);
        say(p, "看图");
        p.tap("more_iv");
        p.tap("picture_msg_tv");
        assertTrue(p.activity() instanceof HistoryPictureMsgActivity);
        String s = p.screen();
        // rows=2 counts one month header and the one picture; the text 看图 is not among them.
        assertTrue("a month header and the picture: " + s, s.contains("rows=2"));
    }

    @Test
    public void j58_messageNotices() throws Exception {
        Store.User a = Accounts.user("通知甲", 1), b = Accounts.user("通知乙", 2);
        // Five notices for a are seeded before login: three system ones (cat 0) with types 3, 6
        // and 5, one income (cat 1) and one yomai (cat 2).
        notice(a, 0, 3, "会员", "开通会员", "");
        notice(a, 0, 6, "宝箱", "通知乙送你一个宝箱", b.id);
        Store.RedPacket r = new Store.RedPacket();
        // A paid packet from b to a, with expired set to store().now() + 86400, is the type-5
        // notice's target so its look_cl can open the details.
        r.id = "r" + a.id; r.from = b.id; r.to = a.id; r.amount = 100; r.content = "见面礼一份"; r.paid = true; r.expired = store().now() + 86400;
        store().reds.put(r.id, r);
        notice(a, 0, 5, "见面礼", "通知乙 送你一份见面礼", r.id);
        notice(a, 1, 0, "收益", "礼物收益 +10.00贵族币", "");
        notice(a, 2, 0, "约麦评价", "通知乙 给了你5星评价", "");
        Phone p = Accounts.login(a);
        messages(p);
        // Each tab on the Messages screen shows its newest notice's content.
        assertEquals("礼物收益 +10.00贵族币", text(p, "income_content_tv"));
        assertEquals("通知乙 给了你5星评价", text(p, "yomai_content_tv"));
        p.tap("yomai_cl");
        assertTrue(p.screen().contains("通知乙 给了你5星评价"));
        p.back();
        p.waitFor(600);
        p.tap("income_cl");
        assertTrue(p.screen().contains("礼物收益 +10.00贵族币"));
        p.back();
        p.waitFor(600);
        p.tap("system_cl");
        assertEquals("系统通知", text(p, "title_tv"));
        // Row 0 is the type-5 notice, the last cat-0 one seeded, so rows run newest first: row 1
        // (type 6, target b.id) opens a's chat with b and row 2 (type 3) opens RechargeActivity.
        p.tapItem("recycleView", 0, "look_cl", false);
        assertTrue(p.activity() instanceof RedpacketDetailsActivity);
        assertEquals("见面礼一份", text(p, "content_tv"));
        p.back();
        p.waitFor(600);
        p.tapItem("recycleView", 1, "look_cl", false);
        assertTrue(p.activity() instanceof P2PCustomMsgActivity);
        // Opening the chat may show the friends statement, closed as chat() does.
        while (p.dialog() != null) { p.waitFor(5000); p.tap("关闭"); }
        p.back();
        p.waitFor(600);
        p.tapItem("recycleView", 2, "look_cl", false);
        assertTrue(p.activity() instanceof RechargeActivity);
    }

    @Test
    public void j59_platformNotice() throws Exception {
        Store.User a = Accounts.user("平台甲", 1); // the welcome notice
        Phone p = Accounts.login(a);
        messages(p);
        p.tap("system_cl");
        p.tapItem("recycleView", 0, "look_cl", false);
        assertTrue(p.activity() instanceof WebViewActivity);
        assertEquals("平台通知", text(p, "title_tv"));
        android.webkit.WebView w = first(root(p), android.webkit.WebView.class);
        // The notice's HTML is handed to the WebView as data; the shadow records the last
        // loadDataWithBaseURL call.
        assertEquals("<p>完善资料，开始你的约会吧！</p>", Shadows.shadowOf(w).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void j60_customerServiceQa() throws Exception {
        Phone p = Accounts.login(Accounts.user("客服甲", 1));
        messages(p);
        p.tap("custom_cl");
        assertTrue(p.screen().contains("您好，请问有什么可以帮你？"));
        // An empty send is refused with a toast and adds nothing.
        p.tap("buttonSendMessage");
        assertEquals("请输入文字", toast());
        p.waitFor(600);
        // 提现 matches known questions, offered as a list; tapping one adds its answer.
        p.type("editTextMessage", "提现");
        p.tap("buttonSendMessage");
        assertTrue(p.screen().contains("您是否遇到以下问题："));
        p.tap("如何提现");
        String s = p.screen();
        assertTrue(s, s.contains("如何提现：") && s.contains("10贵族币可提现1元"));
        p.waitFor(600);
        p.type("editTextMessage", "今天天气");
        p.tap("buttonSendMessage");
        // An unrecognised question gets the fallback answer, read from the adapter's last data
        // item.
        java.util.List<com.pellalio.singlenoble.modol.CustomerServiceBean> d = ((CustomerServiceActivity) p.activity()).getCustomerAdapter().getData();
        assertEquals("您的问题小秘书没有听懂，您可以咨询人工客服哦～", d.get(d.size() - 1).getTitle());
    }

    @Test
    public void j61_humanAgent() throws Exception {
        Phone p = Accounts.login(Accounts.user("客服乙", 1));
        messages(p);
        p.tap("custom_cl");
        p.tap("人工客服");
        // 人工客服 hands over to the customer-service SDK's conversation screen.
        assertTrue(p.activity() instanceof MQConversationActivity);
    }
}
