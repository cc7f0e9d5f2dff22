/*
 * Keeps the latest network quality values the engine sends, and logs an event only when the risk
 * level changes. The engine reaches it only after getInstance() has run once, because the
 * constructor is where it registers itself as the listener.
 */
package com.meituan.cronet.nqe;

import com.meituan.cronet.report.CronetReporter;

import org.chromium.meituan.net.meituan.MTRequestMetricsReportAdaptor;

/**
 * The network quality estimate of the engine: made on first use, it takes the engine's updates
 * and reports each change of the quality risk.
 */
public final class NqeManager implements MTRequestMetricsReportAdaptor.NQEListener {
    private static volatile NqeManager instance;

    /**
     * Starts at -1, so the first risk update that differs from -1 is always logged.
     */
    private volatile int nqeRisk = -1;
    private volatile int rtt;
    private volatile int downKbps;
    private volatile int radioType;

    private NqeManager() {
        MTRequestMetricsReportAdaptor.setNQEListener(this);
    }

    public static NqeManager getInstance() {
        // Double-checked locking on a volatile field: the constructor, and with it the listener
        // registration, runs once per process.
        if (instance == null) {
            synchronized (NqeManager.class) {
                if (instance == null) {
                    instance = new NqeManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void nqeStatusUpdate(int risk) {
        // A repeated risk value is dropped; only a change produces a log event.
        if (risk != nqeRisk) {
            nqeRisk = risk;
            // The event carries the rtt, throughput and radio type stored by the most recent
            // nqeInfoUpdate call, or 0 if none has come yet.
            CronetReporter.logCronetEvent("nqe_status_update", risk, rtt, downKbps, radioType);
        }
    }

    @Override
    public void nqeInfoUpdate(int rtt, int downKbps, int radioType) {
        this.rtt = rtt;
        this.downKbps = downKbps;
        this.radioType = radioType;
    }
}
