/*
 * Refreshes the IP sets of a batch of hosts through one multi-host HttpDNS fetch and reports
 * changes that matter. run passes the manager's MultiHttpDns the host list and a callback. The
 * callback stores each host's non-empty result in the shared HttpDnsStorage singleton and compares
 * it with the set stored before. The manager's IpListChangeListener is called only when no earlier
 * set existed or the new set drops at least one old IP.
 */
package com.dianping.nvlbservice;

import android.text.TextUtils;

import com.dianping.nvnetwork.cluster.IpListChangeListener;
import com.meituan.android.httpdns.MultiHttpDns;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class HttpDnsIpUpdateTask implements Runnable {
    public final LbManager manager;
    public final List<String> hosts;

    public HttpDnsIpUpdateTask(LbManager manager, List<String> hosts) {
        this.manager = manager;
        this.hosts = hosts;
    }

    @Override
    public final void run() {
        MultiHttpDns multiHttpDns = this.manager.multiHttpDns;
        LoadBalanceService.Callback callback = new LoadBalanceService.Callback() {
            @Override
            public final void onResult(HashMap result) {
                if (result.isEmpty()) {
                    NvlbUtils.logWarn("LBManagerService", "NVIPStrategy HttpDNS request fail, hosts:" + HttpDnsIpUpdateTask.this.hosts + ", info: result is empty");
                    return;
                }
                NvlbUtils.logWarn("LBManagerService", "NVIPStrategy HttpDNS request success, hosts:" + HttpDnsIpUpdateTask.this.hosts + ", ips:" + result);
                // Hosts that are missing from the result, or that map to an empty list, are
                // skipped and keep their stored IPs.
                for (String host : HttpDnsIpUpdateTask.this.hosts) {
                    // This is read before saveIps below, so ips holds the previous set, or null if
                    // none was stored yet.
                    HashSet<String> ips = HttpDnsStorage.getInstance().getIps(host);
                    List<String> newList = (List) result.get(host);
                    if (newList != null && !newList.isEmpty()) {
                        HashSet<String> httpDnsIps = new HashSet(newList);
                        // The save happens before the checks, so a host with an empty name still
                        // gets its IPs stored.
                        HttpDnsStorage.getInstance().saveIps(host, new HashSet(httpDnsIps));
                        // 新IP列表未包含全部旧IP时才回调通知
                        HashSet<String> _httpDnsIps = new HashSet(httpDnsIps);
                        LbManager lbManager = HttpDnsIpUpdateTask.this.manager;
                        if (TextUtils.isEmpty(host) || _httpDnsIps.isEmpty()) {
                            NvlbUtils.logWarn("LBManagerService", "handleHttpDNSIPListChangeForHost (no need handle): " + host + ", " + ips + " => " +_httpDnsIps);
                        } else if (ips == null || !_httpDnsIps.containsAll(ips)) {
                            NvlbUtils.logWarn("LBManagerService", "handleHttpDNSIPListChangeForHost: " + host + ", " + ips + " => " +_httpDnsIps);
                            IpListChangeListener listener = lbManager.ipListChangeListener;
                            if (listener != null) {
                                listener.onIpListChanged(host, ips, _httpDnsIps);
                            }
                        } else {
                            NvlbUtils.logWarn("LBManagerService", "handleHttpDNSIPListChangeForHost (no need handle): " + host + ", " + ips + " => " +_httpDnsIps);
                        }
                    }
                }
            }
        };
        multiHttpDns.fetchMulti(this.hosts, callback);
    }
}
