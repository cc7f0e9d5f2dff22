package com.dianping.nvlbservice;

import java.util.HashMap;

/**
 * The load balancer's address lookups.
 */
public interface LoadBalanceService {

    /**
     * Gets the addresses of several hosts at once: host name to its list of IPs, empty when the
     * lookup failed.
     */
    interface Callback {
        void onResult(HashMap result);
    }
}
