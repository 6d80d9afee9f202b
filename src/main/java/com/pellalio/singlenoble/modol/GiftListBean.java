/*
 * Catalogue reply holding a list of gifts. Each gift carries server fields read through getters
 * and a selection flag that only the client sets.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * Gift catalogue; selected is local.
 */
public class GiftListBean extends BaseBean {
    private List<GiftBean> data;

    public List<GiftBean> getData() {
        return data;
    }

    public static class GiftBean {
        private String id;
        private String name_cn;
        private String image;
        /**
         * price is kept as the string received, so any arithmetic needs parsing first.
         */
        private String price;
        /**
         * transient makes Gson skip this field in both directions, so selection is never sent and
         * every parsed gift starts unselected.
         */
        private transient boolean selected;

        public String getId() {
            return id;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
