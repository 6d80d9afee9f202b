/*
 * Reply listing wallet entries, each with a type code, an amount string, a remark and a creation
 * time.
 */
package com.pellalio.singlenoble.modol;

import com.pellalio.singlenoble.base.BaseBean;

import java.util.List;

/**
 * Wallet records; types 2, 4, 6, 9, 10, 12 and 16 are debits.
 */
public class WalletRecordBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String amount;
        private String remark;
        /**
         * Read as received; this class converts no units.
         */
        private long created_at;

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreated_at() {
            return created_at;
        }
    }
}
