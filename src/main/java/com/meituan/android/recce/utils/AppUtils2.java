/*
 * Answers questions about the running app: whether it counts as in the background, whether another
 * package sits on top of its task, a full-window screenshot, the primary ABI width and the
 * debuggable flag. Every method is static and keeps no Context. isInBackgroundTask falls back to
 * isBackground. A missing system service or a failed process query counts as background and is not
 * thrown.
 */
package com.meituan.android.recce.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 * App级别的工具类，注意Context的使用，禁止持有Context对象。
 */
public final class AppUtils2 {

    /**
     * 当前进程是否在后台
     *
     * @param context Context
     * @return true 在后台；否则，false 在前台。
     */
    public static boolean isBackground(Context context) {
        // A null context answers false, which means foreground. A missing ActivityManager or
        // KeyguardManager below answers true.
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }

        KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        // getRunningAppProcesses can throw on some devices. Any throwable leaves the list null,
        // which then counts as background.
        try {
            appProcesses = activityManager.getRunningAppProcesses();
        } catch (Throwable ignore) {
        }
        if (keyguardManager == null || appProcesses == null) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // An entry matches only when its process name equals the package name, so only the
            // main process is checked. If no entry matches, the loop ends and the method returns
            // false.
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                final int importance = appProcess.importance;
                boolean isBackground = importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean isLockScreen = keyguardManager.inKeyguardRestrictedInputMode();
                // A locked screen counts as background even when importance is FOREGROUND or
                // VISIBLE. For example, importance SERVICE gives true whether or not the screen is
                // locked.
                return isBackground || isLockScreen;
            }
        }
        return false;
    }

    public static boolean isInBackgroundTask(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return true;
            }
            try {
                // getAppTasks lists this app's own tasks, and only the first task's top activity
                // is inspected. An exception anywhere here falls through to isBackground.
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                if (appTasks != null && appTasks.size() > 0) {
                    ActivityManager.AppTask topTask = appTasks.get(0);
                    if (topTask != null) {
                        ActivityManager.RecentTaskInfo taskInfo = topTask.getTaskInfo();
                        if (taskInfo != null && taskInfo.topActivity != null) {
                            String topPackName = taskInfo.topActivity.getPackageName();
                            // If another package's activity is on top of this app's task, the app
                            // counts as backgrounded without checking process importance.
                            if (!TextUtils.equals(topPackName, context.getPackageName())) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        return isBackground(context);
    }


    public static Bitmap captureScreenshot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            // Returns a 1x1 ALPHA_8 placeholder instead of null, so callers always get a usable
            // bitmap.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        View rootView = activity.getWindow().getDecorView();
        // Uses the decor view's current size, so this must run after layout. A width or height of
        // 0 makes Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        return bitmap;
    }

    public static boolean is64BitAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        // Only the primary ABI matters. "arm64-v8a" gives true, while a first entry of
        // "armeabi-v7a" gives false even if a 64-bit ABI follows.
        return (abis != null && abis.length > 0) && abis[0].contains("64");
    }

    public static boolean isDebuggable(Context context) {
        try {
            Context appContext = context;
            // A null context throws inside the try, and the catch turns it into false.
            boolean debuggable = (appContext.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return debuggable;
        } catch (Exception e) {
            return false;
        }
    }

}
