package com.dianping.nvtunnelkit.conn;

/**
 * Settings of one tunnel connection: how it reads its socket, its log tag, and how it is scored
 * against the other connections of the pool. Score mode 0 scores a connection by its RTT alone;
 * the other settings tune the sampled modes (1 and 2). Built through {@link Builder}.
 */
public final class ConnectionConfig {
    public enum ReadMode {
        /** A read thread blocks on the socket. */
        BLOCKING,
        /** Reads are driven by the selector. */
        NON_BLOCKING
    }

    private final String tag;
    private final ReadMode readMode;
    private final int scoreMode;
    private final long sampleWindowMs;
    private final long minResponseTransferMs;
    private final long shortPenaltyWindowMs;
    private final int[] scoreWeights;
    private final int maxExploreCount;
    private final int exploreScoreThreshold;
    private final long exploreDurationMs;
    private final double exploreMultiplier;
    private final double concurrencyPenaltyRatio;
    private final int bucketExploreInterval;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final boolean quicEnabled;
    private final boolean tcpNoDelay;
    private final boolean warmUpPingOnly;
    private final int measuredPingCount;

    private ConnectionConfig(Builder builder) {
        this.tag = builder.tag;
        this.readMode = builder.readMode;
        this.scoreMode = builder.scoreMode;
        this.sampleWindowMs = builder.sampleWindowMs;
        this.minResponseTransferMs = builder.minResponseTransferMs;
        this.shortPenaltyWindowMs = builder.shortPenaltyWindowMs;
        this.scoreWeights = builder.scoreWeights;
        this.maxExploreCount = builder.maxExploreCount;
        this.exploreScoreThreshold = builder.exploreScoreThreshold;
        this.exploreDurationMs = builder.exploreDurationMs;
        this.exploreMultiplier = builder.exploreMultiplier;
        this.concurrencyPenaltyRatio = builder.concurrencyPenaltyRatio;
        this.bucketExploreInterval = builder.bucketExploreInterval;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.quicEnabled = builder.quicEnabled;
        this.tcpNoDelay = builder.tcpNoDelay;
        this.warmUpPingOnly = builder.warmUpPingOnly;
        this.measuredPingCount = builder.measuredPingCount;
    }

    /**
     * A builder holding this config's settings, to change some of them.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.tag = tag;
        builder.readMode = readMode;
        builder.scoreMode = scoreMode;
        builder.sampleWindowMs = sampleWindowMs;
        builder.minResponseTransferMs = minResponseTransferMs;
        builder.shortPenaltyWindowMs = shortPenaltyWindowMs;
        builder.scoreWeights = scoreWeights;
        builder.maxExploreCount = maxExploreCount;
        builder.exploreScoreThreshold = exploreScoreThreshold;
        builder.exploreDurationMs = exploreDurationMs;
        builder.exploreMultiplier = exploreMultiplier;
        builder.concurrencyPenaltyRatio = concurrencyPenaltyRatio;
        builder.bucketExploreInterval = bucketExploreInterval;
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        builder.writeTimeout = writeTimeout;
        builder.quicEnabled = quicEnabled;
        builder.tcpNoDelay = tcpNoDelay;
        builder.warmUpPingOnly = warmUpPingOnly;
        builder.measuredPingCount = measuredPingCount;
        return builder;
    }

    public String getTag() {
        return tag;
    }

    public ReadMode getReadMode() {
        return readMode;
    }

    public int getScoreMode() {
        return scoreMode;
    }

    public long getSampleWindowMs() {
        return sampleWindowMs;
    }

    public long getMinResponseTransferMs() {
        return minResponseTransferMs;
    }

    public long getShortPenaltyWindowMs() {
        return shortPenaltyWindowMs;
    }

    public int[] getScoreWeights() {
        return scoreWeights;
    }

    public int getMaxExploreCount() {
        return maxExploreCount;
    }

    public int getExploreScoreThreshold() {
        return exploreScoreThreshold;
    }

    public long getExploreDurationMs() {
        return exploreDurationMs;
    }

    public double getExploreMultiplier() {
        return exploreMultiplier;
    }

    public double getConcurrencyPenaltyRatio() {
        return concurrencyPenaltyRatio;
    }

    public int getBucketExploreInterval() {
        return bucketExploreInterval;
    }

    /**
     * Milliseconds a connection may take to become ready.
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Whether the connection runs over QUIC rather than TCP.
     */
    public boolean isQuicEnabled() {
        return quicEnabled;
    }

    /**
     * Whether a TCP channel turns off Nagle's algorithm; off unless a config sets it.
     */
    public boolean isTcpNoDelay() {
        return tcpNoDelay;
    }

    /**
     * Whether a new connection's warm-up ping alone gives its first-ping round trip; otherwise
     * measured pings follow it. Off unless a config sets it.
     */
    public boolean isWarmUpPingOnly() {
        return warmUpPingOnly;
    }

    /**
     * How many measured pings follow the warm-up ping; their average is the first-ping round trip.
     */
    public int getMeasuredPingCount() {
        return measuredPingCount;
    }

    public static final class Builder {
        private String tag = "";
        private ReadMode readMode = ReadMode.NON_BLOCKING;
        private int scoreMode;
        private long sampleWindowMs = 60000L;
        private long minResponseTransferMs = 100L;
        private long shortPenaltyWindowMs = 10000L;
        private int[] scoreWeights = {1, 1, 1};
        private int maxExploreCount = 3;
        private int exploreScoreThreshold = 10;
        private long exploreDurationMs = 30000L;
        private double exploreMultiplier = 1.5;
        private double concurrencyPenaltyRatio = 0.1;
        private int bucketExploreInterval = 10;
        private int connectTimeout = 10000;
        private int readTimeout = 15000;
        private int writeTimeout = 15000;
        private boolean quicEnabled;
        private boolean tcpNoDelay;
        private boolean warmUpPingOnly;
        private int measuredPingCount = 3;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder readMode(ReadMode readMode) {
            this.readMode = readMode;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder quicEnabled(boolean quicEnabled) {
            this.quicEnabled = quicEnabled;
            return this;
        }

        public ConnectionConfig build() {
            return new ConnectionConfig(this);
        }
    }
}
