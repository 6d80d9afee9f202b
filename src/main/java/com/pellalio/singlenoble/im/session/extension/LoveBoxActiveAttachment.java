/*
 * Holds a LOVE_BOX_ACTIVE message's CustomMsgBean as received. parseData stores the bean and
 * packData returns it unchanged, so serialization writes the same fields back with the type set.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class LoveBoxActiveAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public LoveBoxActiveAttachment() {
        super(CustomAttachmentType.LOVE_BOX_ACTIVE);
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
