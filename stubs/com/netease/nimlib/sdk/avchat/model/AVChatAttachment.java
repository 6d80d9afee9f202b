// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): call record attachment.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment, java.io.Serializable {
    private final AVChatType type;
    private final AVChatRecordState state;
    private final int duration;

    public AVChatAttachment(AVChatType type, AVChatRecordState state, int duration) { this.type = type; this.state = state; this.duration = duration; }

    public AVChatType getType() { return type; }

    public AVChatRecordState getState() { return state; }

    public int getDuration() { return duration; }

    public String toJson(boolean send) { return "{\"type\":" + type.getValue() + ",\"state\":\"" + state + "\",\"duration\":" + duration + "}"; }
}
