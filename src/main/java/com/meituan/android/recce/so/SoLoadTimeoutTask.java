/*
 * Runnable that ends the wait when the download is too slow. If the shared flag is unset, it
 * claims it and reports success if a library is already loaded; otherwise it reports a "time_out"
 * failure, which the reporter turns into the bundled fallback.
 */
package com.meituan.android.recce.so;

public final class SoLoadTimeoutTask implements Runnable {
    public final boolean[] finished;
    public final SoLoadReporter reporter;

    public SoLoadTimeoutTask(boolean[] flag, SoLoadReporter reporter) {
        finished = flag;
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        if (!finished[0]) {
            finished[0] = true;
            if (MTRecceSoManager.soLoaded.get()) {
                reporter.onLoadResult(true, MTRecceSoManager.SoType.UnKnown, "");
            } else {
                reporter.onLoadResult(false, null, "time_out");
            }
        }
    }
}
