/*
 * Zip function applied once both probes of a round finish. It stores each result in the provider's
 * cache and compares their loss rates against maxLossDiff. When a monitor is present, it reports
 * the verdict, the task count and the UDP round-trip time.
 */
package com.meituan.mquic.base.probe;

import com.facebook.react.uimanager.events.g;

import dianping.com.nvlinker.NVLinker;

public final class ProbeResultCombiner implements rx.functions.Func2<ProbeResult, ProbeResult, Void> {
    public final ProbeRunnable probeRunnable;

    public ProbeResultCombiner(ProbeRunnable probeRunnable) {
        this.probeRunnable = probeRunnable;
    }

    @Override
    public Void call(ProbeResult result1, ProbeResult result2) {
        g.m("ProbeStatusProvider", "startProbe result1: " + result1 + "startProbe result2: " + result2);
        ProbeStatusProvider.saveResult(probeRunnable.provider, result1);
        ProbeStatusProvider.saveResult(probeRunnable.provider, result2);
        boolean isUNTv2Ok = result2.loss_rate - result1.loss_rate <= ProbeConfig.getInstance().maxLossDiff;
        if(NVLinker.getMonitor() != null) {
            NVLinker.getMonitor().pv4(0,
                    "udp_reachable_rate",
                    0,
                    1,
                    isUNTv2Ok ? 200 : -200,
                    ProbeConfig.getInstance().taskCount,
                    0,
                    (int) result2.rtt,
                    "",
                    "");
        }
        return null;
    }
}
