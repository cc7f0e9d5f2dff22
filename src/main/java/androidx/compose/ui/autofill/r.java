package androidx.compose.ui.autofill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class r {
    /**
     * Registers a receiver for broadcasts that come from other apps.
     */
    public static void b(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Registers a receiver for the app's own broadcasts.
     */
    public static void c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
