package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

/**
 * Reply whose msg is shown as the success toast.
 */
public class CommonBean extends BaseBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
