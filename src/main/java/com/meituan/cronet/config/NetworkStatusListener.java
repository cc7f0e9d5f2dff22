/*
 * Passes each network status change from the monitor to NetworkStatusManagerAdaptor as its integer
 * value, but only while CronetEnabler reports Cronet enabled. Any Throwable, including one from a
 * null status, is swallowed, so nothing is thrown back to the monitor.
 */
package com.meituan.cronet.config;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.NetStatusListener;
import com.meituan.cronet.CronetEnabler;

import org.chromium.meituan.net.meituan.NetworkStatusManagerAdaptor;

public final class NetworkStatusListener implements NetStatusListener {
    @Override
    public final void onStatusChanged(NetMonitorStatus netMonitorStatus) {
        try {
            if (CronetEnabler.isEnabled())  {
                NetworkStatusManagerAdaptor.setNetworkStatus(netMonitorStatus.getValue());
            }
        } catch (Throwable th){
            // network status sync is best effort
        }
    }
}
