/*
 * Holds the process's application context and a map of per-channel CountDownLatch objects guarded
 * by lock. init stores the context and runs the callback. It then finds or creates the latch for
 * the "ipc_channel" key and releases it, so threads waiting on that latch proceed only after the
 * callback has returned.
 */
package com.android.meituan.multiprocess;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.msi.init.MsiInit$IpcCallback;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class ProcessContext {

    public static Context appContext;
    public static final Object lock = new Object();
    public static final HashMap<String, CountDownLatch> latches = new HashMap<>();

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized void init(Context context, MsiInit$IpcCallback initCallback) {
        synchronized (ProcessContext.class) {
            // A null context leaves any earlier appContext in place.
            if (context != null) {
                appContext = context.getApplicationContext();
            }
            initCallback.onInit();
            String uniqueID = null;
            // uniqueID starts as null, so the key is always "ipc_channel".
            if (TextUtils.isEmpty(uniqueID)) {
                uniqueID = "ipc_channel";
            }
            // one latch per channel, released once initialization is done
            CountDownLatch latch;
            synchronized (lock) {
                HashMap<String, CountDownLatch> map = latches;
                latch = map.get(uniqueID);
                if (latch == null) {
                    latch = new CountDownLatch(1);
                    map.put(uniqueID, latch);
                }
            }
            // Counting down a latch that is already at zero has no effect, so a repeated init does
            // not disturb waiters.
            latch.countDown();
        }
    }
}
