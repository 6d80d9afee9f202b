// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class EasyProgressDialog extends ProgressDialog {
    public EasyProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
