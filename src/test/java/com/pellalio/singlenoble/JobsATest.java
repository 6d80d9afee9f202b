/*
 * Robolectric tests that drive the app like a user through Phone. Each test starts the app, taps
 * and types by view id or visible text, then checks the screen in front, the latest toast, open
 * dialogs and the records in the Store behind Phone.server(). Accounts creates users in that Store
 * and logs them in through the login screen. start() gives a guest start and gets past the guide
 * when it appears. Mobile numbers are unique within the run, so tests do not collide in the shared
 * Store.
 */
package com.pellalio.singlenoble;

import static com.pellalio.singlenoble.Accounts.toast;
import static com.pellalio.singlenoble.Accounts.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pellalio.singlenoble.activity.*;
import com.pellalio.singlenoble.base.Constants;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;
import device.Phone;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import server.Store;

/** Issue 12: start, account and session jobs from the app's start, through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class JobsATest {
    /**
     * Counter for registration numbers in j07. Starting at 0, "%04d" yields 13900000000, then
     * 13900000001.
     */
    private static int nextMobile;

    @BeforeClass
    public static void backend() throws Exception {
        Phone.server();
    }

    private static Phone start() throws Exception {
        Phone p = new Phone().start();
        // Waits 3000 ms so the start-up screens have moved on before the guide check.
        p.waitFor(3000);
        // The guide shows only on a first start, and its button leads to the main screen, as j01
        // asserts.
        if (p.activity() instanceof GuideActivity) p.tap("start_btn");
        return p;
    }

    /** Opens the drawer ("mine") from the tab's icon and lets it slide open. */
    private static void drawer(Phone p) throws Exception {
        p.tap("mine_iv");
        p.waitFor(1000);
    }

    private static void on(Phone p, Class<?> screen) {
        // Compares classes; when no activity is left, only an expected null passes, so this also
        // asserts that the app has closed.
        assertEquals(screen, p.activity() == null ? null : p.activity().getClass());
    }

    @Test
    public void j01_j02_startRoutes() throws Exception {
        Phone first = new Phone().start();
        first.waitFor(3000);
        on(first, GuideActivity.class); // the first start shows the guide
        first.tap("start_btn");
        on(first, MainActivity.class); // a guest is not forced to log in
        assertNull("the loading dialog closes on the location fix", first.dialog());
        first.find("home_vp");
        // The IM UI kit must finish initialising during the first start, even for a guest.
        assertTrue(NimUIKit.isInitComplete());
        assertTrue(new java.io.File(com.pellalio.singlenoble.utils.FileUtil.getInstance().getImagePath()).isDirectory()); // under the app's folder
        // a guest back through the launcher while the app's screens run: the splash closes onto them
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // This task has the same two conditions SysInfoUtil.stackResumed checks: a base activity
        // in this app's package, and more than one screen.
        task.baseActivity = first.activity().getComponentName();
        task.numActivities = 2;
        ShadowActivityManager tasks = shadowOf((ActivityManager) first.activity().getSystemService(Context.ACTIVITY_SERVICE));
        tasks.setTasks(Collections.singletonList(task));
        // A null front activity shows the newly started screen finished itself instead of opening
        // another.
        assertNull(new Phone().start().activity());
        // Cleared so the later starts in this test see no resumed task.
        tasks.setTasks(Collections.emptyList());
        Store.User u = Accounts.user("阿一", 1), friend = Accounts.user("阿二", 0);
        Accounts.login(u);
        // A separate start after login checks the session is kept: the main screen opens, IM is
        // logged in, and the drawer shows the user's own nickname.
        Phone again = new Phone().start();
        again.waitFor(3000);
        on(again, MainActivity.class); // no guide a second time
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        drawer(again);
        assertEquals("阿一", text(again, "nickname_tv"));
        // a new process started from an IM notification: splash, then that chat
        WelcomeActivity.Companion.setFirstEnter(true);
        // The notify extra carries an ArrayList of messages, here one P2P text from friend, so
        // friend.id must reach the chat as its account extra.
        ArrayList<Object> notified = new ArrayList<>(Collections.singletonList(MessageBuilder.createTextMessage(friend.id, SessionTypeEnum.P2P, "你好")));
        Phone chat = new Phone().start(new Intent().putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, notified));
        chat.waitFor(3000);
        on(chat, P2PCustomMsgActivity.class);
        assertEquals(friend.id, chat.activity().getIntent().getStringExtra("account"));
    }

    @Test
    public void j04_permissionsLocationHome() throws Exception {
        Phone p = start();
        assertNull("the loading dialog closes on the first fix", p.dialog());
        assertTrue(p.find("home_tv").isSelected());
        // The location stored in Constants after the first fix must report 北京市.
        assertEquals("北京市", Constants.INSTANCE.getAMapLocation().getCity());
        // a permission taken away is asked for again on the next resume
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        p.tap("news_lly");
        p.back();
        on(p, PermissionsActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // No system dialog appears under Robolectric, so the grant result is delivered by hand
        // with request code 0.
        p.activity().onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        p.settle();
        on(p, MainActivity.class);
    }

    @Test
    public void j05_logInWithPassword() throws Exception {
        Store.User u = Accounts.user("小五", 0);
        Phone p = start();
        p.tap("news_lly");
        on(p, LoginActivity.class);
        p.tap("login_btn");
        // With both fields empty, the mobile check fires first.
        assertEquals("请输入电话号码", toast());
        p.type("phone_edt", u.mobile);
        // A wrong password for an existing mobile must keep the user on the login screen.
        p.type("pwd_edt", "000000");
        p.tap("login_btn");
        assertEquals("账号或密码错误", toast());
        on(p, LoginActivity.class);
        // Only the password is retyped; the mobile typed earlier is still in its field.
        p.type("pwd_edt", "123456");
        p.tap("login_btn");
        on(p, MainActivity.class);
        drawer(p);
        assertEquals("小五", text(p, "nickname_tv"));
        p.back();
        p.back();
        assertNull("login cleared the task", p.activity());
    }

    @Test
    public void j06_logInWithSmsCode() throws Exception {
        Store.User u = Accounts.user("小六", 1);
        Phone p = start();
        p.tap("news_lly");
        // Switches to SMS-code login; the switch then reads 密码登录, the way back to password login.
        p.tap("login_chanal");
        assertEquals("密码登录", text(p, "login_chanal"));
        // Seven digits fail the format check before any code is requested.
        p.type("phone_edt", "1380000");
        p.tap("getcode_tv");
        assertEquals("电话号码格式不正确", toast());
        p.type("phone_edt", u.mobile);
        p.tap("login_btn");
        assertEquals("请输入验证码", toast());
        p.tap("getcode_tv");
        // After a code is requested, the button is disabled and shows a countdown ending in s.
        assertFalse(p.find("getcode_tv").isEnabled());
        assertTrue(text(p, "getcode_tv").endsWith("s"));
        // The Store returns the code it issued for this mobile.
        p.type("code_edt", Accounts.store().code(u.mobile));
        p.tap("login_btn");
        on(p, MainActivity.class);
        drawer(p);
        assertEquals("小六", text(p, "nickname_tv"));
    }

    @Test
    public void j07_j08_registerChooseSexCompleteProfile() throws Exception {
        String mobile = "1390000" + String.format("%04d", nextMobile++);
        Phone p = start();
        p.tap("news_lly");
        p.tap("register_tv");
        on(p, RegisterActivity.class);
        p.type("phone_edt", mobile);
        p.tap("getcode_tv");
        p.type("code_edt", Accounts.store().code(mobile));
        // Five characters is one short of the 6-16 range named in the toast.
        p.type("pwd_edt", "12345");
        p.tap("next_btn");
        assertEquals("密码长度为6-16个字符", toast());
        p.type("pwd_edt", "123456");
        p.tap("next_btn");
        on(p, SexActivity.class);
        p.tap("man_iv");
        p.tap("next_btn");
        on(p, RegisterDetalActivity.class);
        // Registration logs in before the profile is complete: the app counts as logged in, and IM
        // runs as the new account.
        assertTrue(UserConfig.isLogined());
        assertEquals("chats go out from the new account", Accounts.store().byMobile(mobile).id, com.netease.nimlib.LocalStore.get().account);
        // Each tap on next_btn stops at the first missing field, in the order avatar, nickname,
        // age, career.
        p.tap("next_btn");
        assertEquals("请选择头像", toast());
        p.tap("avatar");
        p.tap("photo");
        // Picks the image named blue.png, then 完成 returns to the profile screen.
        p.tap("blue.png");
        p.tap("完成");
        on(p, RegisterDetalActivity.class);
        p.tap("next_btn");
        assertEquals("请填写昵称", toast());
        p.type("nikname_edt", "新来的");
        p.tap("next_btn");
        assertEquals("请选择年龄", toast());
        p.tap("age_edit");
        // Confirms the picker's default, which the final check expects to be age 18.
        p.tap("yes");
        p.tap("next_btn");
        assertEquals("请选择职业", toast());
        p.tap("请选择职业");
        // Confirms the first career the picker offers; the final check only requires it to be
        // non-empty.
        p.tap("yes");
        p.tap("next_btn");
        assertEquals("点击更换头像", text(p, "avatar_tv"));
        p.tap("programdsc");
        // Confirms the first dating program, which the final check matches against PROGRAM.get(0).
        p.tap("yes");
        p.tap("finish_btn");
        // Polls up to 50 times, sleeping 100 ms of real time and advancing the app 100 ms each
        // pass, about five seconds, so work outside the main looper has time to finish.
        for (int i = 0; i < 50 && !(p.activity() instanceof MainActivity); i++) {
            Thread.sleep(100);
            p.waitFor(100);
        }
        on(p, MainActivity.class);
        Store.User u = Accounts.store().byMobile(mobile);
        assertEquals("新来的", u.nickname);
        // The man option is stored as gender 1.
        assertEquals(1, u.gender);
        // Strips everything up to the first /files/, so x/files/a/b.png becomes a/b.png, which
        // must be a key among the Store's uploaded files.
        assertTrue("the avatar was uploaded: " + u.avatar, Accounts.store().files.containsKey(u.avatar.replaceAll("^.*?/files/", "")));
        assertEquals(Constants.INSTANCE.getPROGRAM().get(0), u.dating_program);
        assertFalse(u.career.isEmpty());
        assertEquals(18, Accounts.store().age(u));
    }

    @Test
    public void j09_forgotPassword() throws Exception {
        Store.User u = Accounts.user("小九", 0);
        Phone p = start();
        p.tap("news_lly");
        p.tap("forget_tv");
        on(p, ForgetActivity.class);
        p.type("phone_edt", u.mobile);
        p.tap("getcode_tv");
        p.type("code_edt", Accounts.store().code(u.mobile));
        p.type("pwd_edt", "654321");
        // The second password differs only in its last digit.
        p.type("pwd_again_edt", "654320");
        p.tap("submit_btn");
        assertEquals("密码不一致", toast());
        p.type("pwd_again_edt", "654321");
        p.tap("submit_btn");
        assertEquals("修改成功", toast());
        // A successful reset returns to the login screen, where the new password must work.
        on(p, LoginActivity.class);
        p.type("phone_edt", u.mobile);
        p.type("pwd_edt", "654321");
        p.tap("login_btn");
        on(p, MainActivity.class);
    }

    @Test
    public void j10_forcedReLogin() throws Exception {
        Store.User u = Accounts.user("小十", 1);
        Accounts.login(u);
        // Removes every token mapped to this user's id, so the saved login is rejected on the next
        // start.
        Accounts.store().tokens.values().removeIf(u.id::equals); // the backend no longer knows the token
        Phone p = start();
        // A rejected token sends the start straight to login and clears the logged-in state.
        on(p, LoginActivity.class);
        assertFalse(UserConfig.isLogined());
    }

    @Test
    public void j11_logOut() throws Exception {
        Phone p = Accounts.login(Accounts.user("十一", 0));
        drawer(p);
        p.tap("setting_lly");
        on(p, SettingActivity.class);
        p.tap("logout");
        on(p, LoginActivity.class);
        assertFalse(UserConfig.isLogined());
        // Back from the login screen after logout closes the app, so no main screen is left below.
        p.back();
        assertNull("logout cleared the task", p.activity());
        // A new start stays a guest: the news tab still asks for login.
        Phone next = start();
        next.tap("news_lly");
        on(next, LoginActivity.class);
    }

    @Test
    public void j12_heartbeatEveryThreeMinutes() throws Exception {
        Store.User u = Accounts.user("十二", 0);
        Phone p = Accounts.login(u);
        assertEquals("北京市", u.city);
        // The city was set by the report at login; blanking it shows when the next report arrives.
        u.city = "";
        // At 170 s, under three minutes, no report has come. By 180 s one has restored the city.
        p.waitFor(170_000);
        assertEquals("", u.city);
        p.waitFor(10_000);
        assertEquals("北京市", u.city);
    }

    @Test
    public void j13_ownUserInfoRefreshed() throws Exception {
        Store.User u = Accounts.user("十三", 1);
        Phone p = Accounts.login(u);
        // Changed only in the Store after login, so the drawer must read the profile again rather
        // than keep the one loaded at login.
        u.nickname = "十三改";
        drawer(p);
        assertEquals("十三改", text(p, "nickname_tv"));
    }

    @Test
    public void j14_updateCheck() throws Exception {
        Store s = Accounts.store();
        // The dialog appears only when this number exceeds the installed versionCode; data
        // supplies its text.
        s.version.put("version", 2);
        s.version.put("data", "修复若干问题");
        try {
            Phone p = start();
            assertNotNull(p.dialog());
            p.find("修复若干问题");
            // tv_ok is the confirm button, which runs the download and its toast.
            p.tap("tv_ok");
            assertEquals("正在后台下载新版本", toast());
            // Reads the URI of the first queued DownloadManager request through Robolectric
            // shadows, and requires the server to answer it with 200.
            String url = shadowOf(shadowOf((android.app.DownloadManager) p.activity().getSystemService("download")).getRequest(0)).getUri().toString();
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        } finally {
            // Reset in finally, so later starts in other tests see no update dialog even if an
            // assertion fails.
            s.version.put("version", 0);
        }
        // With version 0 there is nothing newer, so no dialog.
        assertNull(start().dialog());
    }

    @Test
    public void j15_doubleBackExits() throws Exception {
        // Forces the guide path again, which later starts would otherwise skip.
        UserConfig.setSpFirst(0); // a first start, through the guide
        Phone p = new Phone().start();
        p.waitFor(3000);
        p.tap("start_btn");
        // The first back only shows the hint toast and stays on the main screen.
        p.back();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.click_again_quit), toast());
        on(p, MainActivity.class);
        p.back();
        // The second back exits, and neither guide nor splash is left under the main screen.
        assertNull("no splash left below", p.activity());
    }

    @Test
    public void j16_drawer() throws Exception {
        Phone g = start();
        drawer(g);
        g.tap("wallen_lly");
        on(g, LoginActivity.class); // guests are sent to login
        Store.User u = Accounts.user("十六", 1);
        // The career string is shown as stored, commas included.
        u.career = "IT,程序员";
        Phone p = Accounts.login(u);
        drawer(p);
        assertEquals("十六", text(p, "nickname_tv"));
        // Age must match the Store's own age for this user, followed by 岁.
        assertEquals(Accounts.store().age(u) + "岁", text(p, "age_tv"));
        assertEquals("IT,程序员", text(p, "career_tv"));
        // A freshly created user shows this text instead of a membership end date.
        assertEquals("成为会员，拥有更多特权", text(p, "vip_date_tv"));
        // Only the suffix is checked, since the balance is not fixed by this test.
        assertTrue(text(p, "wallet_tv").endsWith("贵族币"));
        p.tap("wallen_lly");
        on(p, WalletActivity.class);
        p.back();
        p.tap("edit_iv");
        on(p, InformationActivity.class);
    }
}
