package com.sankuai.xm.login.manager.heartbeat;

import java.io.Serializable;

/**
 * The connection's heartbeat as last tuned: the interval it settled on and when a beat last got
 * its answer. It is saved to a file between runs, so the next connection starts from it.
 */
public class HeartBeat implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long interval;
    private final long lastSuccessTime;

    public HeartBeat(long interval, long lastSuccessTime) {
        this.interval = interval;
        this.lastSuccessTime = lastSuccessTime;
    }

    public long getInterval() {
        return interval;
    }
}
