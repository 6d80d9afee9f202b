// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): message attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
