/*
 * Turns render-path failures into monitor reports. Each entry point sets the step tag, either
 * "process" or "render", and reportFailure sends a count of one with step and reason tags.
 */
package com.sankuai.sailor.ad.container.homepage;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.i;
import com.sankuai.clc.ad.foundation.monitor.AdMonitor;

public final class AdRenderMonitor {

    public static void reportJsonParseError() {
        reportFailure("process", "json_parse_error");
    }

    public static void reportProcessError(@NonNull String failReason) {
        reportFailure("process", failReason);
    }

    public static void reportRenderError(@NonNull String failReason) {
        reportFailure("render", failReason);
    }

    /**
     * Any error while building or sending the report is caught and not rethrown, so a monitoring
     * failure cannot interrupt the render code that called it.
     */
    public static void reportFailure(@NonNull String failStep, @NonNull String failReason) {
        try {
            AdMonitor.ReportBuilder builder = AdMonitor.newReport();
            builder.addValue("ad_render_fail_count", 1);
            builder.addTag("step", failStep);
            builder.addTag("reason", failReason);
            builder.report();
        } catch (Throwable throwable) {
            i.g(androidx.appcompat.app.d.c(throwable, new StringBuilder("AdRenderMonitor monitor report error: ")), throwable);
        }
    }
}
