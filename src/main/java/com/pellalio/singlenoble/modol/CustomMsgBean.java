/*
 * Carries one custom message between two users: an id, an int type, text content, the sender's and
 * receiver's id, nickname and portrait, and an optional ExBean of extra fields. Every field in
 * both classes has a plain getter and setter, so the caller builds and fills each instance, and
 * nothing is defaulted or validated. ExBean groups three families of extras, red_*, gift_* and
 * love_safe_*, plus send_id. Nothing in the code ties a family to a particular type value, so
 * readers decide which fields apply. Both classes implement Serializable, so Java serialization
 * can write them.
 */
package com.pellalio.singlenoble.modol;

import java.io.Serializable;

public class CustomMsgBean implements Serializable {

    private String id;
    /**
     * An int with no constants defined here; it reads 0 until setType is called.
     */
    private int type;
    private String content;
    /**
     * The from_* and to_* fields are set independently, and nothing keeps them consistent with
     * each other.
     */
    private String from_id;
    private String from_nickname;
    private String from_portrait;
    private String to_id;
    private String to_nickname;
    private String to_portrait;
    /**
     * Null unless setEx is called, and getEx returns it unchanged, so callers must check for null
     * before reading extras.
     */
    private ExBean ex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getFrom_portrait() {
        return from_portrait;
    }

    public void setFrom_portrait(String from_portrait) {
        this.from_portrait = from_portrait;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getTo_portrait() {
        return to_portrait;
    }

    public void setTo_portrait(String to_portrait) {
        this.to_portrait = to_portrait;
    }

    public ExBean getEx() {
        return ex;
    }

    public void setEx(ExBean ex) {
        this.ex = ex;
    }

    /**
     * A non-static inner class: each ExBean holds a reference to an enclosing CustomMsgBean, so it
     * must be created as msg.new ExBean(). Serializing an ExBean also serializes that enclosing
     * message.
     */
    public class ExBean implements Serializable {

        private String red_id;
        private String red_amount;
        private String red_content;
        private String red_from;
        private String red_to;
        /**
         * An expiry kept as a long with no unit fixed here; it reads 0 when never set.
         */
        private long red_expired_at;

        /**
         * Gift fields; unlike the red_* and love_safe_* groups, they carry no long timestamp.
         */
        private String gift_id;
        private String gift_name_cn;
        private String gift_image;

        private String send_id;
        private long love_safe_expired_at;

        private String love_safe_from;
        private String love_safe_to;
        private String love_safe_name;
        private String love_safe_id;
        /**
         * Another int code with no defined values; it is 0 by default.
         */
        private int love_safe_type;


        public int getLove_safe_type() {
            return love_safe_type;
        }

        public void setLove_safe_type(int love_safe_type) {
            this.love_safe_type = love_safe_type;
        }

        public String getLove_safe_id() {
            return love_safe_id;
        }

        public void setLove_safe_id(String love_safe_id) {
            this.love_safe_id = love_safe_id;
        }

        public String getLove_safe_from() {
            return love_safe_from;
        }

        public void setLove_safe_from(String love_safe_from) {
            this.love_safe_from = love_safe_from;
        }

        public String getLove_safe_to() {
            return love_safe_to;
        }

        public void setLove_safe_to(String love_safe_to) {
            this.love_safe_to = love_safe_to;
        }

        public String getLove_safe_name() {
            return love_safe_name;
        }

        public void setLove_safe_name(String love_safe_name) {
            this.love_safe_name = love_safe_name;
        }

        public long getLove_safe_expired_at() {
            return love_safe_expired_at;
        }

        public void setLove_safe_expired_at(long love_safe_expired_at) {
            this.love_safe_expired_at = love_safe_expired_at;
        }

        public String getSend_id() {
            return send_id;
        }

        public void setSend_id(String send_id) {
            this.send_id = send_id;
        }

        public String getGift_image() {
            return gift_image;
        }

        public String getGift_name_cn() {
            return gift_name_cn;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getRed_id() {
            return red_id;
        }

        public String getRed_amount() {
            return red_amount;
        }

        public String getRed_content() {
            return red_content;
        }

        public String getRed_from() {
            return red_from;
        }

        public String getRed_to() {
            return red_to;
        }

        public long getRed_expired_at() {
            return red_expired_at;
        }

        public void setRed_id(String red_id) {
            this.red_id = red_id;
        }

        public void setRed_amount(String red_amount) {
            this.red_amount = red_amount;
        }

        public void setRed_content(String red_content) {
            this.red_content = red_content;
        }

        public void setRed_from(String red_from) {
            this.red_from = red_from;
        }

        public void setRed_to(String red_to) {
            this.red_to = red_to;
        }

        public void setRed_expired_at(long red_expired_at) {
            this.red_expired_at = red_expired_at;
        }

        public void setGift_image(String gift_image) {
            this.gift_image = gift_image;
        }

        public void setGift_name_cn(String gift_name_cn) {
            this.gift_name_cn = gift_name_cn;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }
    }
}
