/*
 * Keeps a SEND_LOVE_BOX message's CustomMsgBean untouched. parseData stores it, packData returns
 * it for toJson, and MsgViewHolderLoveBox reads the box details from it.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class LoveBoxAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public LoveBoxAttachment() {
        super(CustomAttachmentType.SEND_LOVE_BOX);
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
