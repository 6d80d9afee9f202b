/*
 * Wraps an AUDIO_INCOME_MSG custom message by keeping its whole CustomMsgBean. parseData stores
 * the bean, and packData returns the same instance, so toJson writes back every field the bean
 * holds.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class AudioIncomeAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public AudioIncomeAttachment() {
        super(CustomAttachmentType.AUDIO_INCOME_MSG);
    }

    @Override
    protected void parseData(CustomMsgBean customMsgBean) {


        this.customMsgBean = customMsgBean;
    }

    @Override
    protected CustomMsgBean packData() {
        return customMsgBean;
    }

    public CustomMsgBean getCustomMsgBean() {
        return customMsgBean;
    }
}
