/*
 * Wraps a list of DynamicBean posts; getData returns the raw list, which may be null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

public class DynamicListBean extends BaseBean {
    private List<DynamicBean> data;

    public List<DynamicBean> getData() {
        return data;
    }
}
