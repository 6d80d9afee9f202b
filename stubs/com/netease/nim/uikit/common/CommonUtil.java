// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class CommonUtil {
    public static boolean isTagSet(RecentContact recent, long tag) { return (recent.getTag() & tag) == tag; }

    public static void addTag(RecentContact recent, long tag) { recent.setTag(recent.getTag() | tag); }

    public static void removeTag(RecentContact recent, long tag) { recent.setTag(recent.getTag() & ~tag); }
}
