/*
 * Turns the JSON of an incoming custom IM message into one of the CustomAttachment subclasses, and
 * serializes beans on the way out. parse reads the JSON once into a CustomMsgBean, picks a
 * subclass by the bean's type field and hands the bean to it through fromJson. packData is the
 * reverse step that every attachment's toJson reaches: it writes the attachment's type into the
 * bean and turns the bean into a JSON string with fastjson.
 */
package com.pellalio.singlenoble.im.session.extension;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pellalio.singlenoble.modol.CustomMsgBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        Log.e("3333333333333",json);
        CustomAttachment attachment = null;
        try {
            CustomMsgBean customMsgBean = JSON.parseObject(json, CustomMsgBean.class);
            // Type 1 (TEXT), 111, 222 and 333 have no case here, so like any unknown number they
            // fall to DefaultCustomAttachment; for example, type 7 gives a RedPacketAttachment.
            switch (customMsgBean.getType()) {
                case CustomAttachmentType.GIFT:
                    attachment = new GiftAttachment();
                    break;
                case CustomAttachmentType.RECHARGE:
                    attachment = new RechargeAttachment();
                    break;
                case CustomAttachmentType.SHUTDOWN_LINK:
                    attachment = new ShutDownLinkAttachment();
                    break;
                case CustomAttachmentType.AUDIO_COSTER_MSG:
                    attachment = new AudioCosterAttachment();
                    break;
                case CustomAttachmentType.AUDIO_INCOME_MSG:
                    attachment = new AudioIncomeAttachment();
                    break;
                case CustomAttachmentType.RED_PACKET:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.SEND_LOVE_BOX:
                    attachment = new LoveBoxAttachment();
                    break;
                case CustomAttachmentType.LOVE_BOX_SUCCESS:
                    attachment = new LoveBoxSucAttachment();
                    break;
                case CustomAttachmentType.LOVE_BOX_FAIL:
                    attachment = new LoveBoxFailAttachment();
                    break;
                case CustomAttachmentType.LOVE_BOX_ACTIVE:
                    attachment = new LoveBoxActiveAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // The subclass is filled from the bean that was already parsed, so the JSON is read
            // only once.
            attachment.fromJson(customMsgBean);
        } catch (Exception e) {

        }

        // If parsing or fromJson throws, the catch is empty and whatever attachment was assigned
        // up to that point is returned, which is null when parseObject or getType failed.
        return attachment;
    }

    /**
     * setType changes the bean passed in; for the pass-through attachments that is the stored bean
     * itself, so its type field is overwritten with the attachment's own type before
     * serialization.
     */
    public static String packData(int type, CustomMsgBean data) {
        data.setType(type);
        return JSON.toJSONString(data);
    }
}
