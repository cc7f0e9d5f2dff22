/*
 * Reports custom metrics from the script side. The request's kvs map of numeric values and its
 * tags map of string values are checked, optionally sampled by sampleRate, copied into typed maps
 * and handed to MonitorReporter. Every failed check ends with onError and stops before any report,
 * while a call skipped by sampling still answers with success.
 */
package com.sankuai.sailor.ksi.api.common;

import androidx.browser.trusted.h;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class SLRaptorApi implements IKsiApi {
    /**
     * Shared source for the sampling draw in reportMetrics.
     */
    public final Random random = new Random();

    @KsiApiMethod(name = "reportMetrics", request = HashMap.class, scope = "ksi.default")
    public void reportMetrics(HashMap<String, Object> hashMap, KsiApiContext ksiApiContext) {
        if (hashMap == null || !(hashMap.containsKey("kvs"))) {
            ksiApiContext.onError("kvs is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        Map<String, Object> map = hashMap.get("kvs") instanceof Map ? (Map<String, Object>) hashMap.get("kvs") : null;
        Map<String, Object> map2 = hashMap.get("tags") instanceof Map ? (Map<String, Object>) hashMap.get("tags") : null;
        Map<String, Object> addKeyToTags = map2;
        Number number = hashMap.get("sampleRate") instanceof Number ? (Number)hashMap.get("sampleRate") : null;
        // kvs must be a non-empty map, and tags must be a map, which may be empty.
        if (map == null || map.isEmpty() || addKeyToTags == null) {
            ksiApiContext.onError("params is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        // sampleRate is the fraction of calls to keep, and at or below 0 nothing is reported.
        // Otherwise a draw from 0 to 999999 that is above rate times 1000000 skips the call. For
        // 0.25, draws up to 250000 report, about a quarter of calls; any rate of 1 or more always
        // reports.
        if (number != null) {
            boolean z = number.doubleValue() <= 0.0d;
            double d = 1000000.0d;
            if (z) {
                ksiApiContext.onSuccess(null);
                return;
            } else if (this.random.nextInt(1000000) > number.doubleValue() * d) {
                ksiApiContext.onSuccess(null);
                return;
            }
        }
        // All kvs values are checked before any tag, and the first non-number stops the call with
        // an error.
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> next = it.next();
            if (!(next.getValue() instanceof Number)) {
                String str = next.getKey() + ":" + next.getValue();
                BaselineState.getBuild();
                TunnelLogger.logFormattedThrowable("SLRaptorModule", "", new IllegalArgumentException(h.c("params key必须是string类型，value必须是number类型,", str)));
                ksiApiContext.onError("params key must be of string type, value must be of number type", KsiErrorCode.ofKind2(29999));
                return;
            }
        }
        Iterator<Map.Entry<String, Object>> it2 = addKeyToTags.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, Object> next2 = it2.next();
            if (!(next2.getValue() instanceof String)) {
                String str2 = next2.getKey() + ":" + next2.getValue();
                BaselineState.getBuild();
                TunnelLogger.logFormattedThrowable("SLRaptorModule", "", new IllegalArgumentException(h.c("tags value必须是number类型, ", str2)));
                ksiApiContext.onError("TagParams value must be of number type", KsiErrorCode.ofKind2(29999));
                return;
            }
        }
        // After the checks every value already has the right type, so these copies keep each
        // entry.
        HashMap<String, Number> hashMap2 = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof Number) {
                hashMap2.put(entry.getKey(), (Number)entry.getValue());
            }
        }
        HashMap<String, String> hashMap3 = new HashMap<>();
        for (Map.Entry<String, Object> entry2 : addKeyToTags.entrySet()) {
            if (entry2.getValue() instanceof String) {
                hashMap3.put(entry2.getKey(), (String)entry2.getValue());
            }
        }
        MonitorReporter.getInstance().report(hashMap2, hashMap3);
        ksiApiContext.onSuccess(null);
    }
}
