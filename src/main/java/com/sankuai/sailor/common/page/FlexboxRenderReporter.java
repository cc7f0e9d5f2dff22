/*
 * When invoked as an RxJava Action0, reports one flexbox first-screen render duration to the
 * monitoring service, tagged with the card type and page name captured at construction.
 */
package com.sankuai.sailor.common.page;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

import rx.functions.Action0;

public final class FlexboxRenderReporter implements Action0 {
    public final long renderTime;
    public final String cardType;
    public final String pageName;

    public FlexboxRenderReporter(long renderTime, String cardType, String pageName) {
        this.renderTime = renderTime;
        this.cardType = cardType;
        this.pageName = pageName;
    }

    @Override
    public final void call() {
        // The metric key and both tag keys are fixed; each instance changes only the values.
        final HashMap<String, Number> metrics = new HashMap<>();
        metrics.put("FlexboxFirstScreenRender", this.renderTime);
        final HashMap<String, String> tags = new HashMap<>();
        tags.put("cardType", this.cardType);
        tags.put("pageName", this.pageName);
        MonitorReporter.getInstance().report(metrics, tags);
    }
}
