// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): robot message attachment.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class RobotAttachment implements MsgAttachment, java.io.Serializable {
    private final boolean robotSend;

    public RobotAttachment(boolean robotSend) { this.robotSend = robotSend; }

    public boolean isRobotSend() { return robotSend; }

    public String toJson(boolean send) { return "{\"robotSend\":" + robotSend + "}"; }
}
