package com.pellalio.singlenoble;

import static org.junit.Assert.*;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.RangeSeekBar;
import com.pellalio.singlenoble.activity.*;
import com.pellalio.singlenoble.modol.AppointmentBean;
import com.pellalio.singlenoble.modol.DynamicBean;
import com.pellalio.singlenoble.modol.UserBean;
import com.pellalio.singlenoble.widget.WheelRecyclerView;
import device.Phone;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Issue 13: browsing and publishing, from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class JobsBTest {
    static final int CROWD = 21; // more than a page
    static Store s;

    /** Other people near the phone's fix: each with a post, an appointment, yomai on and earnings/spending. */
    @BeforeClass
    public static void crowd() throws Exception {
        Phone.server();
        s = Accounts.store();
        for (int i = 0; i < CROWD; i++) {
            Store.User u = near(Accounts.user("众" + i, i % 2));
            u.yomai = 1; u.sound_src = s.base + "files/seed/gift1.png"; u.sound_time = 5; u.price = 200; u.yomai_at = s.now();
            u.income = 1_000_000_000L + i; u.consume = 1_000_000_000L - i;
            post(u, "动态" + i, "北京市");
            Store.Appt a = new Store.Appt();
            a.id = "a" + u.id; a.author = u.id; a.type = 1 + i % 8; a.created = s.now();
            a.f.put("location", "北京市北京市朝阳区"); a.f.put("description", "约会" + i);
            s.appts.put(a.id, a);
        }
    }

    static Store.User near(Store.User u) { u.lat = 39.9042; u.lng = 116.4074; u.city = "北京市"; return u; }

    static Store.Post post(Store.User u, String text, String city) {
        Store.Post p = new Store.Post();
        p.id = "p" + u.id + text.hashCode(); p.author = u.id; p.content = text; p.imgs = ""; p.city = city; p.created = s.now();
        s.posts.put(p.id, p);
        return p;
    }

    static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /** Lets background uploads finish (real time), applying their replies, until {@code done}. */
    static void until(Phone p, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { Thread.sleep(50); p.waitFor(50); }
        assertTrue(done.getAsBoolean());
    }

    /** The list on the page a pager shows. */
    static RecyclerView page(Phone p, String pager) {
        ViewPager vp = (ViewPager) p.find(pager);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView().findViewById(R.id.recycleView);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) { return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData(); }

    static View row(RecyclerView rv, int row) {
        rv.scrollToPosition(row);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    static void tap(Phone p, RecyclerView rv, int row, int child) throws Exception {
        View item = row(rv, row);
        (child == 0 ? item : item.findViewById(child)).performClick();
        p.settle();
    }

    /** Scrolls to the list's end (the next page loads) and pulls it down (it reloads from the first page). */
    static void pageAndRefresh(Phone p, RecyclerView rv) throws Exception {
        int n = data(rv).size();
        assertEquals(20, n);
        row(rv, n);
        p.settle();
        assertTrue(data(rv).size() > n);
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(rv.getParent())).onRefresh();
        p.settle();
        assertEquals(20, data(rv).size());
    }

    /** Ticks the first {@code n} pictures in the picture picker and confirms. */
    static void pick(Phone p, int n) throws Exception {
        ListView l = (ListView) ((android.view.ViewGroup) p.find("完成").getParent()).getChildAt(0);
        for (int i = 0; i < n; i++) l.performItemClick(null, i, i);
        p.tap("完成");
    }

    static Phone home() throws Exception {
        Phone p = new Phone().start();
        p.waitFor(3000);
        if (p.activity() instanceof GuideActivity) p.tap("start_btn");
        return p;
    }

    @Test
    public void j17_nearbyPeopleWithFilter() throws Exception {
        Store.User vip = near(Accounts.user("近VIP", 0));
        vip.birthday = 946684800; // 2000
        vip.vip_expired_at = s.now() + Store.DAY;
        Phone p = Accounts.login(Accounts.user("看附近", 1));
        p.tap("home_lly");
        RecyclerView rv = page(p, "home_vp");
        List<UserBean> l = data(rv);
        assertTrue(l.stream().anyMatch(u -> u.getNickname().equals("众0")) && l.stream().anyMatch(u -> u.getNickname().equals("众1")));
        pageAndRefresh(p, rv);

        p.tap("filter_iv");
        p.tap("gender_female_rb");
        p.tap("sort_active_rb");
        ((RangeSeekBar) p.find("ageSeek")).setProgress(20, 30);
        p.tap("open_vip_iv");
        p.tap("yes");
        l = data(page(p, "home_vp"));
        assertEquals("近VIP", l.get(0).getNickname());
        assertTrue(l.stream().allMatch(u -> u.getGender() == 0 && u.getVip() == 1));
        assertTrue(p.find("filter_iv").isSelected());
        tap(p, page(p, "home_vp"), 0, 0);
        assertEquals(HomePageActivity.class, p.activity().getClass());
    }
}
