/*
 * Wraps a list of RedPacketBean records, each with an id, amount, content, code, status, creation
 * time and two UserBean references, user and other.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

public class RedpacketRecordListBean extends BaseBean {
    private List<RedPacketBean> data;

    public List<RedPacketBean> getData() {
        return data;
    }

    /**
     * A static nested class. Only code and status have setters, so those two can change on a
     * loaded record while the rest stay read-only.
     */
    public static class RedPacketBean extends BaseBean {

        private String id;
        /**
         * The amount is kept as a String, so any arithmetic needs parsing by the caller.
         */
        private String amount;
        private String content;
        private String code;
        private long created_at;
        private UserBean other;
        private UserBean user;
        /**
         * An int with no defined values here; it reads 0 until set.
         */
        private int status;

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public long getCreated_at() {
            return created_at;
        }

        public UserBean getOther() {
            return other;
        }

        public UserBean getUser() {
            return user;
        }
    }
}
