// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): event observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
