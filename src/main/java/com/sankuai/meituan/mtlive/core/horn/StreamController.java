package com.sankuai.meituan.mtlive.core.horn;

/**
 * Horn config MTLive_Player_Stream_Control_Config: the pull stream control.
 */
public final class StreamController extends HornController {
    private static volatile StreamController instance;

    private StreamController() {
    }

    /**
     * Made at start from the cached config; later pushes reach realtimeUpdateHornConfig.
     */
    public static synchronized void createInstance(String config) {
        if (instance == null) {
            instance = new StreamController();
        }
        instance.realtimeUpdateHornConfig(config);
    }

    /**
     * The config in force; before createInstance an empty one.
     */
    public static StreamController getInstance() {
        if (instance == null) {
            createInstance(null);
        }
        return instance;
    }
}
