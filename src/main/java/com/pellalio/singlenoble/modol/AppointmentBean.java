/*
 * Holds one appointment record: the poster's profile details, trip and dating preferences, and the
 * linked UserBean, all exposed through read-only getters. The class has no setters, so nothing in
 * it writes these fields, and they stay at their defaults (null or 0) unless filled from outside.
 * Most String getters turn null into an empty string, so callers can display or compare the value
 * without a null check. getId, getImage and getUser_id return the raw field instead, which can be
 * null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.io.Serializable;

public class AppointmentBean extends BaseBean implements Serializable {

    private String id;
    private String image;
    private String user_id;
    private String current_residence;
    private String height;
    private String body_weight;
    private String career;
    private String income;
    private String education;
    private String vehicle;
    private String real_estate;
    private String hobby;
    private String destination;
    private String length_of_travel;
    private String travel_mode;
    private String dating_method;
    private String gaming;
    private String entertainment;
    private String motion;
    private String eat;
    private String dating_gender;
    private String description;

    /**
     * Defaults to 0 when never filled; the class gives no meaning to particular values.
     */
    private int type;
    /**
     * A long with no unit fixed here; it reads 0 when absent.
     */
    private long created_at;
    private UserBean user;
    private String location;
    private String time;
    private String spend;
    private String movie;
    private String marriage;

    /**
     * Null-to-empty pattern: a missing marriage value yields "", so getMarriage().isEmpty() is the
     * test for a value that was not provided. The same holds for every getter below that uses this
     * ternary.
     */
    public String getMarriage() {
        return marriage == null ? "" : marriage;
    }

    public String getCurrent_residence() {
        return current_residence == null ? "" : current_residence;
    }

    public String getHeight() {
        return height == null ? "" : height;
    }

    public String getBody_weight() {
        return body_weight == null ? "" : body_weight;
    }

    public String getCareer() {
        return career == null ? "" : career;
    }

    public String getIncome() {
        return income == null ? "" : income;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }

    public String getVehicle() {
        return vehicle == null ? "" : vehicle;
    }

    public String getReal_estate() {
        return real_estate == null ? "" : real_estate;
    }

    public String getHobby() {
        return hobby == null ? "" : hobby;
    }

    public String getDestination() {
        return destination == null ? "" : destination;
    }

    public String getLength_of_travel() {
        return length_of_travel == null ? "" : length_of_travel;
    }

    public String getTravel_mode() {
        return travel_mode == null ? "" : travel_mode;
    }

    public String getDating_method() {
        return dating_method == null ? "" : dating_method;
    }

    public String getGaming() {
        return gaming == null ? "" : gaming;
    }

    public String getEntertainment() {
        return entertainment == null ? "" : entertainment;
    }

    public String getMotion() {
        return motion == null ? "" : motion;
    }

    public String getEat() {
        return eat == null ? "" : eat;
    }

    /**
     * Unlike its neighbours, this getter, getImage and getUser_id return null when the field is
     * unset, so callers must check for null before using the result.
     */
    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getDating_gender() {
        return dating_gender == null ? "" : dating_gender;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public String getMovie() {
        return movie == null ? "" : movie;
    }

    public String getSpend() {
        return spend == null ? "" : spend;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public long getCreated_at() {
        return created_at;
    }

    /**
     * May return null; there is no empty-object fallback like the one in OauthBean.getUser.
     */
    public UserBean getUser() {
        return user;
    }
}
