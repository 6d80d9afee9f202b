/*
 * Holds the CustomMsgBean of a LOVE_BOX_SUCCESS message without change. parseData keeps it and
 * packData returns it as-is for serialization, where CustomAttachParser.packData sets the type.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class LoveBoxSucAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public LoveBoxSucAttachment() {
        super(CustomAttachmentType.LOVE_BOX_SUCCESS);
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
