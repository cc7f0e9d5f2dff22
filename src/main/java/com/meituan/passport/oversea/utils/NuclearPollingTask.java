/*
 * Runnable that picks its action by type. Type 0 calls LoginRouter.finishLastActivity. Any other
 * value logs the nuclear polling call with the polling manager's elapsed time and asks
 * K3PreheatManager for a refresh, logging any failure rather than throwing.
 */
package com.meituan.passport.oversea.utils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.util.AppUtils2;
import com.sankuai.sailor.homepage.k3.net.K3PreheatManager;
import com.sankuai.sailor.homepage.k3.preheat.NuclearPollingManager;
import com.sankuai.sailor.homepage.k3.utils.DelayedAction;

public final class NuclearPollingTask implements Runnable {
    public final int type;

    public NuclearPollingTask(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LoginRouter.finishLastActivity();
                return;
            default:
                // Elapsed time is logged as 0 when no polling action exists yet.
                DelayedAction delayedAction = NuclearPollingManager.pollingManager;
                TunnelLogger.logRawTagged("NuclearPollingManager",
                        "nuclearPollingCall " + (delayedAction != null ? delayedAction.getElapsed() : 0));
                try {
                    K3PreheatManager.getInstance().requestNuclearRefresh(new AppUtils2(0));
                } catch (Exception e) {
                    TunnelLogger.logFormattedWithDefaultTag("NuclearPollingManager", e);
                }
                return;
        }
    }
}
