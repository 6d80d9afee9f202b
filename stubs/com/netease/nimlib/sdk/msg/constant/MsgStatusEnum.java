// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): message status.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum { draft, sending, success, fail, read, unread }
