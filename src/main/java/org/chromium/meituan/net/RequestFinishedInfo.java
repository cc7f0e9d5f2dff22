package org.chromium.meituan.net;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The record of one finished request that the network stack hands to its finished-request
 * listeners: timings, connection and DNS details, the response, and the failure if any.
 */
public abstract class RequestFinishedInfo {

    /**
     * Told of every finished request, on its own executor.
     */
    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            this.executor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return executor;
        }
    }

    /**
     * The phases of the request as points in time (null for a phase that did not happen), and
     * what the connection and the DNS lookup were.
     */
    public abstract static class Metrics {
        public abstract Date getDnsStart();

        public abstract Date getDnsEnd();

        public abstract Date getConnectStart();

        public abstract Date getConnectEnd();

        public abstract Date getSslStart();

        public abstract Date getSslEnd();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        public abstract long getReceiveHeaderStartMs();

        public abstract Long getTtfbMs();

        public abstract boolean getSocketReused();

        public abstract int getRequestStep();

        public abstract String getRemoteIp();

        /**
         * 1 and 3 are HTTP DNS answers, 5 one that is not reported; others are local lookups.
         */
        public abstract int getDnsLookupType();

        public abstract List<String> getDnsIpList();

        public abstract int getConnectionTryNum();

        public abstract int getConnectionFailedNum();

        public abstract int getSuccessConnectionIndex();

        public abstract int getTlsVersion();

        public abstract boolean getZeroRtt();

        public abstract int getQuicEarlyDataReason();

        public abstract int getAlternateProtocolUsage();

        public abstract long getCronetInitStartTime();

        public abstract long getCronetInitEndTime();

        public abstract long getLastNetworkChangeTime();

        public abstract long getLastAppStateChangeTime();

        public abstract int getStartNetType();

        public abstract long getCacheTransStartTime();

        public abstract long getNetworkTransStartTime();

        public abstract long getCreateStreamStartTime();

        public abstract long getCreateStreamEndTime();

        public abstract int getNetError();

        public abstract boolean hasUpload();

        /**
         * The engine's own retries of the request, or null when it made none.
         */
        public abstract String getRetryInfo();
    }

    public abstract String getUrl();

    public abstract Metrics getMetrics();

    /**
     * Null when no response arrived.
     */
    public abstract UrlResponseInfo getResponseInfo();

    /**
     * Null unless the request failed.
     */
    public abstract IOException getException();

    public abstract int getFinishedReason();

    public abstract int getNetStatus();

    public abstract int getHttpRttMs();

    public abstract int getTransportRttMs();

    public abstract int getDownstreamThroughputKbps();
}
