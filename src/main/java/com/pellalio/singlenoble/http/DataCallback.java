/*
 * Base RxJava Observer for server calls that ties a request to a loading dialog. The dialog is
 * built from the Context, shown by onBefore, and dismissed when a result, an error or completion
 * arrives. Cancelling the dialog disposes the subscription stored in onSubscribe. Subclasses
 * implement onSuccess and may override onErrors, which runs before the error toast.
 */
package com.pellalio.singlenoble.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pellalio.singlenoble.base.BaseBean;
import com.pellalio.singlenoble.utils.DialogUtils;
import com.pellalio.singlenoble.utils.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DataCallback<T extends BaseBean> implements Observer<T> {

    private Dialog loadingDialog;

    private Disposable disposable;

    private Context context;
    /**
     * With a null Context no dialog is built, and with the no-argument constructor no dialog
     * exists either, so both paths only deliver results.
     */
    public DataCallback(Context context) {
        this.context = context;
        if (context != null) {
            loadingDialog = DialogUtils.getInstance().loadingDialog(context);
            loadingDialog.setOnCancelListener(di -> unsubscribe());
        }
    }
    /**
     * Casts without checking, so any non-null Context given to this class must be an Activity. The
     * result keeps show and dismiss away from a finishing or destroyed Activity.
     */
    private boolean isValidContext()
    {
        return !((Activity)context).isDestroyed() && !((Activity)context).isFinishing();
    }
    public DataCallback() {
    }

    @Override
    public void onComplete() {
        // Disposes the subscription only when no dialog is showing. A showing dialog is dismissed
        // instead.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (isValidContext())
                loadingDialog.dismiss();
        } else
            unsubscribe();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T bean) {
        if (loadingDialog != null && loadingDialog.isShowing())
            if (isValidContext())
                loadingDialog.dismiss();
        onSuccess(bean);
    }

    @Override
    public void onError(Throwable e) {
        // onErrors runs first. The toast then shows e.getMessage() when the network is available,
        // or a fixed offline warning otherwise.
        onErrors(e.getMessage());
        if (NetUtils.isNetworkAvailable())
            ToastUtil.getInstance().showWarmToast(e.getMessage());
        else
            ToastUtil.getInstance().showWarmToast("当前网络不可用");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (isValidContext())
                loadingDialog.dismiss();
        } else
            unsubscribe();
    }

    /**
     * Not called by the other methods here, so package code must call it to show the dialog. The
     * else branch runs when the dialog is null or already showing and builds and shows a fresh
     * one.
     */
    void onBefore() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (isValidContext()) {
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
            }
        }else if (context != null) {
            loadingDialog = DialogUtils.getInstance().loadingDialog(context);
            loadingDialog.setOnCancelListener(di -> unsubscribe());
            if (isValidContext()) {
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
            }
        }
    }
    public  void onErrors(String msg){

    }

    /**
     * Does nothing before onSubscribe has stored a Disposable, or once that Disposable is already
     * disposed.
     */
    private void unsubscribe() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    public abstract void onSuccess(T t);

}
