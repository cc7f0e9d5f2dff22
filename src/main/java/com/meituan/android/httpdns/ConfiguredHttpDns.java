/*
 * An HttpDnsCore that registers itself with NetworkStateReceiver when constructed, and can reload
 * its environmentInfo field from the HttpDnsEnvironment singleton when MultiHttpDns.refreshNetwork
 * asks.
 */
package com.meituan.android.httpdns;

import com.dianping.nvnetwork.tnold.zip.hpack.RemoteConfigStore;

public final class ConfiguredHttpDns extends HttpDnsCore {
    public ConfiguredHttpDns(DnsEnvironment dnsEnvironment, NetState netState, DnsCacheManager dnsCacheManager, RemoteConfigStore remoteConfigStore) {
        super(dnsEnvironment, netState, dnsCacheManager, remoteConfigStore);
        NetworkStateReceiver.addListener(this);
    }

    public final void loadNetConfig() {
        this.environmentInfo = HttpDnsEnvironment.getInstance().getEnvironmentInfo();
    }
}
