/*
 * Holds one post: text content, an imgs string, the author UserBean, a zans count, an is_zan flag,
 * a creation time and lat/lng coordinates. Only zans and is_zan have setters, so those two can
 * change after loading.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.io.Serializable;

public class DynamicBean extends BaseBean implements Serializable {

    private String id;
    private String content;
    private String imgs;
    private UserBean user;
    private int zans;
    private long created_at;
    /**
     * Doubles default to 0.0 when absent, which looks the same as a real zero coordinate.
     */
    private double lat;
    private double lng;
    private int is_zan;

    public void setZans(int zans) {
        this.zans = zans;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public UserBean getUser() {
        return user;
    }

    public int getZans() {
        return zans;
    }

    public long getCreated_at() {
        return created_at;
    }
}
