/*
 * Stores the login token, the user object and several small app values in one SharedPreferences
 * file, and also keeps the user object in memory. init must be called with a context first; a
 * method that reaches sp before then throws a NullPointerException. getUserBean lazily loads the
 * JSON saved by updateUserInfo. OkHttpHelper's interceptor reads the token stored here on every
 * request.
 */
package com.pellalio.singlenoble.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellalio.singlenoble.modol.OauthBean;
import com.google.gson.Gson;

/**
 * Description：配置一些User相关数据，SharedPreferences与内存双层设置
 */
public class UserConfig {

    private static final String SP_REQUEST_TOKEN = "request_token";
    private static String SP_USER = "user";
    private static final String SP_FIRST = "first";
    private static final String SP_FRIEND_DATE = "friends_date";
    private static final String SP_RED_ID = "red_id";
    private static final String SP_GETUI_ID = "getuiId";
    private static SharedPreferences sp;
    private static OauthBean userInfo;

    public static void init(Context context) {
        // Later calls keep the first preferences object, so their context is ignored.
        if (sp == null) {
            sp = context.getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        }
    }

    public static void updateUserInfo(OauthBean userBean) {
        userInfo = userBean;
        // The memory field is set before the asynchronous apply, so getUserBean returns the new
        // value at once.
        sp.edit().putString(SP_USER, new Gson().toJson(userInfo)).apply();
    }

    public static OauthBean getUserBean() {
        if (null == userInfo) {
            String userStr = sp.getString(SP_USER, "");
            // With nothing saved, an empty OauthBean is created and cached instead of null being
            // returned.
            if (userStr.isEmpty()) {
                userInfo = new OauthBean();
            } else {
                userInfo = new Gson().fromJson(userStr, OauthBean.class);
            }
        }
        return userInfo;
    }

    public static int getSpFirst() {
        return sp.getInt(SP_FIRST, 0);
    }

    public static void setSpFirst(int i) {
        sp.edit().putInt(SP_FIRST, i).apply();
    }

    //token
    public static String getRequestToken() {
        return sp.getString(SP_REQUEST_TOKEN, "");
    }

    public static void setRequestToken(String token) {
        sp.edit().putString(SP_REQUEST_TOKEN, token).apply();
    }

    public static boolean isLogined() {
        // A stored non-empty token counts as logged in; storing "" makes this return false.
        return !sp.getString(SP_REQUEST_TOKEN, "").isEmpty();
    }

    //个推ID
    public static String getGetuiId() {
        return sp.getString(SP_GETUI_ID, "");
    }

    public static void setGetuiId(String token) {
        sp.edit().putString(SP_GETUI_ID, token).apply();
    }


    //好友数据
    public static String getFriendsDate() {
        return sp.getString(SP_FRIEND_DATE, "");
    }

    public static void setFriendsDate(String date) {
        sp.edit().putString(SP_FRIEND_DATE, date).apply();
    }

    //已抢的红包ID
    public static String[] getSpRedId() {

        String redId = sp.getString(SP_RED_ID, "");
        if (redId.equals("")) {
            return new String[]{};
        } else {
            // For example, stored "12,34" yields ["12", "34"], and an empty value yields a
            // zero-length array.
            return redId.split(",");
        }

    }


    //设置已抢的红包ID
    public static void setSpRedId(String red_id) {
        String id;
        if (sp.getString(SP_RED_ID, "").equals("")) {
            id = red_id;
        } else {
            // Ids are appended without a duplicate check: saving "12" then "34" stores "12,34",
            // and saving "12" again gives "12,34,12". An id containing a comma reads back as two
            // ids.
            id = sp.getString(SP_RED_ID, "") + "," + red_id;
        }
        sp.edit().putString(SP_RED_ID, id).apply();
    }
}
