/*
 * Presets the toolbar options to show a navigate button using the app's left-back icon.
 */
package com.pellalio.singlenoble.im;

import com.pellalio.singlenoble.R;
import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class CustomNimToolBarOptions extends ToolBarOptions {

    public CustomNimToolBarOptions(){
        navigateId = R.mipmap.icon_left_back;
        isNeedNavigate = true;
    }
}
