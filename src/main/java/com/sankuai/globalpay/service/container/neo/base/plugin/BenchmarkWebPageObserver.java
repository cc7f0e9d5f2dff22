/*
 * Turns two page callbacks into benchmark reports: the load result and the first positive content
 * height, each guarded by its own flag. Both reports carry the bundle name and version from the
 * page's BenchmarkConfig and the time since container creation from BenchmarkPlugin. A successful
 * report also marks the matching step in the config.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin;

import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.service.container.neo.base.config.BenchmarkConfig;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;
import com.sankuai.globalpay.service.report.type.Lx;

/**
 * Reports the page's first load (code 200 as finished, any other code as an error) and its first
 * non-empty content size, each at most once per observer.
 */
public final class BenchmarkWebPageObserver extends WebPageLifecycleAdapter {

    /**
     * Set by the first load callback, success or error, so later callbacks report nothing.
     */
    public boolean pageFinished;

    public boolean contentSizeReported;

    @Override
    public final void onCanvasError(b bridge, int code, String message) {
        if (pageFinished) {
            return;
        }
        pageFinished = true;
        NeoFrameworkContext context = (NeoFrameworkContext) bridge.b();
        BenchmarkConfig config = BenchmarkConfig.get(context);
        Lx report = Lx.create();
        report.setPageContext(context);
        report.putParam(config.getBundleName(), "bundle_name");
        report.putParam(config.getBundleVersion(), "bundle_version");
        // Sent as -1 when the container stored no creation time.
        report.putParam(BenchmarkPlugin.getCreateDuration(context), "duration");
        // Only code 200 counts as finished and marks the config. A 404, for example, is sent under
        // the error bid with its code and message, and the config is left unmarked.
        if (code == 200) {
            report.setBid("b_forex_pay_benchmark_sc");
            report.putParam("recce_page_finished", "action");
            report.fillParams();
            config.markReccePageFinished(context);
        } else {
            report.setBid("b_forex_pay_common_error_sc");
            report.putParam("recce_page_finished_error", "action");
            report.putParam(code, "code");
            report.putParam(message, "message");
            report.fillParams();
        }
    }

    @Override
    public final void onCanvasResize(b bridge, int top, int height) {
        // An empty size does not use up the single report.
        if (contentSizeReported || height <= 0) {
            return;
        }
        contentSizeReported = true;
        NeoFrameworkContext context = (NeoFrameworkContext) bridge.b();
        BenchmarkConfig config = BenchmarkConfig.get(context);
        Lx report = Lx.create();
        report.setPageContext(context);
        report.setBid("b_forex_pay_benchmark_sc");
        report.putParam("recce_content_view_size_change", "action");
        // Only the height is reported; the top offset is not used.
        report.putParam(height, "recce_height");
        report.putParam(config.getBundleName(), "bundle_name");
        report.putParam(config.getBundleVersion(), "bundle_version");
        report.putParam(BenchmarkPlugin.getCreateDuration(context), "duration");
        report.fillParams();
        config.markRecceContentSizeChange(context);
    }
}
