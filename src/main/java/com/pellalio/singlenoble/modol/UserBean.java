/*
 * Profile record parsed from replies. Most fields are read-only; a few setters let a caller
 * overwrite follow, fan, block, comment, appointment, permission, balance and price values after a
 * change. Several flags are ints rather than booleans, and only is_online has a boolean accessor.
 * Numbers such as age, height and balance are kept as the strings received.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * User profile. Also the order handle of red packet and contact purchases, where only id is read.
 */
public class UserBean extends BaseBean {
    private String id;
    private String nickname;
    private String avatar;
    private int gender;
    /**
     * age is a string and birthday a long. The two are stored separately, and nothing here keeps
     * them consistent.
     */
    private String age;
    private long birthday;
    private String city;
    private String career;
    private String height;
    private String body_weight;
    private String sign;
    private String wx;
    private String qq;
    private String dating_range;
    private String dating_expectations;
    private String dating_program;
    private int vip;
    private long vip_expired_at;
    /**
     * balance is a string, so changing it means parsing, computing and writing the new text back
     * through setBalance.
     */
    private String balance;
    /**
     * photo is a list of PhotoBean, separate from album, which is a single string.
     */
    private List<PhotoBean> photo;
    private String album;
    private int attention;
    private int fans;
    private int appointment;
    /**
     * is_attention, is_fans, is_black and is_comment are raw ints with setters, so callers compare
     * them against numbers themselves and write back the new value.
     */
    private int is_attention;
    private int is_fans;
    private int is_black;
    private int is_comment;
    /**
     * Stays null unless the reply includes a comment list.
     */
    private List<CommentBean> comment;
    /**
     * lat and lng stay 0.0 unless the reply fills them.
     */
    private double lat;
    private double lng;
    /**
     * position_hidden, social_account_hidden and data_hidden are ints with getters only, so they
     * change only when a new profile is parsed.
     */
    private int position_hidden;
    private int social_account_hidden;
    private int data_hidden;
    /**
     * The permission value and its count are two separate fields with their own setters. Updating
     * one leaves the other as it was.
     */
    private int view_data_permissions;
    private int view_data_permissions_count;
    /**
     * contact_information_price and price are separate strings, and only price has a setter.
     */
    private String contact_information_price;
    private int is_online;
    private long im_updated_at;
    private int yomai;
    /**
     * Nested object that stays null unless the reply supplies it.
     */
    private SoundBean sound;
    private String price;
    private String score;
    private String connection_rate;
    private String total_income;
    private String total_consume;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCareer() {
        return career;
    }

    public String getHeight() {
        return height;
    }

    public String getBody_weight() {
        return body_weight;
    }

    public String getSign() {
        return sign;
    }

    public String getWx() {
        return wx;
    }

    public String getQq() {
        return qq;
    }

    public String getDating_range() {
        return dating_range;
    }

    public String getDating_expectations() {
        return dating_expectations;
    }

    public String getDating_program() {
        return dating_program;
    }

    public int getVip() {
        return vip;
    }

    public long getVip_expired_at() {
        return vip_expired_at;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    public String getAlbum() {
        return album;
    }

    public int getAttention() {
        return attention;
    }

    public int getFans() {
        return fans;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getPosition_hidden() {
        return position_hidden;
    }

    public int getSocial_account_hidden() {
        return social_account_hidden;
    }

    public int getData_hidden() {
        return data_hidden;
    }

    public int getView_data_permissions() {
        return view_data_permissions;
    }

    public void setView_data_permissions(int view_data_permissions) {
        this.view_data_permissions = view_data_permissions;
    }

    public int getView_data_permissions_count() {
        return view_data_permissions_count;
    }

    public void setView_data_permissions_count(int view_data_permissions_count) {
        this.view_data_permissions_count = view_data_permissions_count;
    }

    public String getContact_information_price() {
        return contact_information_price;
    }

    /**
     * Maps only is_online == 1 to true. 0, 2 or any other value reads as offline.
     */
    public boolean isOnline() {
        return is_online == 1;
    }

    public long getIm_updated_at() {
        return im_updated_at;
    }

    public int getYomai() {
        return yomai;
    }

    public SoundBean getSound() {
        return sound;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public String getConnection_rate() {
        return connection_rate;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getTotal_consume() {
        return total_consume;
    }
}
