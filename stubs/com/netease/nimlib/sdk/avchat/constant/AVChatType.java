// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): call type.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO(1), VIDEO(2);

    private final int value;

    AVChatType(int value) { this.value = value; }

    public int getValue() { return value; }
}
