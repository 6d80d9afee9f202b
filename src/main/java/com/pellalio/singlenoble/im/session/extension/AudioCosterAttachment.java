/*
 * Holds the parsed CustomMsgBean of an AUDIO_COSTER_MSG message unchanged. parseData stores the
 * bean, and packData returns that same object, which CustomAttachParser.packData then stamps with
 * the type and serializes.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class AudioCosterAttachment extends CustomAttachment {


    private CustomMsgBean customMsgBean;

    public AudioCosterAttachment() {
        super(CustomAttachmentType.AUDIO_COSTER_MSG);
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
