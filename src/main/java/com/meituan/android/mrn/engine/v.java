package com.meituan.android.mrn.engine;

import com.meituan.android.recce.offline.RecceOfflineManager2;
import com.meituan.android.recce.offline.ResourceReadyCallback;

/**
 * Timeout task of a pending offline fetch: fails the callback unless a result already came, the
 * shared flag making sure only one of them is delivered.
 */
public final class v implements Runnable {
    public final boolean[] replied;
    public final ResourceReadyCallback callback;
    public final int type;

    public v(boolean[] replied, ResourceReadyCallback callback, int type) {
        this.replied = replied;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        RecceOfflineManager2.notifyFailed(replied, callback, "recce_get_resource_timeout");
    }
}
