/*
 * Init callback for the awaited load: once the dynamic loader has initialised, it starts the
 * download with a DynDownloadCallback. That callback shares the timeout task, the finished flag
 * and the reporter, so a finished download races the timeout.
 */
package com.meituan.android.recce.so;

import com.meituan.android.loader.DynInitCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;

public final class SoInitFinishListener implements DynInitCallback {
    public final SoLoadTimeoutTask timeoutTask;
    public final boolean[] finished;
    public final SoLoadReporter reporter;
    public final DynParams downloadConfig;

    public SoInitFinishListener(SoLoadTimeoutTask timeoutTask, boolean[] finished, SoLoadReporter reporter, DynParams downloadConfig) {
        this.timeoutTask = timeoutTask;
        this.finished = finished;
        this.reporter = reporter;
        this.downloadConfig = downloadConfig;
    }

    @Override
    public final void onInitFinish() {
        DynLoader.toggleDownload(new DynDownloadCallback(timeoutTask, finished, reporter), downloadConfig, true);
    }
}
