/*
 * Runnable that sends one step report: the main map is the reporter's player stats overlaid with
 * the step params, and the extra map is its common stats overlaid with the caller's extras.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;
import java.util.Map;

public final class StepReportTask
implements Runnable {
    public final VodPlayReporter reporter;
    public final Map stepParams;
    public final long nowTime;
    public final Map extraParams;

    public StepReportTask(VodPlayReporter reporter, Map stepParams, long nowTime, Map extraParams) {
        this.reporter = reporter;
        this.stepParams = stepParams;
        this.nowTime = nowTime;
        this.extraParams = extraParams;
    }

    @Override
    public final void run() {
        StepParamsMap stepParamsMap = new StepParamsMap();
        VodPlayReporter vodPlayReporter = this.reporter;
        Map map = this.stepParams;
        long l = this.nowTime;
        Map map2 = this.extraParams;
        HashMap map3 = VodPlayReporter.collectPlayerStats(vodPlayReporter);
        stepParamsMap.putAll(map3);
        // With null step params the event time is not added either, and the main map holds only
        // player stats.
        if (map != null) {
            stepParamsMap.putAll(map);
            stepParamsMap.put("MTVOD_NOW_TIME", l);
        }
        StepExtraParamsMap stepExtraParamsMap = new StepExtraParamsMap();
        map3 = VodPlayReporter.collectCommonStats(vodPlayReporter);
        stepExtraParamsMap.putAll(map3);
        if (map2 != null) {
            // Caller extras are added last, so they replace common stats of the same name; a null
            // extras map leaves the common stats alone.
            stepExtraParamsMap.putAll(map2);
        }
        VodReportHelper.reportWithNowTime(stepParamsMap, stepExtraParamsMap);
    }
}
