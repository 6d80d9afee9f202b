/*
 * Once the love-box request succeeds, closes the current dialog and opens the payment dialog. When
 * that dialog reports a pay bean and a channel, the chat activity hides the love box and starts
 * payment.
 */
package com.pellalio.singlenoble.utils;

import android.app.Dialog;
import android.content.Context;

import com.pellalio.singlenoble.base.BaseBean;
import com.pellalio.singlenoble.http.DataCallback;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;

class LoveBoxPayCallback extends DataCallback<BaseBean> {
    final DialogUtils outer;
    final Dialog dialog;
    final Context context;
    final String userId;

    LoveBoxPayCallback(DialogUtils outer, Context context, Dialog dialog, Context activity, String userBeanId) {
        super(context);
        this.outer = outer;
        this.dialog = dialog;
        this.context = activity;
        this.userId = userBeanId;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        dialog.dismiss();
        outer.showLoveBoxPayDialog(context, userId, (payBean, channel) -> {
            // "wx" passes the signed order fields to payWechat, and "zfb" passes the order string
            // from getData to payAlipay. Any other channel only hides the box. A context that is
            // not the chat activity only shows a warning toast.
            if (context instanceof P2PCustomMsgActivity) {
                P2PCustomMsgActivity ctx = (P2PCustomMsgActivity) context;
                ctx.showLoveBoxVisibility(false);
                switch (channel) {
                    case "wx":
                        ctx.payWechat(payBean.getAppid(), payBean.getPartnerid(), payBean.getPrepayid(), payBean.getNoncestr(), payBean.getTimestamp(), payBean.getPackage_(), payBean.getSign());
                        break;
                    case "zfb":
                        ctx.payAlipay(payBean.getData());
                        break;
                }
            } else {
                ToastUtil.getInstance().showWarmToast("支付信息未知");
            }
        });
    }
}
