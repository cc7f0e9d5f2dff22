package com.hihonor.push.sdk;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The app's host lookup that PlayerUtils.resolveHost runs on its own thread (under the name the
 * minified build gave it): run() resolves the host, a() gives the addresses found so far, null
 * while the lookup has not finished or when it failed.
 */
public final class x implements Runnable {
    public final String hostName;
    private volatile InetAddress[] addresses;

    public x(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public final void run() {
        try {
            addresses = InetAddress.getAllByName(hostName);
        } catch (UnknownHostException | SecurityException e) {
            addresses = null;
        }
    }

    public final InetAddress[] a() {
        return addresses;
    }
}
