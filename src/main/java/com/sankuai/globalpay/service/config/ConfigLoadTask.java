/*
 * Turns reporting off before loading the report switch, then returns the loaded switch for
 * ConfigLoadCallback to apply.
 */
package com.sankuai.globalpay.service.config;

import java.util.concurrent.Callable;

import com.dianping.video.VideoUtils;
import com.sankuai.globalpay.service.util.report.ReportUtil2;

public final class ConfigLoadTask implements Callable {
    @Override
    public final Object call() {
        ReportUtil2.setEnabled(false);
        return VideoUtils.loadReportEnabled();
    }
}
