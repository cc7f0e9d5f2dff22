package com.sankuai.meituan.mtlive.core.horn;

/**
 * Horn config MTLIVE_PLAY_CONTROL: the player's control switches (reports of the local IP, the so load time and the compact log).
 */
public final class PlayController extends HornController {
    private static volatile PlayController instance;

    private PlayController() {
    }

    /**
     * Made at start from the cached config; later pushes reach realtimeUpdateHornConfig.
     */
    public static synchronized void createInstance(String config) {
        if (instance == null) {
            instance = new PlayController();
        }
        instance.realtimeUpdateHornConfig(config);
    }

    /**
     * The config in force; before createInstance an empty one.
     */
    public static PlayController getInstance() {
        if (instance == null) {
            createInstance(null);
        }
        return instance;
    }

    public boolean needReportLocalIp() {
        return optBoolean("need_report_local_ip", false);
    }

    public boolean isNeedReportSoLoadTime() {
        return optBoolean("need_report_so_load_time", false);
    }

    /**
     * Whether the player's logs go out in the compact form (see LiveLogUtils.reportLog).
     */
    public boolean isLogReportEnabled() {
        return optBoolean("enable_log_report", false);
    }
}
