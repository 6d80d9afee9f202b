package com.pellalio.singlenoble.http;

import com.pellalio.singlenoble.base.BaseBean;

/**
 * Unique object key for an upload of the given type.
 */
public class QiniuBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
