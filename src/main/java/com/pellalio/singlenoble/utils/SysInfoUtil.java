/*
 * Asks ActivityManager for only the single front task and checks its base activity's package and
 * its screen count; a null or empty task list gives false.
 */
package com.pellalio.singlenoble.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SysInfoUtil {
    // 本应用的任务栈中已有其它页面（从后台恢复）时返回 true
    public static boolean stackResumed(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) return false;
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        // Example: a base activity from this package with numActivities 2 gives true, while the
        // same task with 1 screen, or a base from another package, gives false.
        return task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())
                && task.numActivities > 1;
    }
}
