package com.pellalio.singlenoble.im.session.extension;

/**
 * Values of the JSON type field. 0 is taken by DefaultCustomAttachment, and 1, 111, 222 and 333
 * have no case in CustomAttachParser.
 */
public interface CustomAttachmentType {


    //*********************** 自定义消息类型 ****************************//
    int TEXT = 1; //文本消息
    int GIFT = 2; //礼物消息
    int RECHARGE = 3; //充值消息
    int SHUTDOWN_LINK = 4; //挂断语音聊天消息
    int AUDIO_COSTER_MSG = 5; //用户拨打电话消息 提醒
    int AUDIO_INCOME_MSG = 6; //用户接电话消息 提醒
    int RED_PACKET = 7;//红包消息
    int SEND_LOVE_BOX = 8;//告白金额收集宝箱
    int LOVE_BOX_SUCCESS = 9;//告白成功表情宝箱
    int LOVE_BOX_FAIL = 10;//告白失败表情宝箱
    int LOVE_BOX_ACTIVE = 11;//成为恋人表情宝箱
    int OpenedRedPacket = 111;//自定义红包消息打开后
    int SnapChat=222;//自定义红包焚烧消息
    int Sticker=333;//贴图


}
