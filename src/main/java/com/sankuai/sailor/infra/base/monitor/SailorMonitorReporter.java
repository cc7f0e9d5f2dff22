/*
 * Sends custom metrics through the monitoring base service. countEvent, countEventWithTags and
 * recordValue all lead to sendMetrics. sendMetrics builds a new MetricRecorder for the app id and
 * environment uuid, adds each value and caller tag, then the shared common tags, and flushes it.
 * addCommonTags stamps environment, app and system version, platform, page, time, device level,
 * launch info, foreground state and session on any recorder. pv3 and getUnionid adapt base-class
 * calls.
 */
package com.sankuai.sailor.infra.base.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.monitor.impl.BaseMonitorService;
import com.dianping.monitor.impl.MetricRecorder;
import com.meituan.android.common.statistics.session.SessionManager;
import com.meituan.metrics.util.DeviceUtil;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.commons.system.LaunchModeTracker;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SailorMonitorReporter extends BaseMonitorService {
    public SailorMonitorReporter(Context context, int appId) {
        super(context, appId);
    }

    public final void reportWithCommonTags(@NonNull MetricRecorder metricRecorder) {
        addCommonTags(null, metricRecorder);
    }

    public void addCommonTags(String pageName, @NonNull MetricRecorder recorder) {
        // add commonTag
        if (TextUtils.isEmpty(pageName)) {
            // An empty or null pageName is replaced by the page the device info provider reports
            // as current, which is how reportWithCommonTags and sendMetrics tag the page.
            pageName = ((AppProviders.SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider()).getCurrentPageName();
        }
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        String slENV = "prod";

        recorder.addTags("slEnv", slENV);
        recorder.addTags("slAppVer", ((SailorInit.BuildInfo) BaselineState.getBuild()).versionName());
        recorder.addTags("slSysVer", Build.VERSION.RELEASE + "");
        recorder.addTags("slPlatform", "Android");
        recorder.addTags("slCurPage", pageName);
        recorder.addTags("slCTimestamp", String.valueOf(System.currentTimeMillis()));
        recorder.addTags("slDeviceLevel", DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).toString());
        recorder.addTags("slLaunchType", LaunchModeTracker.getLaunchType());
        recorder.addTags("slLaunchSource", LaunchModeTracker.getLaunchSource());
        // "0" marks the app as in the foreground at tagging time, and "1" as in the background.
        recorder.addTags("slAppState", LaunchModeTracker.isForeground() ? "0" : "1");
        recorder.addTags("slAppSession", SessionManager.getOrNewAppSessionId());
    }

    public final void countEvent(String eventKey) {
        countEventWithTags(eventKey, null);
    }

    public final void recordValue(String eventKey, float value, Map<String, String> tags) {
        // Holds one entry per call: a counted event records {eventKey: 1.0}.
        HashMap<String, Number> values = new HashMap<>(1);
        values.put(eventKey, value);
        sendMetrics(values, tags);
    }

    public final void countEventWithTags(String eventKey, Map<String, String> tags) {
        recordValue(eventKey, 1.0F, tags);
    }

    public final void sendMetrics(Map<String, Number> values, Map<String, String> tags) {
        boolean initialized = BaselineState.initialized;
        int appId = ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId();
        MetricRecorder metricRecorder = new MetricRecorder(SecurityHelper.getContext(), appId, BaselineState.getEnvironment().getUuid());
        if (values != null && values.size() > 0) {
            Iterator valueIterator = values.entrySet().iterator();

            while (valueIterator.hasNext()) {
                Entry<String, Number> entry = (Entry) valueIterator.next();
                // Each number is sent as a one-element list of its float value, so a Long or
                // Double is narrowed to float.
                metricRecorder.addValues((String) entry.getKey(), Collections.singletonList(((Number) entry.getValue()).floatValue()));
            }
        }

        if (tags != null && tags.size() > 0) {
            Iterator keyIterator = tags.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // Null or empty tag keys are skipped, and their values are dropped.
                if (!TextUtils.isEmpty(key)) {
                    metricRecorder.addTags(key, (String) tags.get(key));
                }
            }
        }

        // 上报公共tag
        this.addCommonTags(null, metricRecorder);
        // flush is the last step, so every caller tag and common tag is in place before it runs.
        metricRecorder.flush();
    }

    @Override
    public final void pv3(long l_code, String s_nm, int i_nm, int i_c, int i_midasCode, int i_unionID, int i_opcode, int i_ret, String s_tg) {
        // Forwards all nine arguments unchanged and appends the constant 100, which the base
        // method takes as its extra last parameter.
        super.pv3(l_code, s_nm, i_nm, i_c, i_midasCode, i_unionID, i_opcode, i_ret, s_tg, 100);
    }

    @Override
    public String getUnionid() {
        // Uses the same environment uuid that sendMetrics passes to each MetricRecorder.
        boolean initialized = BaselineState.initialized;
        return BaselineState.getEnvironment().getUuid();
    }
}
