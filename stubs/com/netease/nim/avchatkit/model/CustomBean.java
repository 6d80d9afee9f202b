// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain, no RTC or microphone.
package com.netease.nim.avchatkit.model;

public class CustomBean {
    private int type;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
