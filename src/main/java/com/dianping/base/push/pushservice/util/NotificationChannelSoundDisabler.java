/*
 * Silences the given notification channel by setting both its sound URI and its audio attributes
 * to null.
 */
package com.dianping.base.push.pushservice.util;

import android.app.NotificationChannel;

public final class NotificationChannelSoundDisabler {
    public static void disableSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
}
