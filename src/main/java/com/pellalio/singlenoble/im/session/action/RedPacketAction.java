/*
 * Plus-panel action that opens SendRedPacketActivity for the current peer, passing the account as
 * the "userId" extra.
 */
package com.pellalio.singlenoble.im.session.action;

import android.content.Intent;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.activity.SendRedPacketActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class RedPacketAction extends BaseAction {
    private static final int CREATE_GROUP_RED_PACKET = 51;
    private static final int CREATE_SINGLE_RED_PACKET = 0x0a;

    public RedPacketAction() {
        super(R.mipmap.icon_add_wallet, R.string.chat_add_redpacket);
    }

    @Override
    public void onClick() {
        // The request code comes from the base class's makeRequestCode applied to 51 rather than
        // from 51 itself, and SendRedPacketActivity is launched for a result with that code.
        int requestCode = makeRequestCode(CREATE_GROUP_RED_PACKET);
        getActivity().startActivityForResult(new Intent(getActivity(), SendRedPacketActivity.class)
                        .putExtra("userId",getAccount()),
                requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
