/*
 * Lets scripts report numeric metrics with string tags to MonitorReporter, with optional sampling.
 * Values are checked for type, but a mismatch only logs an error and the metrics are still sent.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import androidx.browser.trusted.h;

import com.android.meituan.multiprocess.Logger;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.MPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

@SupportJSThread
public class SLRaptorModule extends MPModule {
    private static final String TAG = "SLRaptorModule";
    private final Random random = new Random();

    public SLRaptorModule(MPContext machContext) {
        super(machContext);
    }

    /**
     * 用于上报业务打点，异常日志
     * @param params: 事件参数，数字类型
     * @param tagParams: 维度参数，字符串类型
     * */
    @JSMethod(methodName = "reportMetrics")
    @SupportJSThreadMethod
    public void reportMetrics(MachMap params, MachMap tagParams, Number sampling) {
        // Requests with no metric values or with null tags are dropped before sampling.
        if (params == null || params.size() < 1 || tagParams == null) {
            return;
        }
        // A null sampling sends every request, and zero or a negative value sends none.
        if (sampling != null) {
            if (sampling.doubleValue() <= 0) {
                return;
            }
            // A request passes when a draw from 0 to 999999 is at most sampling times one million:
            // with 0.1 the limit is 100000, so about one request in ten is sent, and any sampling
            // of 1 or more always passes.
            if (random.nextInt(1000000) > sampling.doubleValue() * 1_000_000) {
                return;
            }
        }

        // Each metric value should be a Number; a wrong one is reported with its key and value but
        // stays in the map.
        HashMap mapParams = MPUtils.toHashMap(params);
        for (Map.Entry stringNumberEntry : (Set<Map.Entry>) mapParams.entrySet()) {
            if (!(stringNumberEntry.getValue() instanceof Number)) {
                String value = stringNumberEntry.getKey() + ":" + stringNumberEntry.getValue();
                BaselineState.getBuild();
                Logger.reportError(TAG, "",
                        new IllegalArgumentException(h.c("params key必须是string类型，value必须是number类型,", value)));
            }
        }

        HashMap mapTagParams = MPUtils.toHashMap(tagParams);
        // Tag values are expected to be Strings and are checked the same way.
        for (Map.Entry stringStringEntry : (Set<Map.Entry>) mapTagParams.entrySet()) {
            if (!(stringStringEntry.getValue() instanceof String)) {
                String value = stringStringEntry.getKey() + ":" + stringStringEntry.getValue();
                BaselineState.getBuild();
                Logger.reportError(TAG, "",
                        new IllegalArgumentException(h.c("tagParams value必须是number类型, ", value)));
            }
        }

        MonitorReporter.getInstance().reportMetrics(mapParams, mapTagParams);
    }

}
