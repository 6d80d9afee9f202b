package com.pellalio.singlenoble.base;

import java.io.Serializable;

/**
 * Reply envelope: api_code 200 means success, api_msg is the text shown on failure.
 */
public class BaseBean implements Serializable {
    private int api_code;
    private String api_msg;

    public int getApi_code() {
        return api_code;
    }

    public String getApi_msg() {
        return api_msg;
    }
}
