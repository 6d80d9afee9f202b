/*
 * Mutable set of filter choices, each exposed by a plain getter and setter. The field initialisers
 * give a fresh instance the unfiltered state, so a new instance means no filtering at all.
 */
package com.pellalio.singlenoble.modol;

/**
 * Filter shared by the filter dialogs and the list fragments. gender 2 and endAge 100 mean any.
 */
public class FilterBean {
    private int gender = 2;
    /**
     * statAge defaults to 0, so the default age range is 0 to 100. Nothing here checks that
     * statAge stays at or below endAge.
     */
    private int statAge;
    private int endAge = 100;
    /**
     * vip, sortType, time and type all default to 0.
     */
    private int vip;
    private int sortType;
    private int time;
    /**
     * theme and place default to the text "不限" rather than null, so they can be shown or compared
     * without a null check.
     */
    private String theme = "不限";
    private int type;
    private String place = "不限";

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatAge() {
        return statAge;
    }

    public void setStatAge(int statAge) {
        this.statAge = statAge;
    }

    public int getEndAge() {
        return endAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
