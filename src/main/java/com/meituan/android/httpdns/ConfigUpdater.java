/*
 * Passes non-null settings to the DnsConfig singleton, which replaces its whole settings object
 * and stamps the update time.
 */
package com.meituan.android.httpdns;

public final class ConfigUpdater {
    public ConfigUpdater() {
    }

    public final void applyConfig(DnsConfig.DnsConfigSettings dnsConfigSettings) {
        if (dnsConfigSettings == null) {
            return;
        }
        DnsConfig.getInstance().updateSettings(dnsConfigSettings);
    }
}
