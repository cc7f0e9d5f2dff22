package com.sankuai.xm.monitor;

import com.sankuai.xm.im.IMClient;

/**
 * The IM SDK's monitor: the environment of the IM client that its reports describe.
 */
public final class MonitorManager2 {
    private static final MonitorManager2 INSTANCE = new MonitorManager2();

    private MonitorManager2() {
    }

    public static MonitorManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * The IM client's environment, or null before the client is opened.
     */
    public AppEnvInfo getEnvInfo() {
        IMClient client = IMClient.getInstance();
        if (client.getContext() == null) {
            return null;
        }
        return new AppEnvInfo(client.getUid());
    }
}
