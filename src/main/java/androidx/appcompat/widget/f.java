package androidx.appcompat.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class f {
    /**
     * Registers the receiver, exported and without a broadcast permission, on the handler.
     */
    public static Intent a(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        return context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
    }
}
