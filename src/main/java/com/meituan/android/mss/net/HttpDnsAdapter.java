/*
 * Adapts an httpdns DnsServiceBase to OkHttp's Dns interface, so an OkHttp client resolves every
 * host name by forwarding it unchanged to that service.
 */
package com.meituan.android.mss.net;

import com.meituan.android.httpdns.DnsServiceBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class HttpDnsAdapter implements Dns {
    public final DnsServiceBase httpDns;

    public HttpDnsAdapter(DnsServiceBase httpDns) {
        this.httpDns = httpDns;
    }

    @Override
    public final List<InetAddress> lookup(String host) throws UnknownHostException {
        return httpDns.lookup(host);
    }
}
