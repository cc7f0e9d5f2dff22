package com.meituan.android.httpdns;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Looks hosts up through the DNS server, with its cached answers first and the system's resolver
 * as the fallback. Each lookup's event goes to the listener.
 */
public abstract class DnsServiceBase {
    public final DnsEnvironment environment;
    public final DnsResolver dnsResolver;
    public final HttpDnsCore httpDnsCore;
    public final AnalyticsHelper analyticsHelper;
    public final IDnsListener listener;

    public DnsServiceBase(DnsEnvironment environment, DnsResolver dnsResolver, HttpDnsCore httpDnsCore, AnalyticsHelper analyticsHelper, IDnsListener listener) {
        this.environment = environment == null ? DnsEnvironment.DEFAULT : environment;
        this.dnsResolver = dnsResolver;
        this.httpDnsCore = httpDnsCore;
        this.analyticsHelper = analyticsHelper;
        this.listener = listener;
    }

    /**
     * The server's addresses for a host, IPv6 first when the config prefers it; an empty list when
     * the module is off for the host or the server has no answer.
     */
    public List<String> fetchIps(@NonNull String host, DnsEvent event) {
        List<String> ips = new ArrayList<>();
        DnsConfig config = DnsConfig.getInstance();
        if (!config.isEnabled() || config.isInBlackList(host)) {
            return ips;
        }
        DnsRecord record = httpDnsCore.cacheManager.getRecord(host);
        if (record == null) {
            record = httpDnsCore.resolve(host, true, HttpDnsCore.currentNetworkType(), event);
            if (record != null) {
                httpDnsCore.cacheManager.saveRecord(host, httpDnsCore.cacheManager.buildKey(host), record);
            }
        }
        if (record != null) {
            List<String> first = config.isIpv6Priority() ? record.getIpv6() : record.getIpv4();
            List<String> second = config.isIpv6Priority() ? record.getIpv4() : record.getIpv6();
            if (first != null) {
                ips.addAll(first);
            }
            if (second != null) {
                ips.addAll(second);
            }
        }
        return ips;
    }

    public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
        DnsEvent event = DnsEvent.begin(host);
        try {
            List<InetAddress> addresses = new ArrayList<>();
            for (String ip : fetchIps(host, event)) {
                try {
                    // A numeric address is parsed, not looked up.
                    addresses.add(InetAddress.getByName(ip));
                } catch (UnknownHostException ignored) {
                }
            }
            if (!addresses.isEmpty()) {
                return addresses;
            }
            return DnsResolver.resolveAll(host);
        } finally {
            onDnsEvent(event);
        }
    }

    /**
     * Each host with the server's addresses for it; hosts without an answer are left out.
     */
    public HashMap fetchAll(List hosts) {
        HashMap<String, List<String>> result = new HashMap<>();
        if (hosts == null) {
            return result;
        }
        for (Object item : hosts) {
            String host = String.valueOf(item);
            List<String> ips = fetchIps(host, null);
            if (!ips.isEmpty()) {
                result.put(host, ips);
            }
        }
        return result;
    }

    /**
     * The batch requests waiting on the core have been answered.
     */
    public void afterFetch() {
        httpDnsCore.multiFetchRequests.clear();
    }

    public void onDnsEvent(DnsEvent event) {
        if (event != null && listener != null) {
            listener.onDnsEvent(event);
        }
    }
}
