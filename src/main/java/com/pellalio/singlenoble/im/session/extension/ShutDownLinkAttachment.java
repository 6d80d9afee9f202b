/*
 * Holds a SHUTDOWN_LINK message's CustomMsgBean as received. parseData saves the bean and packData
 * returns the same instance, so serialization writes its fields back with the type set by the
 * parser.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class ShutDownLinkAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public ShutDownLinkAttachment() {
        super(CustomAttachmentType.SHUTDOWN_LINK);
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
