package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * The whole album after a change.
 */
public class PhotoListBean extends BaseBean {
    private List<PhotoBean> data;

    public List<PhotoBean> getData() {
        return data;
    }
}
