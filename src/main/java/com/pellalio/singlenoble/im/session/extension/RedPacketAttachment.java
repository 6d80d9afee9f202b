/*
 * Keeps a RED_PACKET message's CustomMsgBean whole. parseData stores it, packData returns it for
 * toJson, and MsgViewHolderRedPacket reads the red packet id and text from its ex data.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class RedPacketAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RED_PACKET);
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
