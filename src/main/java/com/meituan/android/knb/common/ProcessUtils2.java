/*
 * Reports whether this app is in the background by scanning the running processes for a foreground
 * one whose package list holds the app's own package name.
 */
package com.meituan.android.knb.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ProcessUtils2 {
    /**
     * 判断当前app是否在后台
     *
     * @param context 上下文
     * @return true or false
     */
    public static boolean isAppInBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();

            // Any foreground process that lists the package means the app is in the foreground; if
            // none does, including when the list is empty, the answer is true.
            for (ActivityManager.RunningAppProcessInfo task : tasks) {
                if (task.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue;
                }
                String[] activityNames = task.pkgList;
                for (String activityName : activityNames) {
                    if (activityName.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a null process list, is reported as not in the background.
            KnbLog.e("knb_common", "ProcessUtils", "isBackground error", e);
            return false;
        }
    }
}
