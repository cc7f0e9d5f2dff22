/*
 * Keeps a process-wide map from request id to a per-request metrics record, plus two shared clock
 * bases. A caller creates or fetches a record, stamps it as the request moves along, and removes
 * it when done. Each record takes instants from NetUtils.elapsedRealtimeMillis and derives
 * durations by subtracting earlier stamps, so markStart and markConnectStart must run before the
 * methods that subtract startNanos or connectStart. Alongside the numbers, each record builds a
 * pipe-separated text log of keyed events and wall-clock stamps.
 */
package com.dianping.nvnetwork;

import android.util.Pair;

import com.dianping.nvtunnelkit.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求指标收集器。
 */
public final class MetricsRegistry {

    /**
     * Shared by all threads and guarded only by the two synchronized methods below; a null id is
     * folded into the same key as an empty id, so every null-id caller shares one record.
     */
    public static final HashMap<String, RequestMetrics> REGISTRY = new HashMap<>(64);
    /**
     * Both bases stay at -1 until set; computeIntervalMs picks one by clockType, and a -1 base
     * gives a negative difference that is clamped to 0.
     */
    public static volatile long mainClockBase = -1;
    public static volatile long altClockBase = -1;

    /**
     * 获取或创建请求的指标容器。
     *
     * @param requestId 请求标识。
     * @return 指标实例。
     */
    public static synchronized RequestMetrics getOrCreateMetrics(String requestId) {
        if (requestId == null) {
            requestId = "";
        }
        // The lookup and the put run under the class lock, so two threads asking for the same id
        // get the same instance.
        RequestMetrics existing = REGISTRY.get(requestId);
        if (existing == null) {
            existing = new RequestMetrics();
            REGISTRY.put(requestId, existing);
        }
        return existing;
    }

    /**
     * 移除请求的指标条目。
     *
     * @param requestId 请求标识。
     */
    public static synchronized void removeMetrics(String requestId) {
        if (requestId == null) {
            requestId = "";
        }
        // Removing an id that was never added does nothing.
        REGISTRY.remove(requestId);
    }

    /**
     * 设置主时钟基准。
     *
     * @param base 基准值。
     */
    public static void setMainClockBase(long base) {
        mainClockBase = base;
    }

    /**
     * 设置备用时钟基准。
     *
     * @param base 基准值。
     */
    public static void setAltClockBase(long base) {
        altClockBase = base;
    }

    /**
     * 请求指标数据集合。
     */
    public static final class RequestMetrics {
        /**
         * Filled from NVConfig at construction, not from the key the record is stored under in
         * REGISTRY.
         */
        public final String requestId;
        /**
         * Each StringBuffer append is synchronized, but one log entry is several separate appends,
         * so entries written concurrently can interleave.
         */
        public final StringBuffer log = new StringBuffer();
        /**
         * Holds Pair(label, Double) items added by addTiming; getTimings hands out this same list.
         */
        public final ArrayList timings = new ArrayList();

        public long startWallTime;
        public volatile long startNanos;
        public volatile long prepareTime;
        public volatile long connectStart;
        public String endpoint;
        public volatile int responseCode;
        public int stage;
        public int clockType;
        public volatile long shardTime;
        public volatile int priority;

        public volatile long serverTime;
        public volatile long firstByteWait;
        public volatile long finishDuration;
        public volatile long processDuration;
        /**
         * Starts at -1000 until setRetryTimes assigns it.
         */
        public volatile int retryTimes = -1000;
        public volatile long waitDuration;

        public volatile long sendStartTime;
        public volatile long sendDuration;
        public int sendStage = -1000;
        public volatile long payloadBytes;
        public volatile long responseDuration;
        public volatile long responseEnd;
        public volatile long receiveEndTime;

        public volatile long baseTimeRef;
        public volatile long firstByteTime;
        public volatile long receiveDuration;
        public volatile long replyTime;
        public volatile long totalRecv;
        public volatile int sharkDuration;
        public volatile int statusCode;
        public volatile long connectTimeRef;

        // 标志
        public boolean flagged;
        public int pendingCount;
        public long lastTimestamp = -1000;

        public RequestMetrics() {
            this.requestId = NVConfig.getInstance().getUnifiedId();
            NVConfig.getInstance().getClass();
            new SimpleDateFormat("mm:ss:SSS");
        }

        // 基础时间戳操作

        public final void markStart() {
            // The wall clock feeds startWallTime, while startNanos takes the elapsed-realtime
            // clock that the later duration fields subtract from.
            this.startWallTime = System.currentTimeMillis();
            this.startNanos = NetUtils.elapsedRealtimeMillis();
            // Timestamp entries are the key, the current wall-clock millis, then '|', e.g. "cs"
            // followed by the millis.
            appendTimestamp("cs");
        }

        public final void logTunnelType(boolean tunnel) {
            appendTimestamp(tunnel ? "td" : "tu");
        }

        public final void markReceiveEnd() {
            this.receiveEndTime = NetUtils.elapsedRealtimeMillis();
            // Example: connectStart 1000, receiveEndTime 1500, chosen base 1100 gives an interval
            // of 100 and a processDuration of 400.
            long start = connectStart;
            long interval = computeIntervalMs();
            processDuration = (receiveEndTime - start) - interval;
        }

        public final void markHttpStart() {
            appendTimestamp("hs");
        }

        public final void markTunnelFailed() {
            appendTimestamp("tf");
        }

        public final void markHttpFailed() {
            appendTimestamp("hf");
        }

        public final void markFinished() {
            long now = NetUtils.elapsedRealtimeMillis();
            // Without a prior markStart, startNanos is 0 and this holds the raw elapsed-realtime
            // reading.
            finishDuration = now - startNanos;
            appendTimestamp("if");
        }

        public final void markTunnelWait() {
            long wall = System.currentTimeMillis();
            appendTimestamp("tw");
        }

        public final void markTunnelStart() {
            appendTimestamp("ts");
            // markSendComplete later overwrites both sendStartTime and sendDuration with its own
            // values.
            sendStartTime = NetUtils.elapsedRealtimeMillis();
            sendDuration = sendStartTime - startNanos;
        }

        public final void markConnectStart() {
            connectStart = NetUtils.elapsedRealtimeMillis();
        }

        public final void markResponseEnd() {
            responseEnd = NetUtils.elapsedRealtimeMillis();
            // Also measured from startNanos, so markStart must come first.
            responseDuration = responseEnd - startNanos;
        }

        public final void markCheckpoint() {
            NetUtils.elapsedRealtimeMillis();
        }

        // 事件日志操作

        public final void appendEvent(int code, String key) {
            try {
                // Any failure while appending is swallowed, so logging never breaks the request
                // path.
                log.append(key).append(code).append("|");
            } catch (Throwable ignored) {
            }
        }

        public final void appendTimestamp(String key) {
            String now = String.valueOf(System.currentTimeMillis());
            try {
                log.append(key).append(now).append("|");
            } catch (Throwable ignored) {
            }
        }

        public final void logAck(int code) {
            // Code 1 is not logged; any other code becomes an "ac" event, e.g. 3 appends "ac3|".
            if (code == 1) {
                return;
            }
            appendEvent(code, "ac");
        }

        public final void markError() {
            // Always logs the fixed code -172 under the "ec" key.
            appendEvent(-172, "ec");
        }

        public final void logServerCode(int code) {
            appendEvent(code, "sc");
        }

        public final void setStage(int value) {
            stage = value;
            appendEvent(value, "st");
        }

        // 累积操作

        public final void logNetwork(String network) {
            // Unlike the other log writers this has no try/catch; a null network is written as the
            // text "null".
            log.append("cn").append(network).append("|");
        }

        public final void logHeaderEntries(ArrayList entries) {
            try {
                // Produces "iv*name_value*name_value|"; an element that is not a HeaderEntry
                // throws, and the catch leaves the pairs already written without the closing '|'.
                log.append("iv");
                for (Object item : entries) {
                    RequestContext2.HeaderEntry entry = (RequestContext2.HeaderEntry) item;
                    log.append("*").append(entry.name).append("_").append(entry.value);
                }
                log.append("|");
            } catch (Throwable ignored) {
            }
        }

        // 时间跟踪操作

        public final void setRetryTimes(int count) {
            retryTimes = count;
            // Measured from sendStartTime, so markTunnelStart or markSendComplete must run first
            // or the value is the raw clock reading.
            long now = NetUtils.elapsedRealtimeMillis();
            waitDuration = now - sendStartTime;
        }

        public final void addTiming(double interval, String label) {
            timings.add(new Pair(label, Double.valueOf(interval)));
        }

        public final void markFirstByte(long firstByteMs) {
            // firstByteMs must use the elapsed-realtime clock. Example: connectStart 1000,
            // firstByteMs 1200, now 1500 gives receiveDuration 300 and firstByteWait 200.
            firstByteTime = firstByteMs;
            replyTime = NetUtils.elapsedRealtimeMillis();
            receiveDuration = replyTime - firstByteTime;
            firstByteWait = firstByteTime - connectStart;
        }

        // 属性设置器

        public final void setShardTime(long time) {
            shardTime = time;
        }

        public final void setConnectTimeRef(long time) {
            connectTimeRef = time;
        }

        public final void setBaseTimeRef(long time) {
            baseTimeRef = time;
        }

        public final void setServerTime(long time) {
            serverTime = time;
        }

        public final void updateTotalRecv(long time) {
            // Relative to baseTimeRef, so setBaseTimeRef must run first; otherwise the argument is
            // stored unchanged.
            totalRecv = time - baseTimeRef;
        }

        public final void setResponseCode(int code) {
            responseCode = code;
        }

        public final void setStatusCode(int code) {
            statusCode = code;
        }

        public final void setPrepareTime(long time) {
            prepareTime = time;
        }

        public final void setPriority(int value) {
            priority = value;
        }

        public final void markSendComplete(int size, long elapsedMillis) {
            // Example: startNanos 1000, now 1600, elapsedMillis 250 gives sendDuration 350;
            // payloadBytes receives elapsedMillis.
            sendStartTime = NetUtils.elapsedRealtimeMillis();
            sendDuration = sendStartTime - startNanos - elapsedMillis;
            payloadBytes = elapsedMillis;
            int chunk = NVConfig.getInstance().getSpeedUnit();
            // A zero or negative unit from config falls back to 1024, and the next check avoids
            // dividing by a zero elapsed time.
            if (chunk <= 0) {
                chunk = 1024;
            }
            if (elapsedMillis > 0) {
                long speed = (size * 8000L) / elapsedMillis / chunk;
            }
        }

        public final String getUnifiedId() {
            return requestId;
        }

        public final long getStartWallTime() {
            return startWallTime;
        }

        public final long getStartNanos() {
            return startNanos;
        }

        public final long getStartSinceInit() {
            // Offset of the start stamp from NVGlobal.initTime, which must share the
            // elapsed-realtime clock.
            return startNanos - NVGlobal.initTime;
        }

        public final long getPrepareTime() {
            return prepareTime;
        }

        // 连接开始到时钟基准的间隔，未连接时为 -1，负值记为 0
        public final long computeIntervalMs() {
            // A connectStart of 0 means markConnectStart never ran, which this signals with -1.
            if (connectStart == 0) {
                return -1;
            }
            // clockType 5 selects altClockBase; any other value selects mainClockBase. Example:
            // base 1300, connectStart 1000 gives 300, and a base before the connect gives 0.
            long base = (clockType == 5) ? altClockBase : mainClockBase;
            long diff = base - connectStart;
            return diff >= 0 ? diff : 0;
        }

        public final int getPriority() {
            return priority;
        }

        public final long getShardTime() {
            return shardTime;
        }

        public final long getConnectTimeRef() {
            return connectTimeRef;
        }

        public final long getServerTime() {
            return serverTime;
        }

        public final long getFirstByteWait() {
            return firstByteWait;
        }

        public final long getFinishDuration() {
            return finishDuration;
        }

        public final ArrayList getTimings() {
            return timings;
        }

        public final long getProcessDuration() {
            return processDuration;
        }

        public final long getWaitDuration() {
            return waitDuration;
        }

        public final int getResponseCode() {
            return responseCode;
        }

        public final int getRetryTimes() {
            return retryTimes;
        }

        public final long getSendDuration() {
            return sendDuration;
        }

        public final int getStatusCode() {
            return statusCode;
        }

        public final long getReplyTime() {
            return replyTime;
        }

        public final long getReceiveDuration() {
            return receiveDuration;
        }

        public final long getTotalRecv() {
            return totalRecv;
        }

        public final long getBaseTimeRef() {
            return baseTimeRef;
        }

        public final long getFirstByteTime() {
            return firstByteTime;
        }

        public final int getSharkDuration() {
            return sharkDuration;
        }

        public final long getPayloadBytes() {
            return payloadBytes;
        }

        public final long getReceiveEndTime() {
            return receiveEndTime;
        }

        public final String getLog() {
            return log.toString();
        }

        public final int getStage() {
            return stage;
        }

        public final long getSendStartTime() {
            return sendStartTime;
        }

        public final long getConnectStart() {
            return connectStart;
        }

        public final double getFirstByteInterval() {
            // Plain difference of two stamps cast to double, with no unit conversion.
            return (double) (firstByteTime - sendStartTime);
        }

        public final String getEndpoint() {
            return endpoint;
        }

        public final long getResponseDuration() {
            return responseDuration;
        }

        public final void parseSharkDuration(HashMap headers) {
            // Reset first, so a missing map, a missing header or a non-numeric value all leave 0.
            sharkDuration = 0;
            if (headers == null) {
                return;
            }
            // The HashMap lookup is exact and case-sensitive, so a key in any other case is not
            // found; a non-String value would throw ClassCastException, which is not caught.
            String value = (String) headers.get("M-SHARK-DURATION");
            if (value == null) {
                return;
            }
            try {
                sharkDuration = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }

        public final void setEndpoint(String value) {
            endpoint = value;
        }

        public final void setClockType(int type) {
            // Read only by computeIntervalMs to choose the clock base.
            clockType = type;
        }
    }
}
