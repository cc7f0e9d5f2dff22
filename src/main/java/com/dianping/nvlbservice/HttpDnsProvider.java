/*
 * Contract for supplying server addresses for each tunnel type, with a listener for boolean state
 * changes.
 */
package com.dianping.nvlbservice;

import java.util.ArrayList;

public interface HttpDnsProvider {
    interface StateListener {
        void onStateChanged(boolean state);
    }

    ArrayList<ServerAddress> getTunnels(TunnelType type);
}
