/*
 * Public fields with no logic; callers fill and read them directly, and gender is an int.
 */
package com.pellalio.singlenoble.base;

// 微信授权得到的用户信息
public class ShareUserInfo {
    public String token;
    public String externalUid;
    public String externalName;
    public String avatar;
    public String other;
    public String openid;
    public int gender;
}
