/*
 * Holds one record tied to two users (user_id and other_id): a price, activity counters, a status,
 * two expiry times and the LoveBoxBean in love_safe. Every member is a getter, so the object is
 * read-only once built.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

public class LoveBoxDetailsBean extends BaseBean {

    private String id;
    private String user_id;
    private String other_id;
    private String price;
    private int activity;
    private LoveBoxListBean.LoveBoxBean love_safe;
    private String name;
    /**
     * expired_at and finish_expired_at are separate long values with no unit fixed here; both read
     * 0 when absent.
     */
    private long expired_at;
    private long finish_expired_at;
    private int status;
    private int total_activity;
    private int today_activity;


    public long getFinish_expired_at() {
        return finish_expired_at;
    }

    public int getToday_activity() {
        return today_activity;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only getId turns null into ""; the other String getters here may return null.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public int getActivity() {
        return activity;
    }

    public int getTotal_activity() {
        return total_activity;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOther_id() {
        return other_id;
    }

    public String getPrice() {
        return price;
    }

    public LoveBoxListBean.LoveBoxBean getLove_safe() {
        return love_safe;
    }
}
