/*
 * Both methods return an empty string for every account, so wherever UIKit shows this text,
 * nothing appears.
 */
package com.pellalio.singlenoble.im.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 在线状态文案：云信未提供好友在线状态时不显示
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return "";
    }

    @Override
    public String getDetailDisplay(String account) {
        return "";
    }
}
