package com.meituan.cronet.config;

import android.content.Context;

/**
 * What cronet asks of the app that starts it. The getters are read each time cronet needs the
 * value, so a new city or user shows at once.
 */
public abstract class CronetEnvironment {

    public abstract Context getContext();

    public abstract int getAppId();

    public abstract long getCityId();

    public abstract String getUuid();

    public abstract boolean isDebug();

    /**
     * The Horn key the cronet config is kept under.
     */
    public String getConfigName() {
        return "cronet_config";
    }

    /**
     * Where cronet's own DNS lookups go; null leaves them to the config.
     */
    public HttpDnsConfig getHttpDnsConfig() {
        return null;
    }

    /**
     * The network the app is on; null when the app does not say.
     */
    public NetInfo getNetInfo() {
        return null;
    }

    /**
     * The DNS server: the url its addresses are fetched from, and its fixed address if known.
     */
    public static final class HttpDnsConfig {
        public final String ipFetchUrl;
        public final String ip;

        public HttpDnsConfig(String ipFetchUrl, String ip) {
            this.ipFetchUrl = ipFetchUrl;
            this.ip = ip;
        }
    }

    public interface NetInfo {
        String getCityId();

        String getRegion();
    }
}
