/*
 * Reads whether the app may post notifications and opens the system screen where the user can
 * change that; a null context gives false or opens nothing.
 */
package com.sankuai.sailor.baseadapter.commons.system;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 通知权限：查询是否开启，跳转系统设置页
 */
public final class NotificationSettingsUtils {

    private NotificationSettingsUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as notifications being off.
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页，系统不支持时退回应用详情页
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Starting an activity from a context that is not an Activity needs a new task, or the
        // platform refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
