/*
 * Stands in for androidx.core.content.ContextCompat (core, an AAR no registry serves): the Context
 * calls of the current platform.
 */
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.util.concurrent.Executor;

public class ContextCompat {
    public static final int RECEIVER_VISIBLE_TO_INSTANT_APPS = Context.RECEIVER_VISIBLE_TO_INSTANT_APPS;
    public static final int RECEIVER_EXPORTED = Context.RECEIVER_EXPORTED;
    public static final int RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED;

    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
            int flags) {
        // Passes the flags straight through; the library's ContextCompat first throws
        // IllegalArgumentException unless exactly one of RECEIVER_EXPORTED and
        // RECEIVER_NOT_EXPORTED is set.
        return context.registerReceiver(receiver, filter, flags);
    }

    /** Registers with the permission that senders must hold and the handler that receives. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler, int flags) {
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
