/*
 * Runnable that turns two parameter maps into one real-time Babel log record, built and sent on
 * whatever thread runs it.
 */
package com.sankuai.meituan.player.report;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;

import org.json.JSONObject;

public final class BabelReportTask implements Runnable {
    public final HashMap baseParams;
    public final HashMap extraParams;

    public BabelReportTask(HashMap baseParams, HashMap extraParams) {
        this.baseParams = baseParams;
        this.extraParams = extraParams;
    }

    @Override
    public final void run() {
        HashMap baseParams = this.baseParams;
        HashMap extraParams = this.extraParams;
        try {
            // The base map gains timing, CPU, memory and player-count fields; the extra map gains
            // background, persona and user fields.
            CoreSystemMetricsMap coreSystemMetricsMap = new CoreSystemMetricsMap(baseParams);
            CoreDeviceInfoMap coreDeviceInfoMap = new CoreDeviceInfoMap(extraParams);
            JSONObject jSONObject = new JSONObject(coreSystemMetricsMap);
            // System metrics go as a JSON string in details, while the device map goes as the
            // optional map, on a fixed channel and tag.
            Babel.logRT(new Log.Builder("").reportChannel("prism-report-mtlive").tag("MTVod_DATA").value(0L).details(jSONObject.toString()).optional(coreDeviceInfoMap).lv4LocalStatus(true).build());
            coreSystemMetricsMap.toString();
            coreDeviceInfoMap.toString();
        } catch (Throwable th) {
            th.toString();
        }
    }
}
