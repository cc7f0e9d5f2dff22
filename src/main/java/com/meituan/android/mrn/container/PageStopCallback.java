/*
 * Records a page's state in the persisted exit report when the page stops. Given the stored report
 * map, it skips pages that are already present. Otherwise it logs the page and builds a
 * string-valued parameter map with the error code, step, environment, background flag and times.
 * It then hands that map to PageExitReportCallback through a fresh read of the report, which
 * stores the map under the page key.
 */
package com.meituan.android.mrn.container;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.mrn.utils.LoganLogUtils;
import com.meituan.android.mrn.utils.SuccessCallback;

public final class PageStopCallback implements SuccessCallback {
    public final boolean forceStop;
    public final PageRecord page;

    public PageStopCallback(PageRecord pageRecord, boolean forceStop) {
        this.page = pageRecord;
        this.forceStop = forceStop;
    }

    @Override // com.meituan.android.mrn.utils.SuccessCallback
    public final void onSuccess(Object obj) {
        PageRecord pageRecord = this.page;
        // Only pages that are not yet in the stored exit report get recorded
        if (obj != null && !((Map) obj).containsKey(pageRecord.getPageKey())) {
            LoganLogUtils.logWarn("[MRNPageMonitor@recordPageInfoInBackgroundOnStop]", "MRNPageExitReport", String.format("mrn_pageStop\u4fdd\u5b58\u9875\u9762\u4fe1\u606f\uff1abundlename=%s component=%s errorCode=%d step=%d", new Object[]{pageRecord.bundleName, pageRecord.componentName, Integer.valueOf(pageRecord.errorCode), Integer.valueOf(pageRecord.step)}));
            HashMap pageParams2MapST = pageRecord.getPageParams();
            // Converts these two values to strings in place. An absent key becomes the string
            // "null", because String.valueOf receives a null Object.
            pageParams2MapST.put("is_remote", String.valueOf(pageParams2MapST.get("is_remote")));
            pageParams2MapST.put("fetch_bridge_type", String.valueOf(pageParams2MapST.get("fetch_bridge_type")));
            pageParams2MapST.put("error_code", String.valueOf(pageRecord.errorCode));
            pageParams2MapST.put("step", String.valueOf(pageRecord.step));
            pageParams2MapST.put("env", VideoSdkUtils.getEnvName());
            pageParams2MapST.put("is_app_background", String.valueOf(pageRecord.isAppBackground ? 1 : 0));
            // Only the calendar day is kept here, and the millisecond timestamp on the next line
            // gives the exact time. The clock is read separately for each value.
            pageParams2MapST.put("page_background_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
            pageParams2MapST.put("page_background_timestamp", String.valueOf(System.currentTimeMillis()));
            // The flag is inverted: forceStop true stores "0" and false stores "1".
            pageParams2MapST.put("MRNPageForceStopSuccess", String.valueOf(!this.forceStop ? 1 : 0));
            PageExitReportCallback pageExitReportCallback = new PageExitReportCallback(pageRecord, pageParams2MapST);
            // The entry is written during a second read of the report rather than into the map
            // already in hand, so it merges into whatever is stored when that read completes.
            PageRecord.readExitReport(pageRecord.context, pageExitReportCallback);
        }
    }
}
