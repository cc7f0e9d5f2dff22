/*
 * Sends one inference-time sample per call to a metric recorder and to a logging call. create
 * builds the reporter; with a null context it leaves the recorder null, so both report methods
 * return at once. Each report copies the caller's tags into the recorder, adds the time under a
 * metric name, flushes, then logs. Both methods lock the reporter, so concurrent reports cannot
 * interleave their tags on the shared recorder.
 */
package com.meituan.itc.android.mtnn;

import android.content.Context;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.networklog.Logan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class InferTimeReporter {

    public MetricRecorder monitor;

    public static InferTimeReporter create(Context context) {
        InferTimeReporter reporter = new InferTimeReporter();
        if (context == null) {
            reporter.monitor = null;
        } else {
            reporter.monitor = new MetricRecorder(427, context);
        }

        return reporter;
    }

    /**
     * Any exception ends the report silently at the step that threw, for example a null tags map
     * or a key or value that fails its String cast.
     */
    public final synchronized void reportInferTime(float inferTime, String status, HashMap tags) {
        if (this.monitor == null) {
            return;
        }

        try {
            if (tags.size() > 0) {
                Iterator iterator = tags.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    this.monitor.addTags((String) entry.getKey(), (String) entry.getValue());
                }
            }

            this.monitor.addTags("status", status);

            this.monitor.addValues("MTNN_INFER_TIME", Collections.singletonList(inferTime));
            this.monitor.flush();
            Logan.w(inferTime + "", 3, new String[]{"" + "MTNN_INFER_TIME"});
        } catch (Exception ignored) {
            // ignored
        }
    }

    /**
     * Works like reportInferTime, except that no status tag is added and serviceName is used as
     * the metric name.
     */
    public final synchronized void reportInferTimeByName(float inferTime, String serviceName, HashMap tags) {
        if (this.monitor == null) {
            return;
        }

        try {
            if (tags.size() > 0) {
                Iterator iterator = tags.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    this.monitor.addTags((String) entry.getKey(), (String) entry.getValue());
                }
            }

            this.monitor.addValues(serviceName, Collections.singletonList(inferTime));
            this.monitor.flush();
            Logan.w(inferTime + "", 3, new String[]{"" + serviceName});
        } catch (Exception ignored) {
            // ignored
        }
    }
}
