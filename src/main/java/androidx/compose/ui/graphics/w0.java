/*
 * Registers a broadcast receiver for an intent filter through the context, passing the flags to
 * the platform call unchanged.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class w0 {
    public static void b(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }
}
