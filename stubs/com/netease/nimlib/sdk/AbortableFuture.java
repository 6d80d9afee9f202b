// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): async call that can be aborted.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
