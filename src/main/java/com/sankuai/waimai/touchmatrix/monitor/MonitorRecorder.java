package com.sankuai.waimai.touchmatrix.monitor;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stage clock of the touch matrix: each monitor id is reported with the ms from the first recorded
 * stage to its elapsed-realtime time.
 */
public final class MonitorRecorder {

    public static final String TAG = "touch_matrix_monitor";

    private static final MonitorRecorder INSTANCE = new MonitorRecorder();

    private long firstTime = -1;

    private MonitorRecorder() {
    }

    public static MonitorRecorder getInstance() {
        return INSTANCE;
    }

    public void record(int id, long time) {
        long sinceFirst;
        synchronized (this) {
            if (firstTime < 0) {
                firstTime = time;
            }
            sinceFirst = time - firstTime;
        }
        Map<String, Object> optional = new HashMap<>();
        optional.put("monitor_id", id);
        Babel.log(new Log.Builder("").tag(TAG).value(sinceFirst).optional(optional).build());
    }
}
