// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): chat-room message factory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.LocalStore.Msg;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.io.File;

public class ChatRoomMessageBuilder {
    static class Room extends Msg implements ChatRoomMessage {
        Room(String roomId) { super(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.image); }
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        Room m = new Room(roomId);
        // Only the file path and display name are kept, whereas the SDK also records file size,
        // image dimensions and checksum.
        m.setAttachment(new ImageAttachment(file.getPath(), displayName));
        return m;
    }
}
