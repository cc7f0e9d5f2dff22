/*
 * Bridges startup and performance metrics to the KSI runtime: it reports the device performance
 * level as a string, records homepage C1, C2 and key-node steps (which also feed the splash
 * meter), and builds a custom speed-meter task from step offsets the caller supplies. The
 * recording calls reply {result: true} whatever happens; only reportSteps checks its input and
 * answers with errors.
 */
package com.sankuai.sailor.ksi.api.common;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.widget.a_2;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SLMetricsApi implements IKsiApi {

    @KsiApiMethod(name = "deviceLevel", response = HashMap.class, scope = "ksi.default")
    public void deviceLevel(KsiApiContext ctx) {
        // A null level is treated as UN_KNOW so the switch below never sees null, since switching
        // on a null enum throws.
        DeviceUtil.LEVEL level = DeviceUtil.getDeviceLevel(SecurityHelper.getContext());
        if (level == null) {
            level = DeviceUtil.LEVEL.UN_KNOW;
        }
        String value = "UN_KNOW";
        switch (level) {
            case UN_KNOW:
                value = "UN_KNOW";
                break;
            case HIGH:
                value = "HIGH";
                break;
            case MIDDLE:
                value = "MIDDLE";
                break;
            case LOW:
                value = "LOW";
                break;
        }
        a_2.d("result", value, ctx);
    }

    @KsiApiMethod(name = "recordHomeC1", response = HashMap.class, scope = "ksi.default")
    public void recordHomeC1(KsiApiContext ctx) {
        TunnelLogger.logRawTagged("SLMetrics", "recordHomeC1");
        CHomepageMeter.recordC1();

        // Replies {result: true} without checking the outcome of the recording call.
        Map<String, Object> result = new HashMap<>();
        result.put("result", true);
        ctx.onSuccess(result);
    }

    @KsiApiMethod(name = "recordHomeC2", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void recordHomeC2(HashMap<String, Object> params, KsiApiContext ctx) {
        TunnelLogger.logRawTagged("SLMetrics", "recordHomeC2: " + params);
        // A null body becomes an empty map so both meters get a non-null map.
        if (params == null) {
            params = new HashMap<>();
        }
        // The same params are reported as splash step T3 and recorded as homepage C2.
        CSplashMeter.reportStep("T3", params);
        CHomepageMeter.recordC2(params);
        Map<String, Object> result = new HashMap<>();
        result.put("result", true);
        ctx.onSuccess(result);
    }

    @KsiApiMethod(name = "recordHomeKeyNode", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void recordHomeKeyNode(HashMap<String, Object> params, KsiApiContext ctx) {
        // key is read by a cast; a missing key or a null body gives null, which skips recording
        // but still replies true.
        String key = params != null ? (String) params.get("key") : null;
        TunnelLogger.logRawTagged("SLMetrics", "recordHomeKeyNode: " + key);
        if (!TextUtils.isEmpty(key)) {
            CHomepageMeter.recordStep(key);
            // Keys starting with C0, such as C0_render, also mark splash step T2.
            if (key.startsWith("C0")) {
                CSplashMeter.recordStep("T2");
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("result", true);
        ctx.onSuccess(result);
    }

    @KsiApiMethod(name = "reportSteps", request = HashMap.class, scope = "ksi.default")
    public void reportSteps(HashMap<String, Object> params, KsiApiContext ctx) {
        if (params == null) {
            ctx.onError("params is null", KsiErrorCode.ofKind2(29999));
            return;
        }
        // taskName is read through toString, so non-string values are accepted; steps must be a
        // non-empty List.
        String taskName = params.get("taskName") != null ? params.get("taskName").toString() : null;
        Object stepsObj = params.get("steps");
        if (TextUtils.isEmpty(taskName) || !(stepsObj instanceof List)) {
            ctx.onError("taskName or steps is invalid", KsiErrorCode.ofKind2(29999));
            return;
        }
        List list = (List) stepsObj;
        if (list.isEmpty()) {
            ctx.onError("steps is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        MetricsSpeedMeterTask task = MetricsSpeedMeterTask.createCustomSpeedMeterTask(taskName);
        // Step times are offsets from this moment: with base 10000 and time 250 the step is
        // recorded at 10250.
        long base = SystemClock.elapsedRealtime();
        boolean hasValidStep = false;
        for (Object item : list) {
            // Each list item is expected to be a Map holding step and time.
            Map stepMap = (Map) item;
            String step = stepMap.get("step") != null ? stepMap.get("step").toString() : null;
            Object timeObj = stepMap.get("time");
            // time may be a number or numeric text; a missing or unparsable time counts as 0, so
            // the step is recorded at base.
            long costTime = 0;
            if (timeObj instanceof Number) {
                costTime = ((Number) timeObj).longValue();
            } else if (timeObj != null) {
                try {
                    costTime = Long.parseLong(timeObj.toString());
                } catch (Exception ignore) {
                }
            }
            // Items without a step name are skipped; the task is reported only if at least one
            // step was recorded.
            if (!TextUtils.isEmpty(step)) {
                hasValidStep = true;
                task.recordStepUseDefined(step, base + costTime);
            }
        }
        if (hasValidStep) {
            task.report();
            ctx.onSuccess(null);
        } else {
            ctx.onError("no valid step", KsiErrorCode.ofKind2(29999));
        }
    }
}
