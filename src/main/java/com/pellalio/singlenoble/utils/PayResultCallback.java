/*
 * Handles the final payment step. On success it hands the pay bean and channel to the caller's
 * callback and then closes both dialogs; on error it closes only the loading dialog.
 */
package com.pellalio.singlenoble.utils;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.modol.PayBean;

class PayResultCallback extends DataCallback<PayBean> {
    final PayCallback outer;

    PayResultCallback(PayCallback payCallback) {
        super();
        outer = payCallback;
    }

    @Override
    public void onErrors(String s) {
        super.onErrors(s);
        outer.loading.dismiss();
    }

    @Override
    public void onSuccess(PayBean payBean) {
        outer.callback.callBack(payBean, outer.channel);
        outer.loading.dismiss();
        outer.dialog.dismiss();
    }
}
