package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

/**
 * Created order; id goes to pay.
 */
public class RechargeVipBean extends BaseBean {
    private String id;

    public String getId() {
        return id;
    }
}
