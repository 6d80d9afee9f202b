/*
 * Wraps a list of BlackBean entries; unlike MessageListBean, getData may return null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

public class BlackListBean extends BaseBean {
    private List<BlackBean> data;

    public List<BlackBean> getData() {
        return data;
    }
}
