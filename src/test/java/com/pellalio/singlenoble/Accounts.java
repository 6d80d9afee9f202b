package com.pellalio.singlenoble;

import android.widget.TextView;
import device.Phone;
import org.robolectric.shadows.ShadowToast;
import server.Store;

/** Test accounts: made in the backend replacement's store as a registration would, then logged in through the app's login screen. */
public class Accounts {
    private static int next = 100;

    public static Store store() throws Exception {
        return Phone.server().store();
    }

    /** A new user with a completed profile and the password "123456"; the mobile number is unique in the run. */
    public static Store.User user(String nickname, int gender) throws Exception {
        Store.User u = store().newUser("138000" + String.format("%05d", next++), "123456", gender, "", "");
        u.nickname = nickname;
        store().imUser(u); // as a profile edit hands it to the IM
        u.birthday = 631152000; // 1990-01-01
        return u;
    }

    /** Starts the app (first start: through the guide) and logs {@code u} in from the Messages tab's login prompt. */
    public static Phone login(Store.User u) throws Exception {
        Phone phone = new Phone().start();
        phone.waitFor(3000);
        if (phone.activity() instanceof GuideActivity) phone.tap("start_btn");
        phone.tap("news_lly");
        phone.type("phone_edt", u.mobile);
        phone.type("pwd_edt", u.password);
        phone.tap("login_btn");
        return phone;
    }

    /** The latest toast's text. */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The text a visible view shows. */
    public static String text(Phone p, String id) {
        return ((TextView) p.find(id)).getText().toString();
    }
}
