// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): message factory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalStore.Msg;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        Msg m = new Msg(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        Msg m = new Msg(sessionId, type, MsgTypeEnum.image);
        // The attachment keeps only path and display name, whereas the SDK also fills in file
        // size, image width and height, and checksum.
        m.setAttachment(new ImageAttachment(file.getPath(), displayName));
        return m;
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        Msg m = new Msg(sessionId, type, MsgTypeEnum.undef);
        m.time = time;
        return m;
    }
}
