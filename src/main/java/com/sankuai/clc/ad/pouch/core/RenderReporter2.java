/*
 * Turns a view's render result into metrics and listener calls for its PouchManager: a failure
 * reports a zero success rate and calls onRenderFailed, while a success closes timing, reports
 * durations and a success rate of 1, then calls scheduleCheck.
 */
package com.sankuai.clc.ad.pouch.core;

import com.sankuai.clc.ad.pouch.core.model.error.RenderError;
import com.sankuai.clc.ad.pouch.core.monitor.MonitorInfo;
import com.sankuai.clc.ad.pouch.core.monitor.MonitorReporter;
import com.sankuai.sailor.ad.container.homepage.AdPouchRenderCallback;

/**
 * Adapts render outcomes from downstream view implementations to
 * {@link PouchManager} state and monitor instrumentation.
 */
public final class RenderReporter2 implements RenderCallback {

    public final PouchManager manager;

    public RenderReporter2(PouchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void reportError(RenderError error) {
        // The error's message becomes the msg tag, and an empty message is tagged unknown.
        MonitorReporter.reportMetric("CLCAdPouchRenderSR",
                0,
                manager.createMonitor(error.message));

        AdPouchRenderCallback listener = manager.listener;
        if (listener != null) {
            listener.onRenderFailed(error);
        }
    }

    @Override
    public final void reportSuccess() {
        PouchManager pouchManager = manager;
        // render_e must be marked before the durations below are read, otherwise elapsed() returns
        // 0 for the render time.
        pouchManager.config.stopwatch.mark("render_e");
        pouchManager.config.speedMeter.recordStep("render_e");
        pouchManager.config.speedMeter.finish();

        MonitorInfo monitor = pouchManager.createMonitor("\u6e32\u67d3\u6210\u529f");

        // Missing prerender marks make this 0, so the total is render time alone; 40 ms prerender
        // plus 120 ms render reports 160.
        long prefetch = pouchManager.config.stopwatch.elapsed("prerender_s", "prerender_e");
        long render = pouchManager.config.stopwatch.elapsed("render_s", "render_e");
        MonitorReporter.reportMetric("CLCAdPouchRenderAllTime", prefetch + render, monitor);

        // Runs from the first surviving mark, normally pouch_init, to render_e.
        MonitorReporter.reportMetric("CLCAdPouchBusinessAllTime", pouchManager.config.stopwatch.span(), monitor);

        MonitorReporter.reportMetric("CLCAdPouchRenderSR", 1, monitor);

        AdPouchRenderCallback listener = pouchManager.listener;
        if (listener != null) {
            listener.scheduleCheck();
        }
    }
}
