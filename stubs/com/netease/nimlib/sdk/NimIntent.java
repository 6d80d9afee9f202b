// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): intent extras.
package com.netease.nimlib.sdk;

public final class NimIntent {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
