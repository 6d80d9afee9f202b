/*
 * Wraps a list of AppointmentBean records; getData returns the raw list, which may be null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

public class AppointmentListBean extends BaseBean {
    private List<AppointmentBean> data;

    public List<AppointmentBean> getData() {
        return data;
    }
}
