/*
 * Registers a broadcast receiver for the given context, logging the context's class name and the
 * filter's first action, then picks the registration call by platform level.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.compose.material3.w5;

import com.android.meituan.multiprocess.TunnelLogger;

public final class ReceiverUtils {
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null) {
            return;
        }
        // filter.getAction(0) requires the filter to hold at least one action; a null context
        // returns before this line, but a null filter does not.
        TunnelLogger.logRawTagged("EventCenter", context.getClass().getName() + "   registerReceiver=" + filter.getAction(0));
        // From API 33 (Tiramisu) registration goes through w5.f; older levels use the plain
        // two-argument Context.registerReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            w5.f(context, receiver, filter);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
