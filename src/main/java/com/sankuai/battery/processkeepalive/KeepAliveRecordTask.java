package com.sankuai.battery.processkeepalive;

import android.content.Context;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.HashMap;

/**
 * Runs on the recorder's executor: one keep-alive record (its type, time, component or caller,
 * stack text and values) goes to the power module's log.
 */
public final class KeepAliveRecordTask implements Runnable {
    public final Context context;
    public final long time;
    public final int type;
    public final String component;
    public final String stack;
    public final HashMap<String, Object> map;

    public KeepAliveRecordTask(Context context, long time, int type, String component, String stack, HashMap<String, Object> map) {
        this.context = context;
        this.time = time;
        this.type = type;
        this.component = component;
        this.stack = stack;
        this.map = map;
    }

    @Override
    public final void run() {
        XLog.i("KeepAliveRecorder", "recordKeepAlive", type, time, component, map, stack);
    }
}
