/*
 * Resolves host names for OkHttp either through the HTTP DNS client or through
 * InetAddress.getAllByName, optionally sorts the results with InetAddressComparator, and logs
 * which path was taken and the final list.
 */
package com.sankuai.statictunnel.Tunnel.OkHttpTunnel;

import com.meituan.android.httpdns.MultiHttpDns;
import com.sankuai.statictunnel.LogAndMonitor.TunnelLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public final class TunnelDns implements Dns {

    public final boolean useHttpDns;
    public final MultiHttpDns httpDns;
    public final boolean sortIps;

    public TunnelDns( boolean useHttpDns, MultiHttpDns httpDns, boolean sortIps ) {
        this.useHttpDns = useHttpDns;
        this.httpDns = httpDns;
        this.sortIps = sortIps;
    }

    public List<InetAddress> lookup( String hostname ) throws UnknownHostException {
        try {
            List<InetAddress> ips;
            if (useHttpDns) {
                TunnelLog.logPair("OkClient", "http dns");
                ips = httpDns.lookup(hostname);
            } else {
                TunnelLog.logPair("OkClient", "local dns");
                // Get from local DNS
                ips = Arrays.asList(InetAddress.getAllByName(hostname));
            }

            // Arrays.asList gives a fixed-size list that Collections.sort can still reorder in
            // place; sorting is skipped for null or single-address results.
            if (sortIps && ips != null && ips.size() > 1) {
                // Sort to prefer IPv4
                Collections.sort(ips, new InetAddressComparator());
            }

            TunnelLog.logPair("OkClient", "dns ip list:" + ips);
            return ips;
        } catch (NullPointerException npe) {
            UnknownHostException unknownException =
                    new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);

            unknownException.initCause(npe);
            throw unknownException;
        }
    }

}
