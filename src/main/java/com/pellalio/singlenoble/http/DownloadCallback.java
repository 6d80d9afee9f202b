/*
 * Serves as an RxJava observer for download requests and passes each ResponseBody to the
 * subclass's onSuccess. The context constructor also builds a loading dialog, and cancelling that
 * dialog disposes the subscription captured in onSubscribe. onError reports the message through
 * the onErrors hook and a toast, then runs onComplete. onComplete disposes the subscription,
 * dismisses the dialog and calls the onAfter hook. onBefore shows the dialog and rebuilds it from
 * the stored context once onComplete has cleared it.
 */
package com.pellalio.singlenoble.http;

import android.app.Dialog;
import android.content.Context;

import com.pellalio.singlenoble.utils.DialogUtils;
import com.pellalio.singlenoble.utils.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public abstract class DownloadCallback implements Observer<ResponseBody> {
    private Disposable disposable;
    private Context context;
    private Dialog loadingDialog;

    public DownloadCallback() {

    }

    public DownloadCallback(Context context) {
        this.context = context;
        loadingDialog = DialogUtils.getInstance().loadingDialog(context);
        // Cancelling the dialog, for example with the back key, disposes the subscription so the
        // download stops instead of running on unseen.
        loadingDialog.setOnCancelListener(dialog -> {
            unsubscribe();
        });
    }

    /**
     * 下载请求返回的结果
     *
     * @param value
     */
    public abstract void onSuccess(ResponseBody value);

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
        // onComplete is also reached from onError, so both the success path and the failure path
        // dispose the subscription and dismiss the dialog here.
        unsubscribe();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next onBefore build a fresh dialog from the stored
            // context.
            loadingDialog = null;
        }
        onAfter();
    }


    /**
     * 请求开始
     *
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(ResponseBody value) {
        onSuccess(value);
    }

    /**
     * 请求失败
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        onErrors(e.getMessage());
        // With a network reported, the toast shows the exception's own message; otherwise it shows
        // a fixed no-network text.
        if (NetUtils.isNetworkAvailable()) {
            ToastUtil.getInstance().showWarmToast(e.getMessage());
        } else {
            ToastUtil.getInstance().showWarmToast("当前网络不可用");
        }
        // Routing failure through onComplete means the dialog is dismissed and onAfter still runs
        // when the request fails.
        onComplete();
    }

    public void onErrors(String error) {

    }

    public void onBefore() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
        } else {
            // An instance made with the no-argument constructor has no context, so onBefore shows
            // nothing.
            if (context != null) {
                loadingDialog = DialogUtils.getInstance().loadingDialog(context);
                loadingDialog.setOnCancelListener(dialog -> {
                    unsubscribe();
                });
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
            }
        }
    }

    public void onAfter() {

    }

    /**
     * 取消请求
     */
    private void unsubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
