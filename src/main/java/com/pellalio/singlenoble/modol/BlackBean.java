package com.pellalio.singlenoble.modol;

/**
 * Blacklist entry; user may be null.
 */
public class BlackBean {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }
}
