/*
 * Pay reply whose fields are read only through getters. One object carries the fields for both
 * payment routes, and each field stays null unless the reply supplies it.
 */
package com.pellalio.singlenoble.modol;

import com.google.gson.annotations.SerializedName;
import com.pellalio.singlenoble.base.BaseBean;

/**
 * Pay parameters: the WeChat Pay fields, data for Alipay, id for the order.
 */
public class PayBean extends BaseBean {
    private String id;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is held as a string, so no numeric conversion happens while parsing.
     */
    private String timestamp;
    @SerializedName("package")
    private String package_;
    private String sign;
    private String data;

    public String getId() {
        return id;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage_() {
        return package_;
    }

    public String getSign() {
        return sign;
    }

    public String getData() {
        return data;
    }
}
