/*
 * Plus-panel action whose click opens the shared gift dialog, passing the current activity and the
 * peer account held by the action.
 */
package com.pellalio.singlenoble.im.session.action;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.utils.DialogUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class GiftAction extends BaseAction {

    public GiftAction() {
        super(R.mipmap.icon_add_gift, R.string.chat_add_gift);
    }


    @Override
    public void onClick() {
        DialogUtils.getInstance().showGiftDialog(getActivity(), getAccount(), null);
    }
}
