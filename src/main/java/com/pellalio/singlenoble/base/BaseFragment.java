/*
 * Base fragment that creates its presenter in onAttach through the subclass's initPresenter and
 * sends BaseView toasts through ToastUtil. Its helpers post work to a Handler and drop it if the
 * fragment is no longer added by the time it runs. It also holds an optional
 * BaseActivity.ChildClicLisnter, set through setChildClicLisnter.
 */
package com.pellalio.singlenoble.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.pellalio.singlenoble.http.DataBean;
import com.pellalio.singlenoble.utils.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment<P extends BasePresenter> extends BaseShareFragment implements BaseView, View.OnClickListener {

    @Override
    public void showToast(@NotNull Object message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    @Override
    public void showWarmToast(@NotNull Object message) {
        ToastUtil.getInstance().showWarmToast(message);
    }

    @Override
    public void getCodeSucceess(@NotNull DataBean data) {

    }

    @Override
    public void requestFailed() {

    }

    public BaseActivity.ChildClicLisnter childClicLisnter;

    @Override
    protected abstract int layoutId();

    protected P presenter;

    public P getPresenter() {
        return presenter;
    }

    protected abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach, before onCreate, and built again on each re-attach, replacing the
        // previous presenter.
        presenter = initPresenter();
    }

    public void showDialog(Dialog dialog){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    @NotNull
    @Override
    public Context getViewContext() {
        return mContext;
    }

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void showSuccessToast(@NonNull Object message) {
        ToastUtil.getInstance().showSuccessToast(message);
    }

    public void setChildClicLisnter(BaseActivity.ChildClicLisnter childClicLisnter) {
        this.childClicLisnter = childClicLisnter;
    }

    /**
     * Each call creates a new Handler on the calling thread's looper. The isAdded check runs when
     * the message is handled, not when it is posted, so a fragment removed in between skips the
     * work.
     */
    public void postRunnable(final Runnable runnable) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    //防止不断点击退出时，执行runonui后更新ui导致报错
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * Same as postRunnable but runs after l milliseconds; l is unboxed, so a null value throws.
     */
    protected void postDelayed(final Runnable runnable, Long l) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    //防止不断点击退出时，执行runonui后更新ui导致报错
                    return;
                }
                runnable.run();
            }
        }, l);
    }
}
