/*
 * Holds a version int, a url and a data string, all read-only; version reads 0 when absent.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

public class UpdateBean extends BaseBean {

    private int version;
    private String url;
    private String data;

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
