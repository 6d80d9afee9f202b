package com.pellalio.singlenoble.http;

import com.pellalio.singlenoble.base.BaseBean;

/**
 * Reply with one string payload (SMS code request, upload token).
 */
public class DataBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
