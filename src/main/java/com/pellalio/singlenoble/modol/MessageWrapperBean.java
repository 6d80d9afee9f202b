/*
 * Groups three MessageBean entries, system, yomai and income; each getter returns its field as is,
 * possibly null.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

public class MessageWrapperBean extends BaseBean {
    private MessageBean system;
    private MessageBean yomai;
    private MessageBean income;

    public MessageBean getSystem() {
        return system;
    }

    public MessageBean getYomai() {
        return yomai;
    }

    public MessageBean getIncome() {
        return income;
    }
}
