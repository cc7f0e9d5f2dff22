package com.sankuai.meituan.common.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Looks host names up through the system resolver.
 */
public final class HostResolver {
    private HostResolver() {
    }

    /**
     * The host's addresses as text, in the resolver's order; empty when the name does not resolve.
     */
    public static ArrayList<String> resolve(String host) {
        ArrayList<String> addresses = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                addresses.add(address.getHostAddress());
            }
        } catch (UnknownHostException | SecurityException e) {
            addresses.clear();
        }
        return addresses;
    }
}
