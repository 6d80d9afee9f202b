/*
 * Reply listing accounts, each an account number and holder name read through getters. The list
 * stays null unless the reply supplies data.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * Bound Alipay accounts.
 */
public class ZfbListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String account_number;
        private String username;

        public String getAccount_number() {
            return account_number;
        }

        public String getUsername() {
            return username;
        }
    }
}
