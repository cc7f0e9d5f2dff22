/*
 * Runnable that delivers a ready result at most once. Its boolean[] can be shared with other
 * runnables such as OnceTimeoutCallback. Whichever runnable finds slot 0 false first sets it and
 * calls its callback. Any later success or timeout run against the same array is then dropped.
 */
package com.meituan.android.recce.offline;

import android.os.Handler;

public final class OnceResourceReadyTask implements Runnable {
    public final boolean[] calledFlag;
    public final ResourceReadyCallback callback;
    public final String bundleName;
    public final String version;
    public final ResourceReadyCallback.RecceOfflineSource source;

    public OnceResourceReadyTask(boolean[] calledFlag, ResourceReadyCallback resourceReadyCallback, String bundleName, String version, ResourceReadyCallback.RecceOfflineSource recceOfflineSource) {
        this.calledFlag = calledFlag;
        this.callback = resourceReadyCallback;
        this.bundleName = bundleName;
        this.version = version;
        this.source = recceOfflineSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Handler handler = RecceOfflineManager2.mainHandler;
        boolean[] flag = this.calledFlag;
        if (!flag[0]) {
            // The flag is set before onReady is called, so a callback that triggers another run of
            // this array does not report twice.
            flag[0] = true;
            this.callback.onReady(this.bundleName, this.version, this.source);
        }
    }
}
