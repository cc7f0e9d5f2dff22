/*
 * Fixed-window rate limiter for IM link traffic: tryAcquire counts requests in a window of
 * windowMillis that begins at windowStart, and returns 1 once the count passes maxCount, otherwise
 * 0. When a window runs out, reset clears both counters and starts a new window.
 * reportRequestCountOverLimit sends a "rate_limit" report with one parsed packet's fields plus the
 * current counts and limits.
 */
package com.sankuai.xm.login.net;

import android.text.TextUtils;

import com.sankuai.xm.log.XmLog;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;
import com.sankuai.xm.base.proto.protobase.ProtoUtils;
import com.sankuai.xm.base.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @ClassName LinkSpeedLimitHelper
 * @Description: IM链路限流
 */
public final class LinkSpeedLimitHelper {

    public final boolean enabled;
    public final long windowMillis;
    public final int maxCount;
    public final AtomicInteger messageCount;
    public final AtomicInteger requestCount;
    public final AtomicLong windowStart;

    /**
     * Calls reset so that the first window starts at construction time rather than at zero.
     */
    public LinkSpeedLimitHelper(int count, boolean enable, long time) {
        enabled = enable;
        windowMillis = time;
        maxCount = count;
        messageCount = new AtomicInteger(0);
        requestCount = new AtomicInteger(0);
        windowStart = new AtomicLong(0L);
        reset();
    }

    public final int tryAcquire() {
        // A disabled limiter lets every request through.
        if (!enabled) {
            return 0;
        }
        long curTime = System.currentTimeMillis();
        long elapsed = curTime - windowStart.getAndSet(windowStart.get());
        // A negative elapsed time, as when the clock moves backwards, also starts a new window, so
        // the limiter cannot stay blocked.
        if (elapsed > windowMillis || elapsed < 0L) {
            reset();
        }
        int requestCount = this.requestCount.incrementAndGet();
        // With maxCount 3, the first three calls in a window return 0 and the fourth returns 1.
        if (requestCount > maxCount) {
            return 1;
        }
        return 0;
    }

    public final void reportRequestCountOverLimit(byte[] data) {
        int messageCount = this.messageCount.incrementAndGet();
        // Caps reports at 999 per window, because reset zeroes this counter.
        if (messageCount >= 1000) {
            return;
        }

        ProtoPacket packet = ProtoUtils.parsePacket(data);
        if (packet == null) {
            XmLog.error("LinkSpeedLimitHelper::reportRequestCountOverLimit parse packet fail");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", packet.type);
        params.put("seqId", packet.seqId);
        params.put("size", packet.size);
        params.put("totalsize", requestCount.get());
        params.put("limit", maxCount);
        params.put("time", windowMillis);
        params.put("msgcount", this.messageCount.get());
        params.put("message", TextUtils.isEmpty(null) ? "" : null);

        ServiceManager.getReportService().report("rate_limit", params);
    }

    public final void reset() {
        requestCount.getAndSet(0);
        windowStart.getAndSet(System.currentTimeMillis());
        messageCount.getAndSet(0);
    }
}
