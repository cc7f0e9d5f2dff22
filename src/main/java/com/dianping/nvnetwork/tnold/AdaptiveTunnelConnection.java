/*
 * Scores a tunnel connection so lower estimated cost gives a higher score. The config's scoreMode
 * picks the method: mode 2 uses per-concurrency combined-time samples, mode 1 uses ack cost plus a
 * recent response-transfer cost, and any other mode uses a weighted atan formula over result,
 * dead, pending and active values. The update methods file samples by concurrency index, and
 * computeScore reads them back through selectTimeout using the clamped active count. Samples older
 * than the config sample window are stale everywhere: updates reset a stale average before adding,
 * and reads fall back to other sources. Modes 1 and 2 also multiply their cost by a congestion
 * factor taken from the latest ack sample.
 */
package com.dianping.nvnetwork.tnold;

import com.dianping.nvbinarytunnel.BinaryTunnelConnection;
import com.dianping.nvnetwork.NvNetUtils;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.core.RollingAverage;
import com.dianping.nvtunnelkit.kit.TunnelChannel;

import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class AdaptiveTunnelConnection extends BinaryTunnelConnection {
    /**
     * In-flight request count, raised in onRequestStarted and lowered in onRequestFinished;
     * clamped to 5, it is the bucket index in modes 1 and 2, and it is the active term of the
     * default formula.
     */
    public final AtomicInteger activeRequests = new AtomicInteger(0);
    /**
     * Only incremented in this class; it is read for logging and by getTotalCount.
     */
    public final AtomicInteger totalRequests = new AtomicInteger(0);
    /**
     * Fed by recordPending and recordResult and read only by the default score mode.
     */
    public final RollingAverage pendingHistory = new RollingAverage(10);
    public final RollingAverage resultHistory = new RollingAverage(10);
    public final TunnelScoreLogger tracer;
    /**
     * Holds the value computeScore last returned, written just before setScore.
     */
    public double lastScore;

    /**
     * Buckets cover concurrency indexes 0 to 5; computeScore clamps active requests to 5, so five
     * or more in flight all share the last bucket.
     */
    private static final int NV_EXPLORE_SAMPLE_BUCKET_COUNT = 6;

    /**
     * Per-index samples for ack time (mode 1) and combined time (mode 2); ackWindow and
     * combinedWindow receive the same samples from every index and serve as the global fallback.
     */
    public final RollingAverage[] ackBuckets;
    public final RollingAverage[] combinedBuckets;
    public final RollingAverage ackWindow;
    /**
     * Response-transfer samples have no per-index split; this window is read only in mode 1.
     */
    public final RollingAverage responseWindow;
    public final RollingAverage combinedWindow;
    public final int[] bucketCounts; // 每个桶自上次更新以来的评分次数
    public final long[] bucketTimestamps; // 存储每个桶最后更新时间

    public AdaptiveTunnelConnection(ConnectionConfig config, SocketAddress remote, TunnelChannel channel) {
        super(config, remote, channel);
        this.tracer = new TunnelScoreLogger(getLogTag(), config.getScoreMode(), config.getSampleWindowMs());
        ackBuckets = new RollingAverage[NV_EXPLORE_SAMPLE_BUCKET_COUNT];
        combinedBuckets = new RollingAverage[NV_EXPLORE_SAMPLE_BUCKET_COUNT];
        for (int i = 0; i < NV_EXPLORE_SAMPLE_BUCKET_COUNT; i++) {
            ackBuckets[i] = new RollingAverage(4);
            combinedBuckets[i] = new RollingAverage(4);
        }
        ackWindow = new RollingAverage(4);
        responseWindow = new RollingAverage(4);
        combinedWindow = new RollingAverage(4);
        bucketCounts = new int[NV_EXPLORE_SAMPLE_BUCKET_COUNT];
        bucketTimestamps = new long[NV_EXPLORE_SAMPLE_BUCKET_COUNT];
        // Registered after every field is assigned, so the listener cannot reach a half-built
        // tracer or bucket array.
        channel.setListener(new ConnectionListener(this, config));
    }
    /**
     * ConnectionListener uses this empty string as the connection name whenever the score mode is
     * above zero.
     */
    public String getLogPrefix() {
        return "";
    }

    /**
     * Also restarts the bucket-0 scoring counter that selectTimeout raises, so the count that
     * triggers exploration begins again with each request.
     */
    public final void onRequestStarted() {
        activeRequests.incrementAndGet();
        totalRequests.incrementAndGet();
        sampleCount = 0;
    }

    public final void onRequestFinished() {
        activeRequests.decrementAndGet();
    }

    public final void recordPending(int pendingRequests) {
        pendingHistory.add(pendingRequests);
    }

    public final void recordResult(int result) {
        resultHistory.add(result);
    }

    /**
     * Averages come back as int from RollingAverage, so these getters give whole numbers.
     */
    public final int getPending() {
        return pendingHistory.getAverage();
    }

    public final int getResult() {
        return resultHistory.getAverage();
    }

    public final int getActiveCount() { return activeRequests.get(); }

    public final double getLastScore() {
        return lastScore;
    }

    @Override
    public double computeScore() {
        // 按配置的评分模式计算连接分数
        double score;
        // Modes 1 and 2 produce a negated cost in milliseconds times a congestion factor; any
        // other mode uses the weighted formula.
        switch (getConfig().getScoreMode()) {
        case 2: {
            int pendingRequestCount = Math.min(activeRequests.get(), NV_EXPLORE_SAMPLE_BUCKET_COUNT - 1);
            int initialTimeout = getRtt();
            // Falls back to 1000 ms when the rtt is zero, negative or Integer.MAX_VALUE.
            long timeout = initialTimeout > 0 && initialTimeout < Integer.MAX_VALUE ? initialTimeout : 1000;
            long combinedTime = selectTimeout("combined_time", combinedBuckets, combinedWindow, pendingRequestCount,
                    timeout);
            double congestionFactor = computeCongestionFactor();
            double baseScore = combinedTime;
            // Example: combinedTime 200 and factor 1.3 give a score of -260, so the cheaper
            // connection ranks higher.
            score = -(baseScore * congestionFactor);
            tracer.logScoreDecision(activeRequests.get(), totalRequests.get(), "B", pendingRequestCount, timeout,
                    ", combinedTime=" + combinedTime, congestionFactor, baseScore * congestionFactor);
            break;
        }
        case 1: {
            int pendingRequestCount = Math.min(activeRequests.get(), NV_EXPLORE_SAMPLE_BUCKET_COUNT - 1);
            int initialTimeout = getRtt();
            long timeout = initialTimeout > 0 && initialTimeout < Integer.MAX_VALUE ? initialTimeout : 1000;
            long baseCost = selectTimeout("ack_cost", ackBuckets, ackWindow, pendingRequestCount, timeout);
            // Example: with timeout 300 and a configured minimum of 20, the minimum effective
            // transfer is max(20, 30) = 30 and the cap is max(20, 150) = 150.
            int minResponseTransfer = (int) Math.max(getConfig().getMinResponseTransferMs(), Math.round(timeout * 0.1));
            int capMs = (int) Math.max(getConfig().getMinResponseTransferMs(), Math.round(timeout * 0.5));
            RollingAverage.Sample latestResponse = responseWindow.getLatest();
            long shortPenaltyWindowMs = getConfig().getShortPenaltyWindowMs();
            long latestAgeMs = latestResponse != null ? (NvNetUtils.getTimestamp() - latestResponse.timestamp) : -1;
            // The latest response sample counts only if it falls within the short penalty window,
            // and both it and the window average reach the minimum effective transfer.
            boolean globalResponseEffective = latestResponse != null
                    && shortPenaltyWindowMs > 0
                    && latestAgeMs >= 0
                    && latestAgeMs <= shortPenaltyWindowMs
                    && responseWindow.getAverage() >= minResponseTransfer
                    && latestResponse.value >= minResponseTransfer;
            // It also needs at least four samples, with the newest inside the sample window;
            // otherwise response transfer adds nothing.
            boolean hasResponseEstimate = responseWindow.getCount() >= 4
                    && isRecentSample(responseWindow)
                    && globalResponseEffective;
            // Example: a window average of 400 with a cap of 150 adds 150.
            long responseTransferCost = hasResponseEstimate
                    ? Math.min(responseWindow.getAverage(), capMs)
                    : 0;
            if (!hasResponseEstimate) {
                tracer.logResponseTransferCost(activeRequests.get(), totalRequests.get(), "RESPONSE_TRANSFER_COST_ZERO",
                        pendingRequestCount,
                        ", minEffectiveResponseTransferMs=" + minResponseTransfer
                                + ", latestResponseTransferMs=" + (latestResponse != null ? latestResponse.value : -1)
                                + ", latestAgeMs=" + latestAgeMs
                                + ", shortPenaltyWindowMs=" + shortPenaltyWindowMs
                                + ", capMs=" + capMs,
                        0L, responseWindow);
            } else {
                tracer.logResponseTransferCost(activeRequests.get(), totalRequests.get(), "RESPONSE_TRANSFER_COST_GLOBAL_EFFECTIVE",
                        pendingRequestCount,
                        ", minEffectiveResponseTransferMs=" + minResponseTransfer
                                + ", latestResponseTransferMs=" + latestResponse.value
                                + ", latestAgeMs=" + latestAgeMs
                                + ", shortPenaltyWindowMs=" + shortPenaltyWindowMs
                                + ", capMs=" + capMs,
                        responseTransferCost, responseWindow);
            }
            // Ack cost and response transfer are summed before the congestion factor scales them.
            double baseScore = baseCost + responseTransferCost;
            double congestionFactor = computeCongestionFactor();
            score = -(baseScore * congestionFactor);
            tracer.logScoreDecision(activeRequests.get(), totalRequests.get(), "A", pendingRequestCount, timeout,
                    ", ackCost=" + baseCost + ", responseTransferCost=" + responseTransferCost,
                    congestionFactor, baseScore * congestionFactor);
            break;
        }
        default: {
            // 按配置权重的 atan 打分
            int active = activeRequests.get();
            int total = totalRequests.get();
            int[] weights = getConfig().getScoreWeights();
            // Only a four-element weights array is accepted; a null array or any other length
            // takes the fixed score of 1.
            if (weights != null && weights.length == 4) {
                // atan keeps each term below weight times pi/2 in size, so no single input can
                // dominate without bound.
                double resultScore = weights[0] * Math.atan(resultHistory.getAverage());
                // A negative dead score is replaced by 1 before atan.
                double deadScore = weights[1] * Math.atan(getDeadScore() >= 0 ? getDeadScore() : 1);
                double pendingScore = weights[2] * Math.atan(pendingHistory.getAverage());
                double activeScore = weights[3] * Math.atan(active);
                score = resultScore - deadScore - pendingScore - activeScore;
                tracer.logLegacyScore(active, total, resultHistory.getAverage(), getDeadScore(), pendingHistory.getAverage(), score);
            } else {
                // 无效权重的兜底行为
                score = 1;
                tracer.logInvalidWeight(active, total);
            }
            break;
        }
        }
        // The score is stored locally and also pushed to the base class through setScore.
        lastScore = score;
        setScore(score);
        return score;
    }

    /**
     * Out-of-range indexes are dropped silently; a valid sample goes into its bucket and into the
     * global ackWindow.
     */
    public final void updateAckBucket(int bucketIndex, int ackMs) {
        if (bucketIndex < 0 || bucketIndex >= NV_EXPLORE_SAMPLE_BUCKET_COUNT) {
            return;
        }
        RollingAverage rollingAverage = ackBuckets[bucketIndex];
        // If the bucket's last update is older than the sample window, its old samples are
        // discarded, so the average reflects only fresh data.
        boolean bucketExpired = NvNetUtils.getTimestamp() - rollingAverage.lastUpdateTime > getWindowMs();
        if (bucketExpired) {
            rollingAverage.reset();
        }
        rollingAverage.add(ackMs);
        // The global window gets the same expiry check independently, since other indexes may have
        // kept it fresh.
        boolean ackWindowExpired = NvNetUtils.getTimestamp() - ackWindow.lastUpdateTime > getWindowMs();
        if (ackWindowExpired) {
            ackWindow.reset();
        }
        ackWindow.add(ackMs);
        tracer.logBucketAdd(activeRequests.get(), totalRequests.get(), "ack_bucket_update", bucketIndex, "ackMs", ackMs,
                bucketExpired, ackWindowExpired, rollingAverage, ackWindow);
    }

    /**
     * Follows the same expire, add and log steps as updateAckBucket, on the combined-time bucket
     * and window.
     */
    public final void updateCombinedBucket(int bucketIndex, int combinedMs) {
        if (bucketIndex < 0 || bucketIndex >= NV_EXPLORE_SAMPLE_BUCKET_COUNT) {
            return;
        }
        RollingAverage rollingAverage = combinedBuckets[bucketIndex];
        boolean bucketExpired = NvNetUtils.getTimestamp() - rollingAverage.lastUpdateTime > getWindowMs();
        if (bucketExpired) {
            rollingAverage.reset();
        }
        rollingAverage.add(combinedMs);
        boolean combinedExpired = NvNetUtils.getTimestamp() - combinedWindow.lastUpdateTime > getWindowMs();
        if (combinedExpired) {
            combinedWindow.reset();
        }
        combinedWindow.add(combinedMs);
        tracer.logBucketAdd(activeRequests.get(), totalRequests.get(), "combined_bucket_update", bucketIndex, "combinedMs",
                combinedMs, bucketExpired, combinedExpired, rollingAverage, combinedWindow);
    }

    /**
     * The index is only range-checked; the sample goes to the single responseWindow, not to a
     * bucket.
     */
    public final void updateResponseTransfer(int bucketIndex, int responseTransferMs) {
        if (bucketIndex < 0 || bucketIndex >= NV_EXPLORE_SAMPLE_BUCKET_COUNT) {
            return;
        }
        boolean responseExpired = NvNetUtils.getTimestamp() - responseWindow.lastUpdateTime > getWindowMs();
        if (responseExpired) {
            responseWindow.reset();
        }
        responseWindow.add(responseTransferMs);
        tracer.logResponseTransferCostUpdate(activeRequests.get(), totalRequests.get(), bucketIndex,
                responseTransferMs, responseExpired, responseWindow);
    }

    /**
     * State for bucket-0 exploration: exploreCount only grows in this class, so at most
     * getMaxExploreCount explorations happen, and sampleWindowStartMs marks when the current
     * observation period began (0 means none).
     */
    public int exploreCount;
    public long sampleWindowStartMs;

    /**
     * Returns an estimated cost in ms for concurrency index (callers pass 0 to 5), using
     * fallbackMs when no fresh samples exist.
     */
    public final long selectTimeout(String metricType, RollingAverage[] buckets, RollingAverage fullWindow, int index, long fallbackMs) {
        RollingAverage bucket = buckets[index];
        int bucketSampleCount = bucket.getCount();
        boolean bucketRecent = isRecentSample(bucket);
        long bucketAverage = bucket.getAverage();
        String source;
        long candidate;
        if (index == 0) {
            long nowMs = NvNetUtils.getTimestamp();
            // 桶0：没有足够的近期样本时，评分次数或观测时长任一达到阈值即触发一次探索；
            // 否则依次取最新样本、桶均值、全局窗口均值或 rtt 作为候选值
            candidate = -1;
            // Four or more fresh samples mean bucket 0 is well measured, so any running
            // exploration period is cancelled.
            if (bucketRecent && bucketSampleCount >= 4) {
                sampleWindowStartMs = 0;
            } else {
                // While explorations remain, each call counts one scoring, and the first call
                // starts the timer.
                if (exploreCount < getConfig().getMaxExploreCount()) {
                    if (sampleWindowStartMs <= 0) {
                        sampleWindowStartMs = nowMs;
                    }
                    sampleCount++;
                    long durationMs = nowMs - sampleWindowStartMs;
                    boolean completedByCount = sampleCount >= getConfig().getExploreScoreThreshold();
                    boolean completedByDuration = durationMs >= getConfig().getExploreDurationMs();
                    if (completedByCount || completedByDuration) {
                        exploreCount++;
                        sampleWindowStartMs = nowMs;
                        // Example: fallback 1000, fresh bucket average 300 and multiplier 0.5 give
                        // base 300 and an exploration timeout of 150; the result is never below 1.
                        long base = bucketRecent && bucketSampleCount > 0 && bucketAverage > 0 ? Math.min(fallbackMs, bucketAverage) : fallbackMs;
                        double multiplier = getConfig().getExploreMultiplier();
                        long exploreTimeout = Math.max(1, Math.round(base * multiplier));
                        candidate = exploreTimeout;
                        tracer.logBootstrapExplore(activeRequests.get(), totalRequests.get(), metricType, sampleCount, durationMs,
                                completedByCount ? "score" : "time", exploreCount, base, multiplier, exploreTimeout);
                    }
                }
            }
            // With no exploration, two fresh samples pick the latest value if it is below the
            // average (average 400, latest 250 gives 250), otherwise the average.
            if (candidate < 0) {
                if (bucketSampleCount >= 2 && bucketRecent) {
                    long latestValue = bucket.getLatest().value;
                    if (latestValue < bucketAverage) {
                        candidate = latestValue;
                        tracer.logBucket0LatestRecovery(activeRequests.get(), totalRequests.get(), metricType, fallbackMs, candidate, bucket);
                    } else {
                        candidate = bucketAverage;
                        tracer.logCurrentBucket(activeRequests.get(), totalRequests.get(), metricType, index, fallbackMs, candidate, bucket);
                    }
                } else {
                    // Without enough bucket data, the global window average is used only if it has
                    // four fresh samples and beats fallbackMs; a single fresh bucket sample wins
                    // if lower still.
                    long base = fullWindow.getAverage();
                    String candidateSource = fullWindow.getCount() >= 4 && isRecentSample(fullWindow) && base < fallbackMs ? "global" : "rtt";
                    candidate = candidateSource.equals("global") ? base : fallbackMs;
                    if (bucketSampleCount == 1 && bucketRecent && bucketAverage < candidate) {
                        candidate = bucketAverage;
                        candidateSource = "single";
                    }
                    tracer.logCandidateFallback(activeRequests.get(), totalRequests.get(), metricType, fallbackMs, fallbackMs, candidateSource, candidate,
                            bucket, fullWindow);
                }
            }
            return candidate;
        } else {
            // 其他桶：以桶0均值或 rtt 为基准按并发数加罚，并周期性地直接使用基准值探索
            RollingAverage first = buckets[0];
            long baseValue;
            String baseSource;
            // Bucket 0 serves as the base only with four fresh samples; otherwise the rtt fallback
            // is used.
            if (first.getCount() >= 4 && isRecentSample(first)) {
                baseValue = first.getAverage();
                baseSource = "bucket0";
            } else {
                baseValue = fallbackMs;
                baseSource = "rtt";
            }
            // Example: base 200, penalty ratio 0.25 and index 3 give 200 + round(150) = 350.
            long penaltyValue = baseValue + Math.round(baseValue * getConfig().getConcurrencyPenaltyRatio() * index);
            // The per-index score counter restarts whenever the bucket has received a new sample
            // since the last call, so it counts scorings without fresh data.
            if (bucketTimestamps[index] != bucket.lastUpdateTime) {
                bucketTimestamps[index] = bucket.lastUpdateTime;
                bucketCounts[index] = 0;
            }
            bucketCounts[index]++;
            int scoreCount = bucketCounts[index];
            // After getBucketExploreInterval such scorings, the unpenalized base is returned once
            // and the counter restarts.
            boolean useNvExploreSample = scoreCount >= getConfig().getBucketExploreInterval();
            candidate = -1;
            if (useNvExploreSample) {
                candidate = baseValue;
                bucketCounts[index] = 0;
                tracer.logScoreUpdate(activeRequests.get(), totalRequests.get(), metricType, "BUCKET_N_EXPLORE", index, fallbackMs,
                        baseSource, baseValue, getConfig().getConcurrencyPenaltyRatio(), penaltyValue, "baseValue", candidate, bucket,
                        ", scoreCount=" + scoreCount);
            }
            // Four fresh samples use the bucket average; fewer fresh samples use the lower of
            // penalty and average (penalty 350 and average 500 give 350, logged as base); no fresh
            // samples use the penalty.
            if (candidate < 0) {
                if (bucketRecent && bucketSampleCount >= 4) {
                    candidate = bucketAverage;
                    tracer.logCurrentBucket(activeRequests.get(), totalRequests.get(), metricType, index, fallbackMs, candidate, bucket);
                } else if (bucketRecent && bucketSampleCount > 0) {
                    long candidateTimeout = Math.min(penaltyValue, bucketAverage);
                    String candidateTimeoutSource = candidateTimeout == bucketAverage ? "bucket" : "base";
                    candidate = candidateTimeout;
                    tracer.logScoreUpdate(activeRequests.get(), totalRequests.get(), metricType, "CONCURRENCY_CANDIDATE", index, fallbackMs, baseSource,
                            baseValue, getConfig().getConcurrencyPenaltyRatio(), penaltyValue, candidateTimeoutSource, candidateTimeout, bucket, "");
                } else {
                    candidate = penaltyValue;
                    tracer.logScoreUpdate(activeRequests.get(), totalRequests.get(), metricType, "CONCURRENCY_FALLBACK", index, fallbackMs, baseSource,
                            baseValue, getConfig().getConcurrencyPenaltyRatio(), penaltyValue, "base", candidate, bucket, "");
                }
            }
        }
        return candidate;
    }

    /**
     * The check is inclusive: a sample exactly windowMs old still counts as recent.
     */
    public final boolean isRecentSample(RollingAverage bucket) {
        return NvNetUtils.getTimestamp() - bucket.lastUpdateTime <= getWindowMs();
    }

    /**
     * Returns a multiplier of at least 1 from how large the latest ack sample is relative to the
     * MSS limit.
     */
    public final double computeCongestionFactor() {
        int mssLimit = getMssLimit();
        // An MSS limit that is unset, non-positive or Integer.MAX_VALUE disables the penalty.
        if (mssLimit <= 0 || mssLimit == Integer.MAX_VALUE) {
            return 1.0;
        }
        RollingAverage.Sample ackSample = ackWindow.getLatest();
        if (ackSample == null) {
            return 1.0;
        }
        long now = NvNetUtils.getTimestamp();
        long age = now - ackSample.timestamp;
        long window = getConfig().getShortPenaltyWindowMs();
        // A disabled short penalty window, or an ack sample older than it, also gives no penalty.
        if (window <= 0 || age > window) {
            return 1.0;
        }
        // Example: ack 500 with limit 100 gives ratio 5, which falls in the 4 to 6 band and yields
        // 1.8.
        double ratio = (double) ackSample.value / mssLimit;
        double factor;
        if (ratio >= 6.0) {
            factor = 2.5;
        } else if (ratio >= 4.0) {
            factor = 1.8;
        } else if (ratio >= 3.0) {
            factor = 1.3;
        } else {
            factor = 1.0;
        }
        // Only factors above 1 are logged.
        if (factor == 1.0) {
            return factor;
        }
        tracer.logDegradationFactor(activeRequests.get(), totalRequests.get(), mssLimit, ratio, ackSample.value, age, window, factor);
        return factor;
    }

    /**
     * This window decides staleness for every bucket, window and recency check in the class.
     */
    public final long getWindowMs() {
        return getConfig().getSampleWindowMs();
    }

    public int getTotalCount() {
        return totalRequests.get();
    }
}
