/*
 * Lists the device's DNS server addresses as strings, first from the connectivity service and
 * otherwise from system properties. Every network whose type matches the active network's type
 * contributes its link's DNS servers, and duplicates are kept. When that yields nothing (no
 * context, no service, no active network or no servers), it runs getprop for net.dns1 and net.dns2
 * and collects their output through DnsCollector.
 */
package com.sankuai.sailor.infra.commons.diagnose.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DnsServerFinder {

    public static List<String> getDnsServers2(Context context) throws InterruptedException {
        List<String> dnsServers;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                dnsServers = Collections.emptyList();
            } else {
                NetworkInfo activityNetwork = cm.getActiveNetworkInfo();
                if (activityNetwork == null) {
                    dnsServers = Collections.emptyList();
                } else {
                    int activityNetworkType = activityNetwork.getType();
                    List<String> ret = new ArrayList<>();
                    Network[] allNetworks = cm.getAllNetworks();
                    for (Network network : allNetworks) {
                        NetworkInfo networkInfo = cm.getNetworkInfo(network);
                        // Matching is by network type, not by identity, so two networks of the
                        // active type would both add their servers.
                        if (networkInfo != null && networkInfo.getType() == activityNetworkType) {
                            List<InetAddress> servers = cm.getLinkProperties(network).getDnsServers();
                            for (InetAddress server : servers) {
                                ret.add(server.getHostAddress());
                            }
                        }
                    }
                    dnsServers = ret;
                }
            }
        } else {
            dnsServers = Collections.emptyList();
        }

        if (!dnsServers.isEmpty()) {
            return dnsServers;
        }

        // Fall back to the system properties net.dns1 and net.dns2
        List<String> ret = new ArrayList<>();
        DnsCollector collector = new DnsCollector(ret);
        // i takes only the values 1 and 2, querying net.dns1 and then net.dns2.
        for (int i = 1; i < 3; i++) {
            CommandRunner.run(collector, "getprop", "net.dns" + i);
        }

        return ret;
    }
}
