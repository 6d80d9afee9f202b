// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): result of an async call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
