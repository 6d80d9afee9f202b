/*
 * Plus-panel action that opens the love box details, but only when it is hosted in
 * P2PCustomMsgActivity. In any other activity the click does nothing.
 */
package com.pellalio.singlenoble.im.session.action;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.im.P2PCustomMsgActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class LoveBoxAction extends BaseAction {
    public LoveBoxAction() {
        super(R.mipmap.icon_add_coffer, R.string.chat_add_love_box);
    }

    @Override
    public void onClick() {
        if (getActivity() instanceof P2PCustomMsgActivity) {
            ((P2PCustomMsgActivity) getActivity()).showBoxDetails();
        }
    }
}
