package com.dianping.monitor.impl;

/**
 * What the host tells the monitor about its environment.
 */
public final class MonitorEnv {
    private MonitorEnv() {
    }

    /**
     * The union id that metrics without their own carry.
     */
    public static void setUnionId(String unionId) {
        MonitorConfig.setUnionId(unionId);
    }
}
