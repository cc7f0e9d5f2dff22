package com.meituan.metrics.common;

/**
 * Starts the background exception monitor once: the state change monitor listens to the app's
 * pages, switches, crashes and ANRs, and classifies how the previous process ended.
 */
public final class BgExceptionManager {

    private static final BgExceptionManager INSTANCE = new BgExceptionManager();

    private boolean started;

    private BgExceptionManager() {
    }

    public static BgExceptionManager instance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        StateChangeMonitor monitor = StateChangeMonitor.instance();
        monitor.register();
        monitor.onAppInit();
    }
}
