/*
 * Wraps a list of LoveBoxBean entries, each holding a read-only id, name, price, type and
 * activity.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

public class LoveBoxListBean extends BaseBean {
    private List<LoveBoxBean> data;

    public List<LoveBoxBean> getData() {
        return data;
    }

    /**
     * A static nested class, so unlike CustomMsgBean.ExBean it needs no outer instance to be
     * created; LoveBoxDetailsBean reuses it for its love_safe field.
     */
    public static class LoveBoxBean extends BaseBean {
        private String id;
        private String name;
        private String price;
        private int type;
        private int activity;


        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getActivity() {
            return activity;
        }

        public String getPrice() {
            return price;
        }
    }
}
