/*
 * Holds one row of the customer service chat: a title, text content, an attached list of reply
 * entries and a flag for which side sent it. Every field has a getter and a setter, so rows can be
 * built in code as well as parsed.
 */
package com.pellalio.singlenoble.modol;

import java.util.List;

/**
 * Customer service chat row: self marks the user's own message, data the suggested questions.
 */
public class CustomerServiceBean {
    private String title;
    /**
     * Starts as an empty string, not null, so a row built without setContent still returns a
     * non-null value.
     */
    private String content = "";
    private List<CustomerServiceReplyListBean.CustomerServiceReplyBean> data;
    private boolean self;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CustomerServiceReplyListBean.CustomerServiceReplyBean> getData() {
        return data;
    }

    public void setData(List<CustomerServiceReplyListBean.CustomerServiceReplyBean> data) {
        this.data = data;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * Returns the same field as isSelf.
     */
    public boolean getSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
