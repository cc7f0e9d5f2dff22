/*
 * Holds the process-wide HTTP DNS settings in a lazily created singleton. updateSettings swaps the
 * DnsConfigSettings object as a whole and records when the swap happened. The getters read fields
 * of whichever settings object is current. The two list checks pass the current white or black
 * list to TunnelHelper.endsWithAny while holding the instance lock. Status stays -1 until
 * setStatus is called.
 */
package com.meituan.android.httpdns;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

@Deprecated
public final class DnsConfig {
    public static DnsConfig instance;
    public int status = -1;
    public final String tag = "";
    /**
     * Holds the initial values below until updateSettings replaces the object.
     */
    public DnsConfigSettings settings = new DnsConfigSettings();
    public long lastUpdateTime;

    @Deprecated
    public static final class DnsConfigSettings {

        @SerializedName("optimizeEnable")
        public boolean optimizeEnable;

        @SerializedName("optimizeHost")
        public List<String> optimizeHost;

        @SerializedName("shouldReportJailInfo")
        public boolean shouldReportJailInfo;

        @SerializedName("useCronet")
        public boolean useCronet;

        @SerializedName("shark_dns_resolve_report")
        public boolean sharkDnsResolveReport;

        @SerializedName("shark_dns_resolve_ip_report")
        public boolean sharkDnsResolveIpReport;

        @SerializedName("ipv6Priority")
        public boolean ipv6Priority = false;

        @SerializedName("enable")
        public boolean enable = true;

        @SerializedName("useHttps")
        public boolean useHttps = false;

        @SerializedName("use_new_ipv4_host")
        public boolean useNewIpv4Host = false;

        @SerializedName("whiteList")
        public List<String> whiteList = Arrays.asList("p0.static-cdn.example", "p1.static-cdn.example", "img.static-cdn.example", "s3plus.static-cdn.example", "layout.static-cdn.example", "apimobile.mobile-site.example", "ddplus.static-cdn.example", "w.static-cdn.example", "mrn.static-cdn.example", "mrn-backup.static-cdn.example");

        /**
         * Starts null, unlike whiteList, so an unconfigured black list reaches endsWithAny as
         * null.
         */
        @SerializedName("blackList")
        public List<String> blackList = null;

        @SerializedName("httpTimeout")
        public int httpTimeout;

        @SerializedName("prefetchTimeout")
        public int prefetchTimeout;

        @SerializedName("optimizeTimeout")
        public float optimizeTimeout = 0.5f;

        @SerializedName("optimizeFailKeepLocalTime")
        public float optimizeFailKeepLocalTime = 600.0f;

        @SerializedName("optimizeIPv6Weight")
        public float optimizeIpv6Weight;

        @SerializedName("retry")
        public boolean retry = true;

        @SerializedName("host_update_short_ttl")
        public long hostUpdateShortTtl = 180;
    }

    public DnsConfig() {
    }

    /**
     * The unlocked test skips the lock once the instance exists. The second test inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static DnsConfig getInstance() {
        if (instance == null) {
            synchronized (DnsConfig.class) {
                if (instance == null) {
                    instance = new DnsConfig();
                }
            }
        }
        return instance;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Returns the current object, so a caller that kept this reference still sees the old values
     * after updateSettings.
     */
    public final DnsConfigSettings getSettings() {
        return this.settings;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final long getHostUpdateShortTtl() {
        return this.settings.hostUpdateShortTtl;
    }

    public final boolean isUseHttps() {
        return this.settings.useHttps;
    }

    public final synchronized boolean isInBlackList(String str) {
        return TunnelHelper.endsWithAny(str, this.settings.blackList);
    }

    public final synchronized boolean isInWhiteList(String str) {
        return TunnelHelper.endsWithAny(str, this.settings.whiteList);
    }

    public final boolean isEnabled() {
        return this.settings.enable;
    }

    public final boolean isIpv6Priority() {
        return this.settings.ipv6Priority;
    }

    public final boolean isUseNewIpv4Host() {
        return this.settings.useNewIpv4Host;
    }

    public final boolean isSharkDnsResolveIpReport() {
        return this.settings.sharkDnsResolveIpReport;
    }

    public final boolean isSharkDnsResolveReport() {
        return this.settings.sharkDnsResolveReport;
    }

    public final int getHttpTimeout() {
        return this.settings.httpTimeout;
    }

    public final int getPrefetchTimeout() {
        return this.settings.prefetchTimeout;
    }

    /**
     * A null argument keeps the old settings but still sets lastUpdateTime to the current
     * wall-clock milliseconds.
     */
    public final void updateSettings(DnsConfigSettings dnsConfigSettings) {
        if (dnsConfigSettings != null) {
            this.settings = dnsConfigSettings;
        }
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public final void setStatus(int i) {
        this.status = i;
    }
}
