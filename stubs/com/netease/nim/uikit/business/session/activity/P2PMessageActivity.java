// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

// The kit's own chat screen, opened by NimUIKit.startP2PSession/startTeamSession.
public class P2PMessageActivity extends BaseMessageActivity {
    public static void start(Context context, String account, SessionTypeEnum type, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra("account", account).putExtra("type", type)
                .putExtra("customization", customization).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns 0, so no layout is set and the fragment fills android.R.id.content; the kit's screen
     * inflates its own layout.
     */
    @Override
    protected int getContentViewId() { return 0; }

    @Override
    protected void initToolBar() {
        setTitle(UserInfoHelper.getUserTitleName(sessionId, (SessionTypeEnum) getIntent().getSerializableExtra("type")));
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(android.R.id.content);
        return fragment;
    }
}
