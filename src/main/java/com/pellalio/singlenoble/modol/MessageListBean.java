/*
 * Wraps a list of MessageBean items, and getData never returns null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListBean extends BaseBean {
    private List<MessageBean> data;

    /**
     * A null field yields a new empty list on each call, so items added to the returned list are
     * lost.
     */
    public List<MessageBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
