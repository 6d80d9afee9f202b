/*
 * Plus-panel action that lets the user pick an image and sends it as an image message to the
 * current conversation.
 */
package com.pellalio.singlenoble.im.session.action;

import com.pellalio.singlenoble.R;
import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class AlbumAction extends PickImageAction {


    public AlbumAction() {
        super(R.mipmap.icon_add_album, R.string.chat_add_album, true);
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;
        // A chat room container gets a chat room image message. With no container, or any other
        // session type, a normal image message is built using the session type. In both cases the
        // file name is passed as the display name.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(
                    getAccount(),
                    file,
                    file.getName());
        } else {
            // 创建图片消息
            message = MessageBuilder.createImageMessage(
                    getAccount(),
                    getSessionType(),
                    file,
                    file.getName());
        }
        sendMessage(message);
    }
}
