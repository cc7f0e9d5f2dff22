/*
 * Runnable that reports one frame-render event on the thread that runs it, combining the
 * reporter's player stats, the render duration, the event time and an optional index, and sending
 * them with common stats.
 */
package com.sankuai.meituan.player.report;

import android.os.Bundle;

import java.util.HashMap;

public final class FrameRenderReportTask
implements Runnable {
    public final VodPlayReporter reporter;
    public final Bundle extras;
    public final long nowTime;

    public FrameRenderReportTask(VodPlayReporter reporter, Bundle extras, long nowTime) {
        this.reporter = reporter;
        this.extras = extras;
        this.nowTime = nowTime;
    }

    @Override
    public final void run() {
        VodPlayReporter vodPlayReporter = this.reporter;
        Bundle bundle = this.extras;
        long l = this.nowTime;
        int n = bundle.getInt("EVT_EXTRA");
        FrameRenderParamsMap map = new FrameRenderParamsMap();
        HashMap map2 = VodPlayReporter.collectPlayerStats(vodPlayReporter);
        // Event fields are put after the player stats, so they replace any player-stat keys of the
        // same name.
        map.putAll(map2);
        map.put("MTVOD_FRAME_RENDER_DURATION", n);
        map.put("MTVOD_NOW_TIME", l);
        // A missing EVT_EXTRA yields 0 through Bundle.getInt, while index is written only when the
        // key exists.
        if (bundle.containsKey("index")) {
            map.put("MTVOD_INDEX", bundle.getInt("index"));
        }
        map2 = VodPlayReporter.collectCommonStats(vodPlayReporter);
        VodReportHelper.reportWithNowTime(map, map2);
    }
}
