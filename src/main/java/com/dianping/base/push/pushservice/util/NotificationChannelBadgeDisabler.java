/*
 * Turns off the app icon badge for the given notification channel, which must be non-null.
 */
package com.dianping.base.push.pushservice.util;

import android.app.NotificationChannel;

public final class NotificationChannelBadgeDisabler {
    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }
}
