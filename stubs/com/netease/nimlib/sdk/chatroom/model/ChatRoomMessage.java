// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): chat-room message.
package com.netease.nimlib.sdk.chatroom.model;

public interface ChatRoomMessage extends com.netease.nimlib.sdk.msg.model.IMMessage {
}
