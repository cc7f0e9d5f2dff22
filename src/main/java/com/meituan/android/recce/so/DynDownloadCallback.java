/*
 * Download listener for the dynamic library: on success it cancels the pending timeout task and
 * posts a load task that shares the same finished flag and reporter.
 */
package com.meituan.android.recce.so;

import android.os.Handler;

import com.meituan.android.loader.DynDownloadListener;

public final class DynDownloadCallback implements DynDownloadListener {
    public final SoLoadTimeoutTask timeoutTask;
    public final boolean[] finished;
    public final SoLoadReporter reporter;

    public DynDownloadCallback(SoLoadTimeoutTask timeoutTask, boolean[] finished, SoLoadReporter result) {
        this.timeoutTask = timeoutTask;
        this.finished = finished;
        this.reporter = result;
    }

    @Override
    public final void onDynDownloadSuccess() {
        Handler handler = MTRecceSoManager.handler;
        // The timeout is cancelled first, so once the download succeeds the load task is what
        // reports.
        handler.removeCallbacks(this.timeoutTask);
        handler.post(new SoLoadTask(finished, reporter));
    }
}
