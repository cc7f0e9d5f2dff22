package com.meituan.mquic.base.probe;

/**
 * The outcome of one probe task, filled by the native prober: the probe type (1 UDP, 2 TCP), the
 * round-trip time in milliseconds and the share of probes lost.
 */
public class ProbeResult {
    public int probe_type;
    public long rtt;
    public double loss_rate;

    @Override
    public String toString() {
        return "ProbeResult{probe_type=" + probe_type + ", rtt=" + rtt + ", loss_rate=" + loss_rate + "}";
    }
}
