/*
 * Static helpers that turn monitoring data into reports for several backends: metric recorders
 * keyed by an app id, sniffer events, speed-meter tasks built from timer steps, Babel logs for
 * first-frame time, and Logan text logs. The methods are independent and share only the fixed
 * business and module names and the class lock. The lock is taken by onMetricsMarkStep and by both
 * metricsReport overloads, so a step mark cannot interleave with copying a timer's records for a
 * report.
 */
package com.sankuai.sailor.baseadapter.mach.monitor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.log.LogLevel;
import com.sankuai.waimai.mach.MachMonitor;
import com.sankuai.waimai.mach.model.data.PerfTimer;
import com.sankuai.waimai.mach.utils.GsonProvider;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上报工具类
 */
public class MachMonitorUtil {
    private static final String ERROR = "error";
    private static final String INFO = "info";
    private static String business = "sailor";
    private static String module = "MachLogan";
    public static final String TAG = "MachMonitorUtil";


    /**
     * The app id comes from the Mach config unless the tags carry an "appId" entry. Each number
     * becomes a one-element float list under its own key, and every remaining tag is attached
     * before a single flush.
     */
    public static void catCustomReport(Map<String, Number> values, Map<String, String> tags) {
        int appId = MachEnvironment.getInstance().getConfig().appId;
        if (tags != null && tags.get("appId") != null) {
            // The entry is removed from the caller's own map, so it is not also sent as a tag. For
            // example, tags {"appId":"42","page":"home"} report under app id 42 with only the
            // "page" tag.
            appId = DensityUtils2.parseInt(tags.remove("appId"));
        }
        MetricRecorder recorder = new MetricRecorder(SecurityHelper.getContext(), appId, BaselineState.getEnvironment().getUuid());

        if (values != null && values.size() > 0) {
            for (Map.Entry<String, Number> entry : values.entrySet()) {
                recorder.addValues(entry.getKey(), Collections.singletonList(entry.getValue().floatValue()));
            }
        }
        if (tags != null && tags.size() > 0) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                recorder.addTags(entry.getKey(), entry.getValue());
            }
        }
        recorder.flush();
    }

    /**
     * 监控-sniffer 常规打点
     */
    public static void snifferNormal(String category, String action, String label, Map<String, Object> map) {

        GsonProvider.getGson().toJson(map);
        Sniffer.normal(business, category, action, label);
    }

    /**
     * 监控-sniffer 异常打点
     */
    public static void snifferSmell(String category, String action, String label, Map<String, Object> map) {

        GsonProvider.getGson().toJson(map);
        // A null map gives an empty description; otherwise the map is rendered as JSON text.
        String description = map != null ? new JSONObject(map).toString() : "";
        Sniffer.smell(business, category, action, label, description);
    }

    /**
     * Each cost is an offset from the timer's start, so a step is recorded at start plus cost; for
     * example, start 1000 and "render" 250 records "render" at 1250. The costs are cleared after
     * reporting, so a later call does not send the same steps again.
     */
    public static void metricsReport(com.sankuai.waimai.machpro.monitor.PerfTimer timer) {

        if (timer != null) {
            MetricsSpeedMeterTask task = MetricsSpeedMeterTask.createCustomSpeedMeterTask(
                    timer.getName());
            long timestamp = timer.getStartTime();
            Map<String, Long> record = timer.getCosts();
            if (record != null) {
                synchronized (MachMonitorUtil.class) {
                    // Iterating over a copy, under the lock, keeps the loop independent of later
                    // changes to the timer's map.
                    Map<String, Long> map = new HashMap<>(timer.getCosts());
                    for (Map.Entry<String, Long> entry : map.entrySet()) {
                        task.recordStepUseDefined(entry.getKey(), timestamp + entry.getValue());
                    }
                    task.report();
                    timer.getCosts().clear();
                }
            }
        }
    }

    /**
     * Two events are logged per call, with test-environment tag names when the init config says
     * so: the raw first-frame time, and a 1/0 flag for a time at or under 1000 ms. For example,
     * 850 ms logs 1 and 1200 ms logs 0.
     */
    public static void reportFFP(FFPReportListener.IReportEvent iReportEvent, Map<String, Object> tags) {
        if (MPGlobalConfig.getInstance().getInitConfig().isTestEnv) {
            Babel.log(new Log.Builder("").tag("MPFFPTime_Test").generalChannelStatus(true).optional(tags).value(iReportEvent.ffpInMs()).build());
            Babel.log(new Log.Builder("").tag("MPFFP_Test").generalChannelStatus(true).optional(tags).value(iReportEvent.ffpInMs() <= 1000L ? 1L : 0L).build());
        } else {
            Babel.log(new Log.Builder("").tag("MPFFPTime").generalChannelStatus(true).optional(tags).value(iReportEvent.ffpInMs()).build());
            Babel.log(new Log.Builder("").tag("MPFFP").generalChannelStatus(true).optional(tags).value(iReportEvent.ffpInMs() <= 1000L ? 1L : 0L).build());
        }
    }

    /**
     * Uses the same appId rule as the map overload, but takes the UUID from GetUUID. Values are
     * added only for a non-empty tag name and a non-empty list, and the "actualRegion" tag is
     * added after the caller's tags.
     */
    public static void catCustomReport(String tagName, List<Float> value, Map<String, String> tags) {
        int appId = MachEnvironment.getInstance().getConfig().appId;
        if (tags != null && tags.get("appId") != null) {
            appId = DensityUtils2.parseInt(tags.remove("appId"));
        }

        Context context = SecurityHelper.getContext();
        MetricRecorder recorder = new MetricRecorder(context, appId, GetUUID.getInstance().getUUID(context));

        if (!TextUtils.isEmpty(tagName) && value != null && value.size() > 0) {
            recorder.addValues(tagName, value);
        }

        if (tags != null && !tags.isEmpty()) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                recorder.addTags(entry.getKey(), entry.getValue());
            }
        }
        recorder.addTags("actualRegion", LxCompass.getInstance().getActualRegion());
        recorder.flush();
    }

    /**
     * The module parameter hides the static module field here, and the error code is passed before
     * the message.
     */
    public static void catReport(int module, @NonNull String errorMessage, int errorCode) {
        MachMonitor.getInstance().reportEvent(module, errorCode, errorMessage);
    }

    /**
     * Level 1 maps to "info", LogLevel.ERROR to "error", and any other level to an empty string.
     * The log text is "model,message" when both are non-null; otherwise it is the fixed module
     * name. A JSONException is swallowed, so nothing is written in that case.
     */
    public static void loganReport(int level, String model, String message) {
        try {
            JSONObject log = new JSONObject();
            String levelChange = "";
            if (level == 1) {
                levelChange = INFO;
            } else if (level == LogLevel.ERROR) {
                levelChange = ERROR;
            }
            log.put("level", levelChange);
            log.put("business", business);
            log.put("category", module);
            if (message != null && model != null) {
                log.put("log", model + "," + message);
            } else {
                log.put("log", module);
            }
            Logan.w(log.toString(), 3);
        } catch (JSONException e) {
           // do nothing
        }
    }

    /**
     * 记录测速打点步骤
     */
    public static void onMetricsMarkStep(String step, PerfTimer timer) {
        // A null timer is ignored.
        if (timer != null) {
            // This lock is shared with metricsReport(PerfTimer), so a mark cannot land while the
            // records are being copied.
            synchronized (MachMonitorUtil.class) {
                timer.mark(step);
            }
        }
    }

    /**
     * 上报测速打点数据
     */
    public static void metricsReport(PerfTimer timer) {
        // Computes step times the same way as the other overload, start plus offset, but leaves
        // the records in place, so calling it again reports the same steps again.
        if (timer != null) {
            MetricsSpeedMeterTask task = MetricsSpeedMeterTask.createCustomSpeedMeterTask(
                    timer.getName());
            long timestamp = timer.startTime;
            Map<String, Long> record = timer.getRecords();
            if (record != null) {
                synchronized (MachMonitorUtil.class) {
                    Map<String, Long> map = new HashMap<>(timer.getRecords());
                    for (Map.Entry<String, Long> entry : map.entrySet()) {
                        task.recordStepUseDefined(entry.getKey(), timestamp + entry.getValue());
                    }
                    task.report();
                }
            }
        }
    }
}
