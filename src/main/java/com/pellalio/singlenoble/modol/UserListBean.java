/*
 * List reply of user profiles. data starts empty, so an unfilled bean returns an empty list.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class UserListBean extends BaseBean {
    private List<UserBean> data = new ArrayList<>();

    public List<UserBean> getData() {
        return data;
    }
}
