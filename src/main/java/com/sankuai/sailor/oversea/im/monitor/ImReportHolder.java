package com.sankuai.sailor.oversea.im.monitor;

import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.monitor.report.ImReporter;
import com.sankuai.sailor.oversea.im.monitor.report.SailorImReporterC;
import com.sankuai.sailor.oversea.im.monitor.report.SailorImReporterD;

/**
 * The reporter is created once, for the side this app is, when this class first loads.
 */
public final class ImReportHolder {

    public static final ImReporter reporter;

    static {
        reporter = ImConstant.MT_APP_ID == 515 ? new SailorImReporterC() : new SailorImReporterD();
    }
}
