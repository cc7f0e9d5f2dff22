/*
 * Turns a JS list of step timings into one PerfTimer under the given tag and hands it to
 * MonitorReporter as page timing.
 */
package com.sankuai.waimai.machpro.module.builtin;

import android.text.TextUtils;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.monitor.MonitorReporter;
import com.sankuai.waimai.machpro.monitor.PerfTimer;
import com.sankuai.waimai.machpro.util.DensityUtils2;

@SupportJSThread
public class MPMetricsModule extends MPModule {
    public MPMetricsModule(MPContext MPContext){
        super(MPContext);
    }

    @JSMethod(methodName = "reportSteps")
    @SupportJSThreadMethod
    public void reportSteps(String tag, MachArray steps) {
        // An empty tag, or a null or empty step list, reports nothing.
        if (TextUtils.isEmpty(tag) || steps == null || steps.size() <= 0) {
            return;
        }

        PerfTimer perfTimer = new PerfTimer(tag);
        for (int i = 0; i < steps.size(); i++) {
            // Entries that are not maps are skipped; each map gives a step name from "step" and a
            // time from "time".
            if (!(steps.get(i) instanceof MachMap)) {
                continue;
            }
            MachMap perfStep = (MachMap) steps.get(i);
            String key = DensityUtils2.getStringOrDefault(perfStep.get("step"), "");
            float value = DensityUtils2.getFloatValue(perfStep.get("time"));
            // Steps without a name are dropped, and the time is truncated toward zero, so 12.9
            // becomes 12.
            if (!TextUtils.isEmpty(key)) {
                perfTimer.putCost(key, (long) value);
            }
        }
        // Nothing is reported when no step was kept.
        if (!perfTimer.getCosts().isEmpty()) {
            MonitorReporter.getInstance().reportPageTiming(perfTimer);
        }
    }

}
