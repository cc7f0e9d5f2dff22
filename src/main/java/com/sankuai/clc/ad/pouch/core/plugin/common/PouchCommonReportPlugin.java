/*
 * Registers as a report handler, so the manager's report dispatch reaches it. Every callback has
 * an empty body, so loading it only adds an entry to the plugin map and a creation metric. Its
 * overrides are final, so subclasses cannot replace these callbacks.
 */
package com.sankuai.clc.ad.pouch.core.plugin.common;

import android.graphics.Rect;

import com.sankuai.clc.ad.pouch.core.model.report.ReportRequest;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequestAlt;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.core.plugin.base.PouchReportHandler;

import java.util.Map;

public class PouchCommonReportPlugin extends AbsPouchBasePlugin implements PouchReportHandler {
    public PouchCommonReportPlugin() {
    }

    public final void containerFromInvisibleToVisible() {
    }

    public final void containerFromVisibleToInvisible() {
    }

    public final void onReceiveEvent(String eventName, Map<String, Object> data) {
    }

    public final void onDestroy() {
    }

    public final void pageAppear() {
    }

    public final void pageDisappear() {
    }

    public final void onScrollViewScroll(Rect point) {
    }

    public final void handleReportData(ReportRequest reportData) {
    }

    public final void handleReportEvent(ReportRequestAlt reportEvent) {
    }
}
