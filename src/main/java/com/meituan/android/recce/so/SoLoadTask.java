/*
 * Runnable posted after a successful download. If the timeout has not already claimed the shared
 * flag, it claims the flag and reports one of three outcomes: a library loaded earlier, a
 * successful dynamic load, or a failure.
 */
package com.meituan.android.recce.so;

import com.meituan.android.loader.DynLoader;

public final class SoLoadTask implements Runnable {
    public final boolean[] finished;
    public final SoLoadReporter reporter;

    public SoLoadTask(boolean[] flag, SoLoadReporter reporter) {
        finished = flag;
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        // Whichever of this task and the timeout task runs first sets the flag; the other then
        // does nothing.
        if (!finished[0]) {
            finished[0] = true;
            if (MTRecceSoManager.soLoaded.get()) {
                reporter.onLoadResult(true, MTRecceSoManager.SoType.UnKnown, "");
            } else if (DynLoader.load("wasai_platform_dyn")) {
                reporter.onLoadResult(true, MTRecceSoManager.SoType.Remote, "");
            } else {
                reporter.onLoadResult(false, null, "dynSoLoadFail");
            }
        }
    }
}
