/*
 * After a gift request succeeds, writes the balance returned by the server into the cached user,
 * persists it, shows a success toast and closes the gift dialog.
 */
package com.pellalio.singlenoble.utils;

import android.app.Dialog;
import android.content.Context;

import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.modol.DefaultStringBean;

class GiftBalanceCallback extends DataCallback<DefaultStringBean> {
    final DialogUtils outer;
    final Dialog dialog;

    GiftBalanceCallback(DialogUtils outer, Context context, Dialog dialog) {
        super(context);
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(DefaultStringBean defaultStringBean) {
        // The balance is set before updateUserInfo so the stored copy already carries the new
        // value.
        UserConfig.getUserBean().getUser().setBalance(defaultStringBean.getData());
        UserConfig.updateUserInfo(UserConfig.getUserBean());

        ToastUtil.getInstance().showSuccessToast("赠送成功");
        dialog.dismiss();
    }
}
