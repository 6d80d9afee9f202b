/*
 * Bundles a token string, a UserBean and an IMInfoBean named wy.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.io.Serializable;

public class OauthBean extends BaseBean implements Serializable {

    private String token;
    private UserBean user;
    private IMInfoBean wy;

    /**
     * A null wy yields a new empty IMInfoBean that is not stored, so each call returns a different
     * object and changes to it are lost. getUser behaves the same way.
     */
    public IMInfoBean getWy() {
        return wy == null ? new IMInfoBean() : wy;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user == null ? new UserBean() : user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

}
