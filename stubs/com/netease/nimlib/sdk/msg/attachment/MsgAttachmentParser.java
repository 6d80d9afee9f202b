// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): parser of custom attachment JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
