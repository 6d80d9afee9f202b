/*
 * Reply listing coin packs, each with an id and amounts held as strings plus a selection flag for
 * the client.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * Coin packs: price is the coins, promote_price the money; select is local.
 */
public class MoneyListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String price;
        private String promote_price;
        /**
         * Unlike GiftBean.selected, this flag is not transient, so Gson reads and writes it when
         * the JSON has a select key. Otherwise it starts false.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        /**
         * Returns the same field as isSelect.
         */
        public boolean getSelect() {
            return select;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
