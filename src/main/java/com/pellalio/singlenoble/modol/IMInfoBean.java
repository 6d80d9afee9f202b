/*
 * Holds an appkey and token pair, read-only; OauthBean exposes it through getWy.
 */
package com.pellalio.singlenoble.modol;

import java.io.Serializable;

public class IMInfoBean implements Serializable {

    private String appkey;
    private String token;

    public String getAppkey() {
        return appkey;
    }

    public String getToken() {
        return token;
    }
}
