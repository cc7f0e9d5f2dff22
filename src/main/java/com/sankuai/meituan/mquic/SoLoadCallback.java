/*
 * Records the library load result in MQuicManager and reports it with the time elapsed since
 * startTime.
 */
package com.sankuai.meituan.mquic;

import com.dianping.nvtunnelkit.ext.Analytics;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.meituan.mquic.base.probe.ProbeStatusProvider;

import dianping.com.nvlinker.NVLinker;

public final class SoLoadCallback {
    public final long startTime;

    public SoLoadCallback(long time) {
        startTime = time;
    }

    public final void onLoadFailed(int status) {
        // The status is negated, so a failure with status 3 is stored and reported as -3; the
        // loaded flag is left as it was.
        MQuicManager.soLoadStatus.set(-status);
        long end = NetUtils.elapsedRealtimeMillis();
        Analytics.getInstance().pv4(0, "mquic_load", 0, 5, -status, 10, 10,
                (int) (end - startTime), "", "", 100);
    }

    public final void onLoadSuccess(int status) {
        RiskIdentityUtils.logQuic("MQuicManager", "load so success");
        // Setting this flag lets MQuicManager's guarded calls proceed, before the probe status
        // provider is initialized below.
        MQuicManager.sQuicLoadedOk.set(true);
        MQuicManager.soLoadStatus.set(status);
        long end = NetUtils.elapsedRealtimeMillis();
        Analytics.getInstance().pv4(0, "mquic_load", 0, 5, status, 10, 10,
                (int) (end - startTime), "", "", 100);

        ProbeStatusProvider.getInstance(NVLinker.getContext()).init();
    }
}
