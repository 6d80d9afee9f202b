/*
 * Carries a RECHARGE message's CustomMsgBean as a pass-through. parseData stores the bean, and
 * packData returns the same object for toJson to stamp with the type and serialize.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class RechargeAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public RechargeAttachment() {
        super(CustomAttachmentType.RECHARGE);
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
