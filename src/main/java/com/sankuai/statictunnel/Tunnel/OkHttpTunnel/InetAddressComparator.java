package com.sankuai.statictunnel.Tunnel.OkHttpTunnel;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

/**
 * Puts IPv4 addresses before the others; the sort is stable, so each group keeps the resolver's
 * order.
 */
public final class InetAddressComparator implements Comparator<InetAddress> {

    @Override
    public int compare(InetAddress a, InetAddress b) {
        boolean aV4 = a instanceof Inet4Address;
        boolean bV4 = b instanceof Inet4Address;
        if (aV4 == bV4) {
            return 0;
        }
        return aV4 ? -1 : 1;
    }
}
