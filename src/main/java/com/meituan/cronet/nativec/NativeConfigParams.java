/*
 * Holds the settings passed to the native engine as plain public fields. Some of them also have
 * getters: the two item lists and the HTTP DNS, local DNS, retry and pre-DNS values. The connect,
 * speed-test, complex-connect and pre-connect fields have no getter and are read as fields. A
 * field that is never set keeps Java's default, so it reaches the engine as 0 or false, and the
 * two lists stay null.
 */
package com.meituan.cronet.nativec;

import java.util.List;

/**
 * The settings that CronetNativeConfig hands to the native engine: connect timeouts, the HTTP DNS
 * hosts and their lookup settings, the complex connect switch and the hosts to pre-connect.
 * Times are in milliseconds.
 */
public class NativeConfigParams {
    /**
     * Set as plain fields, with no getter; read directly wherever they are used.
     */
    public long transportConnectTimeout;
    public long dnsTaskTimeout;
    public boolean speedTestEnabled;
    public boolean complexConnectEnabled;
    public long complexConnectDelay;
    public long complexConnectTimeout;
    public long complexConnectRetryInterval;
    public long complexConnectMaxWait;
    public int complexConnectMaxCount;
    public long preConnectDelay;
    public long preConnectInterval;
    /**
     * Null until it is assigned; nothing here fills it with an empty list.
     */
    public List<ConnectConfigItem> connectConfigItems;
    public List<PreConnectItem> preConnectItems;
    /**
     * The HTTP DNS, local DNS, retry and pre-DNS settings below are the fields that also have
     * getters.
     */
    public long httpDnsTimeout;
    public long httpDnsCacheTime;
    public boolean httpDnsEnabled;
    public boolean httpDnsFallbackEnabled;
    public long localDnsTimeout;
    public long localDnsCacheTime;
    public long dnsRetryInterval;
    public long dnsRetryCount;
    public long dnsMaxConcurrency;
    public long preDnsTimeout;
    public long preDnsCacheTime;
    public long preDnsRefreshInterval;

    public List<ConnectConfigItem> getConnectConfigItems() {
        return connectConfigItems;
    }

    public List<PreConnectItem> getPreConnectItems() {
        return preConnectItems;
    }

    public long getHttpDnsTimeout() {
        return httpDnsTimeout;
    }

    public long getHttpDnsCacheTime() {
        return httpDnsCacheTime;
    }

    public boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public boolean isHttpDnsFallbackEnabled() {
        return httpDnsFallbackEnabled;
    }

    public long getLocalDnsTimeout() {
        return localDnsTimeout;
    }

    public long getLocalDnsCacheTime() {
        return localDnsCacheTime;
    }

    public long getDnsRetryInterval() {
        return dnsRetryInterval;
    }

    public long getDnsRetryCount() {
        return dnsRetryCount;
    }

    public long getDnsMaxConcurrency() {
        return dnsMaxConcurrency;
    }

    public long getPreDnsTimeout() {
        return preDnsTimeout;
    }

    public long getPreDnsCacheTime() {
        return preDnsCacheTime;
    }

    public long getPreDnsRefreshInterval() {
        return preDnsRefreshInterval;
    }

    /** An item the engine takes in order of its priority, the lowest first. */
    public interface PrioritizedConfig {
        long getPriority();
    }

    /** A host whose address HTTP DNS looks up, and how. */
    public static class ConnectConfigItem implements PrioritizedConfig {
        public String host;
        public String ip;
        public boolean enabled;
        public long timeout;
        public long ttl;
        public int retryCount;
        public int type;
        /**
         * Ordered as PrioritizedConfig describes; an unset priority is 0.
         */
        public long priority;

        public String getHost() {
            return host;
        }

        public String getIp() {
            return ip;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public long getTimeout() {
            return timeout;
        }

        public long getTtl() {
            return ttl;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public int getType() {
            return type;
        }

        @Override
        public long getPriority() {
            return priority;
        }
    }

    /** A host the engine opens sockets to ahead of the first request. */
    public static class PreConnectItem implements PrioritizedConfig {
        public String host;
        public boolean enabled;
        /**
         * An unset count stays 0.
         */
        public long socketCount;
        public long priority;

        public String getHost() {
            return host;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public long getSocketCount() {
            return socketCount;
        }

        @Override
        public long getPriority() {
            return priority;
        }
    }
}
