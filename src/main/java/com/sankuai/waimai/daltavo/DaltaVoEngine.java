package com.sankuai.waimai.daltavo;

import com.sankuai.waimai.daltavo.monitor.DaltaVoMonitor;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.monitor.MonitorAdapter;

/**
 * The DaltaVo engine as the app sees it: one instance over the engine's global config.
 */
public final class DaltaVoEngine {
    private static final DaltaVoEngine INSTANCE = new DaltaVoEngine();

    private DaltaVoEngine() {
    }

    public static DaltaVoEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The monitor the app set on the engine at start, or null while none is set or the one set
     * takes no outside metrics.
     */
    public DaltaVoMonitor getMonitor() {
        MonitorAdapter adapter = MPGlobalConfig.getInstance().getMonitorAdapter();
        return adapter instanceof DaltaVoMonitor ? (DaltaVoMonitor) adapter : null;
    }
}
