/*
 * Reply envelope holding a list of title-and-content pairs, read only through getters.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-service replies matching the question.
 */
public class CustomerServiceReplyListBean extends BaseBean {
    /**
     * Starts as an empty list, so a bean built by its constructor and never filled returns an
     * empty list rather than null.
     */
    private List<CustomerServiceReplyBean> data = new ArrayList<>();

    public List<CustomerServiceReplyBean> getData() {
        return data;
    }

    public static class CustomerServiceReplyBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
