/*
 * Stores a LOVE_BOX_FAIL message's CustomMsgBean as received. parseData saves the bean and
 * packData returns that same instance, so the bean goes out unchanged except for the type the
 * parser writes.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class LoveBoxFailAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public LoveBoxFailAttachment() {
        super(CustomAttachmentType.LOVE_BOX_FAIL);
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
