package com.sankuai.meituan.mtlive.core.horn;

/**
 * Horn config MTLive_Aemon_Player_Config: the Aemon player.
 */
public final class AemonPlayController extends HornController {
    private static volatile AemonPlayController instance;

    private AemonPlayController() {
    }

    /**
     * Made at start from the cached config; later pushes reach realtimeUpdateHornConfig.
     */
    public static synchronized void createInstance(String config) {
        if (instance == null) {
            instance = new AemonPlayController();
        }
        instance.realtimeUpdateHornConfig(config);
    }

    /**
     * The config in force; before createInstance an empty one.
     */
    public static AemonPlayController getInstance() {
        if (instance == null) {
            createInstance(null);
        }
        return instance;
    }
}
