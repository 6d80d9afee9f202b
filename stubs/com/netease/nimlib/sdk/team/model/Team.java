// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): team (group).
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();
}
