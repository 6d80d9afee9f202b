// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain, no RTC or microphone.
package com.netease.nim.avchatkit.model;

public abstract class ITeamDataProvider {
    public abstract String getDisplayNameWithoutMe(String teamId, String account);
    public abstract String getTeamMemberDisplayName(String teamId, String account);
}
