package com.pellalio.singlenoble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pellalio.singlenoble.activity.MainActivity;
import device.Phone;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: splash, the first-run guide once, then the main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.server();
    }

    @Test
    public void firstStartShowsGuideThenHome_secondStartSkipsGuide() throws Exception {
        Phone phone = new Phone().start();
        phone.waitFor(3000);
        assertEquals(GuideActivity.class, phone.activity().getClass());
        phone.tap("start_btn");
        assertEquals(MainActivity.class, phone.activity().getClass());
        assertNull("the loading dialog closes on the location fix", phone.dialog());
        phone.find("home_vp");

        Phone again = new Phone().start();
        again.waitFor(3000);
        assertEquals(MainActivity.class, again.activity().getClass());
    }
}
