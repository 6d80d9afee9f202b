// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TeamMemberAitHelper {
    public static final String KEY_AIT = "ait";

    /**
     * This stub matches "@" plus the user's display name in the text, whereas the kit reads the
     * message's member push option.
     */
    public static boolean isAitMessage(IMMessage message) {
        return message != null && message.getSessionType() == SessionTypeEnum.Team && message.getContent() != null
                && NimUIKit.getAccount() != null && message.getContent().contains("@" + UserInfoHelper.getUserDisplayName(NimUIKit.getAccount()));
    }

    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> aitMessages) {
        Map<String, Object> ext = recent.getExtension() == null ? new HashMap<>() : recent.getExtension();
        ext.put(KEY_AIT, !aitMessages.isEmpty());
        recent.setExtension(ext);
    }
}
