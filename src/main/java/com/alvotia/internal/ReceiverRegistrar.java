/*
 * Registers a broadcast receiver with an optional handler thread. On API level 33 and above
 * registration goes through f.a; older versions use the four-argument Context method with no
 * permission string.
 */
package com.alvotia.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.widget.f;

public final class ReceiverRegistrar {
    public static final Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler) {
        if (Build.VERSION.SDK_INT >= 33) {
            return f.a(context, broadcastReceiver, intentFilter, handler);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler);
    }

    /**
     * With a null receiver, registration returns the current sticky intent matching the filter, or
     * null, without registering anything.
     */
    public static Intent registerReceiver(Context context, IntentFilter intentFilter) {
        return registerReceiver(context, null, intentFilter, null);
    }
}
