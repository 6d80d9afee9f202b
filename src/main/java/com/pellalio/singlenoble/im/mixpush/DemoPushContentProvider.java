/*
 * Builds a new map for each message with two string-valued entries, sessionID and sessionType. The
 * receiving side reads them to open the matching session.
 */
package com.pellalio.singlenoble.im.mixpush;

import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义推送：文案用默认，payload带上会话信息，点击推送时由WelcomeActivity打开对应会话
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        // 单聊对方的会话ID是发送者账号
        payload.put("sessionID", message.getSessionType() == SessionTypeEnum.P2P ? message.getFromAccount() : message.getSessionId());
        // Stored as text, for example the P2P type's numeric value as a string, so the reader has
        // to parse it back.
        payload.put("sessionType", String.valueOf(message.getSessionType().getValue()));
        return payload;
    }
}
