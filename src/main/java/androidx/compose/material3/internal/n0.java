/*
 * Creates a new notification channel whose id and name are both the text default, with the fixed
 * importance value 4.
 */
package androidx.compose.material3.internal;

import android.app.NotificationChannel;

public final class n0 {
    public static NotificationChannel b() {
        return new NotificationChannel("default", "default", 4);
    }
}
