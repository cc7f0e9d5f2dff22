package com.dianping.nvtunnelkit.ext;

import java.net.SocketAddress;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tunnels' shared pool state: the addresses whose connections wait for their first ping to
 * finish before they enter the pool. A ping callback removes an address once that ping is done.
 */
public final class TunnelPoolState {
    private static final Set<SocketAddress> WAIT_FIRST_PING_TO_ENTER_POOL_IPS =
            Collections.newSetFromMap(new ConcurrentHashMap<SocketAddress, Boolean>());

    private TunnelPoolState() {
    }

    public static Set<SocketAddress> getWaitFirstPingToEnterPoolIps() {
        return WAIT_FIRST_PING_TO_ENTER_POOL_IPS;
    }
}
