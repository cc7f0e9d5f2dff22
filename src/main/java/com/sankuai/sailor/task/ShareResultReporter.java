/*
 * Passes the share module's two report maps straight to the monitor reporter, in the same order.
 */
package com.sankuai.sailor.task;

import com.sankuai.fooddelivery.share.util.ShareMarker;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

public final class ShareResultReporter implements ShareMarker {
    public void onReport(final HashMap map, final HashMap hashMap) {
        MonitorReporter.getInstance().report(map, hashMap);
    }
}
