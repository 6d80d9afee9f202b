/*
 * Base class for the app's custom IM attachments; it keeps the numeric type and leaves the payload
 * to subclasses. fromJson passes a non-null bean to parseData, and toJson takes the subclass's
 * packData result and gives it to CustomAttachParser.packData along with this type.
 */
package com.pellalio.singlenoble.im.session.extension;

import com.pellalio.singlenoble.modol.CustomMsgBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(CustomMsgBean customMsgBean) {
        if (customMsgBean != null) {
            parseData(customMsgBean);
        }
    }

    /**
     * The boolean argument is not used; the same JSON is produced either way.
     */
    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(CustomMsgBean customMsgBean);

    protected abstract CustomMsgBean packData();

    public int getType() {
        return type;
    }
}
