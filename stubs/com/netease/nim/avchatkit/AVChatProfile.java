// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain, no RTC or microphone.
package com.netease.nim.avchatkit;

public class AVChatProfile {
    private static final AVChatProfile instance = new AVChatProfile();
    private boolean avChatting;

    public static AVChatProfile getInstance() { return instance; }
    public boolean isAVChatting() { return avChatting; }
    public void setAVChatting(boolean chatting) { avChatting = chatting; }
}
