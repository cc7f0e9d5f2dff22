/*
 * Holds one shared reporter, read once from the registry's IM config when this class first loads.
 */
package com.sankuai.sailor.oversea.im.cb_im.monitor;

import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.report.ImReporter;

public final class CbImMonitor {
    public static final ImReporter reporter = ChannelIdRegistry.imConfig.getReporter();
}
