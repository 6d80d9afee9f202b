// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): callback folding the three outcomes into onResult (200 = success).
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    public void onSuccess(T param) { onResult(200, param, null); }

    public void onFailed(int code) { onResult(code, null, null); }

    public void onException(Throwable e) { onResult(1000, null, e); }
}
