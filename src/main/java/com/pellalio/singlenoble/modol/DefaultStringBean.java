/*
 * Wraps a single String result in data, read-only through getData.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

public class DefaultStringBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
