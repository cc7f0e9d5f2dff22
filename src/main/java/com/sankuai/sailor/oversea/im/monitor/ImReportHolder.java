package com.sankuai.sailor.oversea.im.monitor;

import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.report.Reporter;

/**
 * The reporter is created once, by the registry's factory, when this class first loads.
 */
public final class ImReportHolder {

    public static final Reporter reporter;

    static {
        reporter = ChannelIdRegistry.reportFactory.createReporter();
    }
}
