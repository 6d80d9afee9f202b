/*
 * Keeps the application context of the context it receives and checks runtime permissions through
 * ContextCompat.
 */
package com.pellalio.singlenoble.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsUtil {
    private final Context context;

    public PermissionsUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    // 缺少其中任一权限时返回 true
    public boolean lacksPermissions(String... permissions) {
        for (String p : permissions) {
            // Stops at the first denied permission. An empty argument list returns false.
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_DENIED) return true;
        }
        return false;
    }
}
