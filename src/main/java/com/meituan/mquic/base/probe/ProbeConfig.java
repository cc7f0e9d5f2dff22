/*
 * Holds probe tuning values in a lazily created singleton: the constructor sets defaults, and load
 * overwrites every field from an experiment JSON object with a fallback per key.
 * ProbeStatusProvider, ProbeRunnable and ProbeResultCombiner read it through getInstance on each
 * use, so values loaded later apply to the next probe or check.
 */
package com.meituan.mquic.base.probe;

import com.dianping.nvnetwork.ABTestJsonObject;

import org.json.JSONObject;

public final class ProbeConfig {
    public JSONObject config;

	/**
	 * Largest allowed UDP loss rate minus TCP loss rate; with 0.4, losses of 0.5 (UDP) and 0.05
	 * (TCP) give 0.45 and fail.
	 */
	public double maxLossDiff;

    public long loopTimeInterval;
	public long taskTimeInterval;
	public long taskTimeout;
	public long storeExpiryTime;

	public int taskCount;

	public boolean enableUdpProbe;
	public boolean enableTunnel;

    public static volatile ProbeConfig instance;
	
	public ProbeConfig() {
		enableUdpProbe = false;
        enableTunnel = false;
        loopTimeInterval = 30000;
        taskTimeout = 700;
        taskCount = 5;
        taskTimeInterval = 5;
        storeExpiryTime = 24 * 60 * 60 * 1000; // ms
        maxLossDiff = 0.4;
        config = new JSONObject();
	}

    public static ProbeConfig getInstance() {
        if (instance == null) {
            synchronized (ProbeConfig.class) {
                if (instance == null) {
                    instance = new ProbeConfig();
                }
            }
        }
        return instance;
    }

    public void load(ABTestJsonObject config) {
        this.config = config;
        enableUdpProbe = this.config.optBoolean("probe.enableUDPProbe",false);
        enableTunnel = this.config.optBoolean("probe.enableTunnel", false);
        loopTimeInterval = this.config.optLong("probe.loopTimeInterval", 30000);
        // These fallbacks differ from the constructor for taskTimeout (750 vs 700) and
        // taskTimeInterval (1 vs 5), so those two values depend on whether load has run.
        taskTimeout = this.config.optLong("probe.taskTimeout",750);
        taskCount = this.config.optInt("probe.taskCount",5);
        taskTimeInterval = this.config.optLong("probe.taskTimeInterval",1);
        storeExpiryTime = this.config.optLong("probe.storeExpiryTime",24 * 60 * 60 * 1000);
        maxLossDiff = this.config.optDouble("probe.maxLossDiff",0.4);
    }
}
