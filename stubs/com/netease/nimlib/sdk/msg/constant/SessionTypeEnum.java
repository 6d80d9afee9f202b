// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, SUPER_TEAM, ChatRoom;

    public int getValue() { return ordinal(); }

    public static SessionTypeEnum typeOfValue(int value) { return value >= 0 && value < values().length ? values()[value] : P2P; }
}
