/*
 * Formats score-optimization debug lines for tunnel connections along two paths. Static methods
 * take a RequestContext2 and an optional AdaptiveTunnelConnection and funnel through logScoreOpt
 * under the "TNTunnel" tag, which prefixes the request id, URL, QUIC flag, connection ip and
 * connId; skip events pass through logResponseBucketSkip first. Instance methods describe score
 * computations and funnel through logLine under LOG_TAG, which prefixes the instance's ip, connId
 * and variant plus the caller-supplied inflight and allReq counts. Every message fragment begins
 * with ", " so it can be appended directly after either prefix.
 */
package com.dianping.nvnetwork.tnold;

import com.dianping.nvnetwork.NvNetUtils;
import com.dianping.nvnetwork.RequestContext2;
import com.dianping.nvnetwork.RequestData;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvtunnelkit.core.RollingAverage;
import com.dianping.nvtunnelkit.exception.SendException;
import com.dianping.nvtunnelkit.logger.NetUtils;

public final class TunnelScoreLogger {

    /**
     * Only the instance lines use this tag; the static request-scoped path logs under "TNTunnel"
     * instead.
     */
    public static final String LOG_TAG = NetUtils.withTunnelKitPrefix("TNBaseConnection");

    public final String ip;
    public final int variant;
    /**
     * Upper bound, in milliseconds, on a RollingAverage's update age for describeStats to report
     * it as fresh.
     */
    public final long freshWindowMs;
    /**
     * Volatile so that a value set by setConnId on one thread is seen by logLine on another; until
     * it is set, lines show an empty connId.
     */
    public volatile String connId = "";

    public TunnelScoreLogger(String ip, int variant, long freshWindowMs) {
        this.ip = ip;
        this.variant = variant;
        this.freshWindowMs = freshWindowMs;
    }

    public final void setConnId(String connId) {
        this.connId = connId;
    }

    /**
     * Reads receiveBytes from requestContext.retryCount, startTime from timestamp, ackAbsTime from
     * deadline and endTime from endTime, the same mapping the other static methods use.
     * inflightNow is -1 when connection is null.
     */
    public static void logResponseSampleA(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, int bucket, long rawResponseTransferMs, long responseTransferMs, int backendMs) {
        logScoreOpt(requestContext, connection, variant, ", event=response_bucket_sample, scheme=A"
                + ", bucket=" + bucket
                + ", rawResponseTransferMs=" + rawResponseTransferMs
                + ", responseTransferMs=" + responseTransferMs
                + ", backendMs=" + backendMs
                + ", receiveBytes=" + requestContext.retryCount
                + ", startTime=" + requestContext.timestamp
                + ", ackAbsTime=" + requestContext.deadline
                + ", endTime=" + requestContext.endTime
                + ", inflightNow=" + inflightOf(connection));
    }

    /**
     * Logs the state before a send, with bucket taken from requestContext.flags. With a null
     * connection, allReqBefore falls back to -1 and selectedScore to 0.0, so the line is still
     * written.
     */
    public static void logSendStart(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant) {
        logScoreOpt(requestContext, connection, variant, ", event=send_start"
                + ", bucket=" + requestContext.flags
                + ", inflightBefore=" + inflightOf(connection)
                + ", allReqBefore=" + (connection != null ? connection.getTotalCount() : -1)
                + ", selectedScore=" + (connection != null ? connection.getLastScore() : 0.0)
                + ", cachedCandidateScores=" + requestContext.headersToString());
    }

    /**
     * Logs deadline and endTime at cancellation, so the line can be matched by reqId against the
     * send_start and ack_received lines of the same request.
     */
    public static void logSessionCancel(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant) {
        logScoreOpt(requestContext, connection, variant, ", event=session_cancel"
                + ", bucket=" + requestContext.flags
                + ", ackAbsTime=" + requestContext.deadline
                + ", endTime=" + requestContext.endTime
                + ", inflightNow=" + inflightOf(connection));
    }

    /**
     * All ack fields come from the parameters rather than the context; only startTime is read from
     * requestContext.timestamp, so arrivedAt and startTime appear on the same line.
     */
    public static void logAckReceived(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, int ackStatus, int ackRtt, boolean updateBucketScore, int bucket, long arrivedAt) {
        logScoreOpt(requestContext, connection, variant, ", event=ack_received"
                + ", ackStatus=" + ackStatus
                + ", ackRtt=" + ackRtt
                + ", scoreBucketUpdate=" + updateBucketScore
                + ", bucket=" + bucket
                + ", arrivedAt=" + arrivedAt
                + ", startTime=" + requestContext.timestamp
                + ", inflightNow=" + inflightOf(connection));
    }

    /**
     * Scheme B reports a single combinedMs, while scheme A splits raw and adjusted
     * responseTransferMs and adds ackAbsTime. Both use the response_bucket_sample event, so they
     * differ only by the scheme key.
     */
    public static void logResponseSampleB(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, int bucket, long combinedMs, int backendMs) {
        logScoreOpt(requestContext, connection, variant, ", event=response_bucket_sample, scheme=B"
                + ", bucket=" + bucket
                + ", combinedMs=" + combinedMs
                + ", backendMs=" + backendMs
                + ", receiveBytes=" + requestContext.retryCount
                + ", startTime=" + requestContext.timestamp
                + ", endTime=" + requestContext.endTime
                + ", inflightNow=" + inflightOf(connection));
    }

    /**
     * Written as a response_bucket_skip with reason invalid_ack_time, carrying deadline and
     * endTime so the rejected time pair can be inspected.
     */
    public static void logInvalidAckTime(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, int bucket, int backendMs) {
        logResponseBucketSkip(requestContext, connection, variant, "invalid_ack_time",
                ", bucket=" + bucket
                        + ", backendMs=" + backendMs
                        + ", receiveBytes=" + requestContext.retryCount
                        + ", ackAbsTime=" + requestContext.deadline
                        + ", endTime=" + requestContext.endTime);
    }

    /**
     * Skip line for reason invalid_combined. It mirrors the fields of logResponseSampleB so a
     * rejected scheme B sample can be compared with accepted ones.
     */
    public static void logInvalidCombined(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, int bucket, long combinedMs, int backendMs) {
        logResponseBucketSkip(requestContext, connection, variant, "invalid_combined",
                ", bucket=" + bucket
                        + ", combinedMs=" + combinedMs
                        + ", backendMs=" + backendMs
                        + ", receiveBytes=" + requestContext.retryCount
                        + ", startTime=" + requestContext.timestamp
                        + ", endTime=" + requestContext.endTime);
    }

    /**
     * The active count is read at call time, so a call made after the release shows the count that
     * remains as inflightAfter. reason is written verbatim.
     */
    public static void logRequestCountRelease(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, String reason) {
        logScoreOpt(requestContext, connection, variant, ", event=request_count_release"
                + ", reason=" + reason
                + ", bucket=" + requestContext.flags
                + ", inflightAfter=" + inflightOf(connection));
    }

    /**
     * A null exception yields empty error and message fields instead of failing; the simple class
     * name keeps the line short.
     */
    public static void logRequestError(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, SendException ex) {
        logScoreOpt(requestContext, connection, variant, ", event=request_error"
                + ", error=" + (ex != null ? ex.getClass().getSimpleName() : "")
                + ", message=" + (ex != null ? ex.getMessage() : "")
                + ", bucket=" + requestContext.flags
                + ", ackAbsTime=" + requestContext.deadline
                + ", endTime=" + requestContext.endTime
                + ", inflightNow=" + inflightOf(connection));
    }

    /**
     * statusCode is read from requestData.type and falls back to -1 when the context holds no
     * requestData.
     */
    public static void logInvalidResponse(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant) {
        RequestData requestData = requestContext.requestData;
        logResponseBucketSkip(requestContext, connection, variant, "invalid_response",
                ", statusCode=" + (requestData != null ? requestData.type : -1)
                        + ", bucket=" + requestContext.flags);
    }

    /**
     * Uses the same statusCode fallback as logInvalidResponse, plus receiveBytes from retryCount
     * to show the size behind the skip.
     */
    public static void logLargeResponse(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant) {
        RequestData requestData = requestContext.requestData;
        logResponseBucketSkip(requestContext, connection, variant, "large_response",
                ", statusCode=" + (requestData != null ? requestData.type : -1)
                        + ", receiveBytes=" + requestContext.retryCount
                        + ", bucket=" + requestContext.flags);
    }

    /**
     * Carries the raw and adjusted response transfer times next to backendMs, plus deadline and
     * endTime, so all inputs of the skipped sample appear on one line.
     */
    public static void logResponseTransferOverflow(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, int bucket, long rawResponseTransferMs, long responseTransferMs, int backendMs) {
        logResponseBucketSkip(requestContext, connection, variant, "response_transfer_overflow",
                ", bucket=" + bucket
                        + ", rawResponseTransferMs=" + rawResponseTransferMs
                        + ", responseTransferMs=" + responseTransferMs
                        + ", backendMs=" + backendMs
                        + ", receiveBytes=" + requestContext.retryCount
                        + ", ackAbsTime=" + requestContext.deadline
                        + ", endTime=" + requestContext.endTime);
    }

    /** Summarizes the average; it counts as fresh when its last update is within the fresh window. */
    public final String describeStats(RollingAverage average) {
        // A lastUpdateTime of zero or less means never updated and yields age -1. For example, now
        // 10000 and lastUpdateTime 9400 give age 600, which counts as fresh when freshWindowMs is
        // 1000.
        long updateTimeAgeMs = average.lastUpdateTime <= 0L
                ? -1L
                : NvNetUtils.getTimestamp() - average.lastUpdateTime;
        // The non-negative check also marks a lastUpdateTime ahead of the current timestamp as not
        // fresh, because its age comes out negative.
        boolean fresh = updateTimeAgeMs >= 0L && updateTimeAgeMs <= freshWindowMs;
        return "count=" + average.getCount()
                + ", avg=" + average.getAverage()
                + ", age=" + updateTimeAgeMs
                + ", fresh=" + fresh;
    }

    /**
     * extra is inserted verbatim between result and the bucket summary, so it must be empty or
     * start with ", " to keep the key=value list intact.
     */
    public final void logScoreUpdate(int inflight, int allReq, String event, String level, int bucket, long rtt, String baseSource, long baseValue, double concurrencyK, long baseEstimate, String resultSource, long result, RollingAverage average, String extra) {
        logLine(inflight, allReq, ", event=" + event
                + ", level=" + level
                + ", bucket=" + bucket
                + ", rtt=" + rtt
                + ", baseSource=" + baseSource
                + ", baseValue=" + baseValue
                + ", concurrencyK=" + concurrencyK
                + ", baseEstimate=" + baseEstimate
                + ", resultSource=" + resultSource
                + ", result=" + result
                + extra
                + ", curBucket{" + describeStats(average) + '}');
    }

    /**
     * Level is fixed to BOOTSTRAP_EXPLORE, every value comes from the caller, and no
     * RollingAverage is summarized.
     */
    public final void logBootstrapExplore(int inflight, int allReq, String event, int scoreCountBeforeRttRefresh, long pendingMs, String trigger, int bootstrapExploreReturnCount, long exploreBase, double costRatio, long result) {
        logLine(inflight, allReq, ", event=" + event
                + ", level=BOOTSTRAP_EXPLORE"
                + ", scoreCountBeforeRttRefresh=" + scoreCountBeforeRttRefresh
                + ", pendingMs=" + pendingMs
                + ", trigger=" + trigger
                + ", bootstrapExploreReturnCount=" + bootstrapExploreReturnCount
                + ", exploreBase=" + exploreBase
                + ", costRatio=" + costRatio
                + ", result=" + result);
    }

    /**
     * Bucket is written as 0 whatever the input. Both the bucket and global averages are
     * summarized, so the fallback result can be compared against each.
     */
    public final void logCandidateFallback(int inflight, int allReq, String event, long rtt, long rttResult, String resultSource, long result, RollingAverage bucketAverage, RollingAverage globalAverage) {
        logLine(inflight, allReq, ", event=" + event
                + ", level=CANDIDATE_FALLBACK"
                + ", bucket=0"
                + ", rtt=" + rtt
                + ", rttResult=" + rttResult
                + ", resultSource=" + resultSource
                + ", result=" + result
                + ", bucket{" + describeStats(bucketAverage) + '}'
                + ", global{" + describeStats(globalAverage) + '}');
    }

    /**
     * Uses a fixed BUCKET0_LATEST_RECOVERY level and one average summary; no bucket key is written
     * beyond the level name.
     */
    public final void logBucket0LatestRecovery(int inflight, int allReq, String event, long rtt, long result, RollingAverage average) {
        logLine(inflight, allReq, ", event=" + event
                + ", level=BUCKET0_LATEST_RECOVERY"
                + ", rtt=" + rtt
                + ", result=" + result
                + ", bucket{" + describeStats(average) + '}');
    }

    /**
     * Works like logBucket0LatestRecovery, but with level CURRENT_BUCKET and the caller's bucket
     * number written out.
     */
    public final void logCurrentBucket(int inflight, int allReq, String event, int bucket, long rtt, long result, RollingAverage average) {
        logLine(inflight, allReq, ", event=" + event
                + ", level=CURRENT_BUCKET"
                + ", bucket=" + bucket
                + ", rtt=" + rtt
                + ", result=" + result
                + ", bucket{" + describeStats(average) + '}');
    }

    /**
     * Writes the inputs and output of a degradation factor as given; the caller computes the
     * factor, and it is only reported here as df.
     */
    public final void logDegradationFactor(int inflight, int allReq, int lastPingRtt, double ackRttRatio, long latestAck, long latestAckAgeMs, long shortPenaltyWindowMs, double degradationFactor) {
        logLine(inflight, allReq, ", event=degradation_factor"
                + ", lastPingRtt=" + lastPingRtt
                + ", ackRttRatio=" + ackRttRatio
                + ", latestAck=" + latestAck
                + ", latestAckAgeMs=" + latestAckAgeMs
                + ", shortPenaltyWindowMs=" + shortPenaltyWindowMs
                + ", df=" + degradationFactor);
    }

    /**
     * valueName becomes the key of the added sample, so one method covers different sample kinds.
     * The two flags show whether each average was reset before the add.
     */
    public final void logBucketAdd(int inflight, int allReq, String event, int bucket, String valueName, int value, boolean bucketNeedReset, boolean globalNeedReset, RollingAverage bucketAverage, RollingAverage globalAverage) {
        logLine(inflight, allReq, ", event=" + event
                + ", bucket=" + bucket
                + ", " + valueName + "=" + value
                + ", bucketResetBeforeAdd=" + bucketNeedReset
                + ", globalResetBeforeAdd=" + globalNeedReset
                + ", bucket{" + describeStats(bucketAverage) + '}'
                + ", global{" + describeStats(globalAverage) + '}');
    }

    /**
     * Fixed text: a legacy decision with an invalid weight is always logged with score=1.0.
     */
    public final void logInvalidWeight(int inflight, int allReq) {
        logLine(inflight, allReq, ", event=score_decision, scheme=legacy, reason=invalid_weight, score=1.0");
    }

    /**
     * Legacy-scheme counterpart of logScoreDecision, with integer rate, fakeRtt and ack averages
     * and no bucket.
     */
    public final void logLegacyScore(int inflight, int allReq, int averageRate, int fakeRtt, int averageAck, double score) {
        logLine(inflight, allReq, ", event=score_decision, scheme=legacy"
                + ", averageRate=" + averageRate
                + ", fakeRtt=" + fakeRtt
                + ", averageAck=" + averageAck
                + ", score=" + score);
    }

    /**
     * extra sits between rtt and df, so it must be empty or begin with ", ".
     */
    public final void logScoreDecision(int inflight, int allReq, String scheme, int bucket, long rtt, String extra, double degradationFactor, double cost) {
        logLine(inflight, allReq, ", event=score_decision, scheme=" + scheme
                + ", bucket=" + bucket
                + ", rtt=" + rtt
                + extra
                + ", df=" + degradationFactor
                + ", cost=" + cost);
    }

    /**
     * Only the global average is summarized here; sourceBucket names the bucket the transfer
     * sample came from.
     */
    public final void logResponseTransferCostUpdate(int inflight, int allReq, int sourceBucket, int responseTransferMs, boolean globalNeedReset, RollingAverage statistics) {
        logLine(inflight, allReq, ", event=response_transfer_cost_update"
                + ", sourceBucket=" + sourceBucket
                + ", responseTransferMs=" + responseTransferMs
                + ", globalResetBeforeAdd=" + globalNeedReset
                + ", global{" + describeStats(statistics) + '}');
    }

    /**
     * The same rule for extra as in logScoreUpdate applies: it sits between bucket and result and
     * must be empty or start with ", ".
     */
    public final void logResponseTransferCost(int inflight, int allReq, String level, int bucket, String extra, long result, RollingAverage statistics) {
        logLine(inflight, allReq, ", event=response_transfer_cost"
                + ", level=" + level
                + ", bucket=" + bucket
                + extra
                + ", result=" + result
                + ", global{" + describeStats(statistics) + '}');
    }

    /**
     * Prefixes the reason with event=response_bucket_skip so every skip shares one event key;
     * extra is appended right after the reason.
     */
    public static void logResponseBucketSkip(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, String reason, String extra) {
        logScoreOpt(requestContext, connection, variant, ", event=response_bucket_skip, reason=" + reason + extra);
    }

    /**
     * requestContext must be non-null, since its config and url are read. A null config gives an
     * empty url and isQuic=false, and a null connection gives an empty ip and connId. reqId is
     * taken from requestContext.url.
     */
    public static void logScoreOpt(RequestContext2 requestContext, AdaptiveTunnelConnection connection, int variant, String message) {
        TunnelRequest config = requestContext.config;
        NvNetUtils.logDebug("TNTunnel", new StringBuilder()
                .append("score-opt reqId=").append(requestContext.url)
                .append(", url=").append(config != null ? config.url : "")
                .append(", isQuic=").append(config != null && config.quic)
                .append(", ip=").append(connection != null ? connection.getIp() : "")
                .append(", connId=").append(connection != null ? connection.getConnId() : "")
                .append(", variant=").append(variant)
                .append(message)
                .toString());
    }

    /**
     * Returns -1 for a null connection, so a missing connection can be told apart from zero active
     * requests.
     */
    public static int inflightOf(AdaptiveTunnelConnection connection) {
        return connection != null ? connection.getActiveCount() : -1;
    }

    /**
     * Builds the instance prefix, then concatenates message, whose leading ", " continues the
     * list. inflight and allReq are written as passed, not read from any connection.
     */
    public final void logLine(int inflight, int allReq, String message) {
        NvNetUtils.logDebug(LOG_TAG, new StringBuilder()
                .append("score-opt ip=").append(ip)
                .append(", connId=").append(connId)
                .append(", variant=").append(variant)
                .append(", inflight=").append(inflight)
                .append(", allReq=").append(allReq)
                .toString() + message);
    }
}
