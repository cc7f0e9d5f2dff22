package com.sankuai.meituan.mtlive.core.horn;

/**
 * Horn config MTLive_Latency_GOP_Cache_Config_V2: the latency and GOP cache tuning.
 */
public final class LatencyController extends HornController {
    private static volatile LatencyController instance;

    private LatencyController() {
    }

    /**
     * Made at start from the cached config; later pushes reach realtimeUpdateHornConfig.
     */
    public static synchronized void createInstance(String config) {
        if (instance == null) {
            instance = new LatencyController();
        }
        instance.realtimeUpdateHornConfig(config);
    }

    /**
     * The config in force; before createInstance an empty one.
     */
    public static LatencyController getInstance() {
        if (instance == null) {
            createInstance(null);
        }
        return instance;
    }
}
