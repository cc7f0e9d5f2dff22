package com.dianping.nvlbservice;

/**
 * The load balancer's address refresh.
 */
public interface LbService {

    /**
     * Told after each refresh whether it brought new addresses.
     */
    interface RefreshCallback {
        void onRefreshed(boolean success);
    }
}
