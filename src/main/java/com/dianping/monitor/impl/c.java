package com.dianping.monitor.impl;

/**
 * Short-named step of the monitor that the map foundation's MapStatistics.getPageId falls back to.
 */
public final class c {
    private c() {
    }

    /**
     * No file shows which page id the monitor keeps, so this throws.
     */
    public static int f() {
        throw new IllegalStateException("monitor.impl.c.f: no file shows the monitor's page id");
    }
}
