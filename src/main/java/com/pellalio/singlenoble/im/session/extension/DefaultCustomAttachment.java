/*
 * Fallback attachment for any type the parser does not know. It keeps only the content string, so
 * on re-serialization every other field is dropped and the type becomes 0.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;

public class DefaultCustomAttachment extends CustomAttachment {


    private String content;

    public DefaultCustomAttachment() {
        // Type 0 is used here, so toJson writes type 0 whatever the received type was.
        super(0);
    }

    @Override
    protected void parseData(CustomMsgBean customMsgBean) {
        this.content = customMsgBean.getContent();

    }

    @Override
    protected CustomMsgBean packData() {
        CustomMsgBean customMsgBean = new CustomMsgBean();
        customMsgBean.setContent(content);
        return customMsgBean;
    }

    public String getContent() {
        return content;
    }
}
