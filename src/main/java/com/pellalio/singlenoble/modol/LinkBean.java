/*
 * Carries a single link_id string, which getLink_id returns as is.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

public class LinkBean extends BaseBean {
    private String link_id;

    public String getLink_id() {
        return link_id;
    }
}
