/*
 * Turns on the notification light for the given channel.
 */
package androidx.compose.material3.internal;

import android.app.NotificationChannel;

public final class m0 {
    public static void d(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }
}
