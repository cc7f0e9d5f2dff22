package com.sankuai.battery.processkeepalive;

import android.content.Context;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.HashMap;

/**
 * Runs on the recorder's executor: one keep-alive event (its type and values, taken now) goes to
 * the power module's log.
 */
public final class KeepAliveEventTask implements Runnable {
    public final int type;
    public final Context context;
    public final HashMap<String, Object> map;

    public KeepAliveEventTask(int type, Context context, HashMap<String, Object> map) {
        this.type = type;
        this.context = context;
        this.map = map;
    }

    @Override
    public final void run() {
        XLog.i("KeepAliveRecorder", "recordKeepAliveEvent", type, System.currentTimeMillis(), map);
    }
}
