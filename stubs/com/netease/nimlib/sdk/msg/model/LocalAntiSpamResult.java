// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): local anti-spam verdict (0 pass, 1 replace, 2 block, 3 flag).
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) { this.operator = operator; this.content = content; }

    public int getOperator() { return operator; }

    public String getContent() { return content; }
}
