/*
 * Carries a GIFT message as the raw CustomMsgBean. parseData stores it, packData returns the same
 * object for toJson, and MsgViewHolderGift reads its ex data through getCustomMsgBean.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class GiftAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public GiftAttachment() {
        super(CustomAttachmentType.GIFT);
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
