package com.sankuai.meituan.mtlive.core.horn;

/**
 * Horn config MTLive_Player_Audio_Config: the audio report.
 */
public final class AudioController extends HornController {
    private static volatile AudioController instance;

    private AudioController() {
    }

    /**
     * Made at start from the cached config; later pushes reach realtimeUpdateHornConfig.
     */
    public static synchronized void createInstance(String config) {
        if (instance == null) {
            instance = new AudioController();
        }
        instance.realtimeUpdateHornConfig(config);
    }

    /**
     * The config in force; before createInstance an empty one.
     */
    public static AudioController getInstance() {
        if (instance == null) {
            createInstance(null);
        }
        return instance;
    }
}
