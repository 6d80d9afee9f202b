/*
 * Field names match the reply keys so that a name-based mapper such as Gson can fill them. Callers
 * get read-only getters.
 */
package com.pellalio.singlenoble.base;

// 微信 access_token 与 userinfo 接口的返回
public class AuthInfoBean extends BaseBean {
    private String access_token;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;
    private int sex;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String toString() {
        // Leaves out access_token and headimgurl, so the printed form carries no token.
        return "AuthInfoBean{openid=" + openid + ", nickname=" + nickname + ", unionid=" + unionid + ", sex=" + sex + "}";
    }
}
