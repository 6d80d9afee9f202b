/*
 * On a successful box-open request, shows a toast, switches the love-box view on in the chat
 * activity and closes the dialog.
 */
package com.pellalio.singlenoble.utils;

import android.app.Dialog;
import android.content.Context;

import com.pellalio.singlenoble.base.BaseBean;
import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;

class LoveBoxOpenCallback extends DataCallback<BaseBean> {
    final DialogUtils outer;
    final Context context;
    final Dialog dialog;

    LoveBoxOpenCallback(DialogUtils outer, Context context, Context activity, Dialog dialog) {
        super(context);
        this.outer = outer;
        // Holds the activity argument, not the context given to the base class. onSuccess casts it
        // to P2PCustomMsgActivity without a check.
        this.context = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        ToastUtil.getInstance().showSuccessToast("宝箱开启成功");
        ((P2PCustomMsgActivity) context).showLoveBoxVisibility(true);
        dialog.dismiss();
    }
}
