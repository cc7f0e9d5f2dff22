/*
 * Reports a load failure for one bundle by calling onFailure on the stored listener with the
 * bundle name. Wrapping the call as a Runnable lets it be run later as a task.
 */
package com.meituan.android.recce.offline;

import com.meituan.android.recce.offline.loader.ResourceReadyListener;

public final class CallbackRunnable implements Runnable {
    public final ResourceReadyListener loaderCallback;
    public final String bundleName;

    public CallbackRunnable(ResourceReadyListener loaderCallback, String bundleName) {
        this.loaderCallback = loaderCallback;
        this.bundleName = bundleName;
    }

    @Override
    public final void run() {
        this.loaderCallback.onFailure(this.bundleName);
    }
}
