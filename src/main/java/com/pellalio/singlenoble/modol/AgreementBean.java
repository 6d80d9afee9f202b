package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

/**
 * Agreement; data is the page URL.
 */
public class AgreementBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
