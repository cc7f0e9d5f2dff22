package androidx.compose.material3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class w5 {
    /**
     * Registers the receiver as exported, as it was before Android 13 asked for the flag.
     */
    public static void f(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
