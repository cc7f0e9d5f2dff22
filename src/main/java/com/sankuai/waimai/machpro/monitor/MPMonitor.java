package com.sankuai.waimai.machpro.monitor;

/**
 * The Mach Pro monitor's log tag: the host's monitor adapter files the engine's image draw errors
 * under this class. The reports themselves go through {@link MonitorReporter}.
 */
public final class MPMonitor {

    private MPMonitor() {
    }
}
