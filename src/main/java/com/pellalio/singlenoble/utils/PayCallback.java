/*
 * Handles the first step of a two-request payment: the order request returns a PayBean whose id is
 * then paid through the chosen channel. PayResultCallback reads this object's loading dialog,
 * channel, callback and pay dialog.
 */
package com.pellalio.singlenoble.utils;

import android.app.Dialog;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.RetrofitHelper;
import com.pellalio.singlenoble.http.RxJavaHelper;
import com.pellalio.singlenoble.modol.PayBean;

class PayCallback extends DataCallback<PayBean> {
    final DialogUtils outer;
    final Dialog loading;
    final String channel;
    final DialogUtils.PayCallBack callback;
    final Dialog dialog;

    PayCallback(DialogUtils outer, Dialog loading, String channel, DialogUtils.PayCallBack callback, Dialog dialog) {
        super();
        this.outer = outer;
        this.loading = loading;
        this.channel = channel;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onErrors(String s) {
        super.onErrors(s);
        // Only the loading dialog closes on failure, and the pay dialog stays open.
        loading.dismiss();
    }

    @Override
    public void onSuccess(PayBean payBean) {
        // The loading dialog is not dismissed here. It stays up until the second request reports
        // back.
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance()
                        .getApiHelper()
                        .pay(payBean.getId(), channel), new PayResultCallback(PayCallback.this));
    }
}
