/*
 * Starts one HandlerThread named "cips-storage" when the class loads and exposes a Handler on its
 * looper; posted work runs there, in order.
 */
package com.meituan.android.cipstorage;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread that writes storage changes.
 */
public final class StorageTasks {
    public static final Handler worker;

    static {
        HandlerThread thread = new HandlerThread("cips-storage");
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    private StorageTasks() {
    }
}
