/*
 * Validates a metrics request from the bridge and passes it to MonitorReporter.reportMetrics. The
 * request needs a kvs map of numbers and a tags map of strings, and may carry a sampleRate. The
 * checks run in a fixed order, and the first failure answers onError with
 * KsiErrors.getCode(29999). The random field belongs to the instance and only decides sampling.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import androidx.constraintlayout.core.motion.key.a_2;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SLRaptorApi implements IKsiApi {
    public final Random random = new Random();

    @KsiApiMethod(name = "reportMetrics", scope = "ksi.default", request = HashMap.class)
    public void reportMetrics(HashMap<String, Object> params, KsiApiContext ksiCallback) {
        if (params == null ||!params.containsKey("kvs")) {
            ksiCallback.onError("kvs is empty", KsiErrors.getCode(29999));
            return;
        }

        // These casts are unchecked, so the maps may hold any value types at runtime, and the
        // entry loops below are what really verify them. A kvs that is not a map or is empty fails
        // here, and so does a missing tags map, while an empty tags map passes.
        Map<String, Number> kvs = params.get("kvs") instanceof Map ? (Map<String, Number>) params.get("kvs") : null;
        Map<String, String> tags = params.get("tags") instanceof Map ? (Map<String, String>) params.get("tags") : null;
        Number sampleRate = params.get("sampleRate") instanceof Number ? (Number)params.get("sampleRate") : null;
        if (kvs == null || kvs.isEmpty() || tags == null) {
            ksiCallback.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }

        if (sampleRate != null) {
            if (sampleRate.doubleValue() <= 0) {
                ksiCallback.onError("sampleRate is less than 0", KsiErrors.getCode(29999));
                return;
            }

            // sampled out: succeed without reporting
            int randomNumber = random.nextInt(1000000);
            if ((double) randomNumber > sampleRate.doubleValue() * 1000000) {
                ksiCallback.onSuccess(null);
                return;
            }
        }

        for (Map.Entry<String, Number> entry : kvs.entrySet()) {
            if (!(entry.getValue() instanceof Number)) {
                String msg = entry.getKey() + ":" + entry.getValue();
                LogUtils.error("SLRaptorModule", "", new IllegalArgumentException(a_2.d("params key必须是string类型，value必须是number类型,", msg)));
                ksiCallback.onError("params key must be of string type, value must be of number type", KsiErrors.getCode(29999));
                return;
            }
        }

        for (Map.Entry<String, String> entry : tags.entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                String msg = entry.getKey() + ":" + entry.getValue();
                LogUtils.error("SLRaptorModule", "", new IllegalArgumentException(a_2.d("tags value必须是number类型, ", msg)));
                ksiCallback.onError("TagParams value must be of number type", KsiErrors.getCode(29999));
                return;
            }
        }

        // Copies the checked entries into fresh HashMaps, so the reporter gets HashMap instances
        // holding only Number and String values.
        HashMap<String, Number> newKVs = new HashMap<>();
        for (Map.Entry<String, Number> entry : kvs.entrySet()) {
            if (entry.getValue() instanceof Number) {
                newKVs.put(entry.getKey(), entry.getValue());
            }
        }

        HashMap<String, String> newTags = new HashMap<>();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            if (entry.getValue() instanceof String) {
                newTags.put(entry.getKey(), entry.getValue());
            }
        }

        MonitorReporter.getInstance().reportMetrics(newKVs, newTags);
        ksiCallback.onSuccess(null);
    }
}
