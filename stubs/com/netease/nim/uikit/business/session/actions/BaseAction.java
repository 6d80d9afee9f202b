// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

// One entry of the "+" panel. Request codes carry the action's index so results come back to it.
public abstract class BaseAction implements Serializable {
    private final int iconResId, titleId;
    private transient Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() { return iconResId; }

    public int getTitleId() { return titleId; }

    public Activity getActivity() { return container.activity; }

    public String getAccount() { return container.account; }

    public SessionTypeEnum getSessionType() { return container.sessionType; }

    public Container getContainer() { return container; }

    public void setContainer(Container container) { this.container = container; }

    public void setIndex(int index) { this.index = index; }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) { container.proxy.sendMessage(message); }

    protected int makeRequestCode(int requestCode) { return ((index + 1) << 8) + (requestCode & 0xff); }
}
