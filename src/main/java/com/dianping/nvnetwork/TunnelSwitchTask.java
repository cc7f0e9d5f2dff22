/*
 * Applies one tunnel state change. It sets the shared close flag in DelaySwitchHelper, logs
 * whether this task is still the pending one, then notifies every listener in list order.
 */
package com.dianping.nvnetwork;

import com.android.meituan.multiprocess.TunnelLogger;

import java.util.ArrayList;

public final class TunnelSwitchTask implements Runnable {
    public final boolean closeTunnel;
    public final ArrayList listeners;

    public TunnelSwitchTask(ArrayList listeners, boolean closeTunnel) {
        this.closeTunnel = closeTunnel;
        this.listeners = listeners;
    }

    @Override
    public final void run() {
        // The flag is written before the listeners run, so a listener calling isCloseTunnel sees
        // the new state.
        DelaySwitchHelper.closeTunnelFlag = closeTunnel;
        String tag = DelaySwitchHelper.TAG;
        StringBuilder builder = new StringBuilder();
        builder.append("tunnelSwitchChanges.run closeTunnel=");
        builder.append(closeTunnel);
        builder.append(", currentTask=");
        builder.append(DelaySwitchHelper.pendingTask == this);
        TunnelLogger.logTagged(tag, builder.toString());
        // Each element is cast to NVConfig.TunnelSwitchListener; any other type throws
        // ClassCastException and stops the remaining listeners.
        for (int i = 0; i < listeners.size(); i++) {
            ((NVConfig.TunnelSwitchListener) listeners.get(i)).onTunnelSwitchChanged(closeTunnel);
        }
    }
}
