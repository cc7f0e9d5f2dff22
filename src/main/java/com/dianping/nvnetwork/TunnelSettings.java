/*
 * Plain mutable holder of tunnel options, limits, the tunnel service and the host list, with no
 * logic.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.shark.SharkTunnelService;

import java.util.List;

public final class TunnelSettings {
    public boolean enabled;
    public boolean debug;
    public int maxSize;
    public int retryLimit;
    public boolean compress;
    public SharkTunnelService sharkService;
    public List<String> hosts;
}
