/*
 * Reply listing VIP plans, each with an id, a duration, three price strings and an int selection
 * marker set by the client.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * VIP plans; select (0/1) is local.
 */
public class VipListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String time;
        /**
         * price, promote_price and pay_price are three separate strings, and none is derived from
         * another here.
         */
        private String price;
        private String promote_price;
        private String pay_price;
        /**
         * An int, unlike the boolean select in MoneyListBean. It is not transient, so a select key
         * in the JSON would fill it.
         */
        private int select;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
