/*
 * On a received broadcast, deletes the stored time_offset and starts a new sync. A null context is
 * ignored, and nothing is cleared in that case.
 */
package com.meituan.android.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.cipstorage.CipStorage;

public class TimeChangeReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        CipStorage.getInstance(context, 2, "mtplatform_sntpclock").remove("time_offset");
        SntpClock.sync(context);
    }
}
