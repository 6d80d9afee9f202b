// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): call record outcome.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState { Success, Missed, Rejected, Canceled }
