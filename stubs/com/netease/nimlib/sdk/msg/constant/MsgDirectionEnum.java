// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): message direction.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum { Out, In }
