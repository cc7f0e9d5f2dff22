/*
 * Describes one trace event: its page, event, stage, cost, status, error and extra data. Instances
 * come from a synchronized pool that holds up to ten records.
 */
package com.meituan.android.dynamiclayout.trace;

import androidx.core.util.Pools;

import com.meituan.android.time.SntpClock;

import java.util.HashMap;

public final class TraceRecord {

    public static final Pools.SynchronizedPool<TraceRecord>
            POOL = new Pools.SynchronizedPool<>(10);

    public String version;

    public int level;

    public String detail;

    public String pageName;

    public String eventName;

    public String stage;

    public double costTime;

    public String status;

    public String errorMessage;

    public HashMap extras;

    public String sessionId;

    public String source;

    public int code;

    public String target;


    public TraceRecord() {
        SntpClock.currentTimeMillis();
    }


    /**
     * Takes a record from the pool, or builds a new one when the pool is empty.
     */
    public static TraceRecord obtain() {
        TraceRecord instance = POOL.acquire();
        if (instance == null) {
            instance = new TraceRecord();
        }
        return instance;
    }
}
