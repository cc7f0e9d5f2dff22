/*
 * Exposes device-tier and page-speed metrics to the bridge runtime through methods marked with
 * @KsiApiMethod. deviceLevel turns DeviceUtil's level into a string. The three recordHome methods
 * pass a C1 mark, C2 parameters or a named step to CHomepageMeter and answer {result: true}.
 * reportSteps builds one custom MetricsSpeedMeterTask from a step list and reports it once. No
 * state is kept between calls, and each method gets a KsiApiContext for its answer.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.nvnetwork.util.LogUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SLMetricsApi implements IKsiApi {

    @KsiApiMethod(name = "deviceLevel", response = HashMap.class, scope = "ksi.default")
    public void deviceLevel(KsiApiContext ksiCallback) {
        DeviceUtil.LEVEL level = DeviceUtil.getDeviceLevel(SecurityHelper.getContext());
        // Null is replaced before the switch, because switching on a null enum throws
        // NullPointerException; the default branch leaves result at UN_KNOW for any level not
        // listed.
        if (level == null) {
            level = DeviceUtil.LEVEL.UN_KNOW;
        }
        String result = "UN_KNOW";
        switch (level) {
            case HIGH:
                result = "HIGH";
                break;
            case MIDDLE:
                result = "MIDDLE";
                break;
            case LOW:
                result = "LOW";
                break;
            case UN_KNOW:
                result = "UN_KNOW";
                break;
            default:
                break;
        }
        // The string goes back under the key result through AbstractApi.reply, e.g. {result:
        // "MIDDLE"}.
        AbstractApi.reply("result", result, ksiCallback);
    }

    @KsiApiMethod(name = "recordHomeC1", response = HashMap.class, scope = "ksi.default")
    public void recordHomeC1(KsiApiContext ksiCallback) {
        LogUtils.info("SLMetrics", "recordHomeC1");
        // Nothing about the meter call is checked, so the answer is always {result: true}.
        CHomepageMeter.recordC1();
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put("result", Boolean.TRUE);
        ksiCallback.onSuccess(hashMap);
    }

    @KsiApiMethod(name = "recordHomeC2", response = HashMap.class, scope = "ksi.default", request = HashMap.class)
    public void recordHomeC2(HashMap<String, Object> params, KsiApiContext ksiCallback) {
        LogUtils.info("SLMetrics", "recordHomeC2: " + params);
        HashMap<String, Object> innerParams = params;
        // A missing request body becomes an empty map, so recordC2 never receives null.
        if (innerParams == null) {
            innerParams = new HashMap<>();
        }
        CHomepageMeter.recordC2(innerParams);
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put("result", Boolean.TRUE);
        ksiCallback.onSuccess(hashMap);
    }

    @KsiApiMethod(name = "recordHomeKeyNode", response = HashMap.class, scope = "ksi.default", request = HashMap.class)
    public void recordHomeKeyNode(HashMap<String, Object> params, KsiApiContext ksiCallback) {
        String name = params != null ? (String) params.get("key") : null;
        LogUtils.info("SLMetrics", "recordHomeKeyNode: " + name);
        // A null params map, a missing key or an empty key skips the step, but the call still
        // answers {result: true}.
        if (!TextUtils.isEmpty(name)) {
            CHomepageMeter.recordStep(name);
        }
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put("result", Boolean.TRUE);
        ksiCallback.onSuccess(hashMap);
    }

    @KsiApiMethod(name = "reportSteps", scope = "ksi.default", request = HashMap.class)
    public void reportSteps(HashMap<String, Object> params, KsiApiContext ksiCallback) {
        String message;
        // The first three rejections return before any task is created; all four rejections in
        // this method use KsiErrors.getCode(29999).
        if (params == null) {
            ksiCallback.onError("params is null", KsiErrors.getCode(29999));
            return;
        }

        String taskName = null;
        // taskName may be any object and its toString is used, so a number 7 becomes "7".
        if (params.get("taskName") != null) {
            taskName = params.get("taskName").toString();
        }
        Object stepsObj = params.get("steps");
        if (TextUtils.isEmpty(taskName) || !(stepsObj instanceof List)) {
            message = "taskName or steps is invalid";
            ksiCallback.onError(message, KsiErrors.getCode(29999));
            return;
        } else {
            List<Map> steps = (List<Map>)stepsObj;
            if (steps.isEmpty()) {
                message = "steps is empty";
                ksiCallback.onError(message, KsiErrors.getCode(29999));
                return;
            }
            MetricsSpeedMeterTask metricsSpeedMeterTask = MetricsSpeedMeterTask.createCustomSpeedMeterTask(taskName);
            // Step times are offsets from this one elapsedRealtime reading, taken once so all
            // steps share a base: a step with time 120 is recorded at offset + 120.
            long offset = SystemClock.elapsedRealtime();
            boolean hasTask = false;
            for (Map step : steps) {
                String name = null;
                if (step.get("step") != null) {
                    name = step.get("step").toString();
                }
                long time = 0L;
                Object timeObj = step.get("time");
                // time may be a Number or a numeric string, so 250 and "250" both give 250, while
                // "abc" or a missing time give 0 and the step lands at offset itself.
                if (timeObj instanceof Number) {
                    time =((Number)timeObj).longValue();
                } else if (timeObj != null) {
                    try {
                        time = Long.parseLong(timeObj.toString());
                    } catch (Exception e) {
                        // an unparsable time counts as 0
                    }
                }
                // Steps without a name are skipped and hasTask records whether at least one was
                // kept, so a list like [{time: 5}] ends in the no valid step error without report
                // being called.
                if (!TextUtils.isEmpty(name)) {
                    hasTask = true;
                    metricsSpeedMeterTask.recordStepUseDefined(name, offset + time);
                }
            }
            // report runs once, after every step has been recorded, and the success answer carries
            // no data.
            if (hasTask) {
                metricsSpeedMeterTask.report();
                ksiCallback.onSuccess(null);
            } else {
                message = "no valid step";
                ksiCallback.onError(message, KsiErrors.getCode(29999));
            }
        }
    }
}
