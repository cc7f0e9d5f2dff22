/*
 * A Runnable that does one of two jobs, chosen by the kind set in its constructor. Kind 0 fills in
 * default mapVersion and mapID tags on a ReportData's request map, then sends the tags and values
 * to DataCollector. Kind 1 hands a list of values to a NumberListCallback through OperatorUtils.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.sankuai.meituan.mapfoundation.datacollector.DataCollector;
import com.sankuai.meituan.mapfoundation.datacollector.MetricRecord;
import com.sankuai.meituan.mapsdk.mapcore.ContextHolder;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapKeyUtils;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.waimai.alita.core.mlmodel.operator.NumberListCallback;
import com.sankuai.waimai.alita.core.mlmodel.operator.util.OperatorUtils;

import java.util.List;
import java.util.Map;

public final class ReportTask implements Runnable {
    /**
     * Roles depend on kind: kind 0 puts the reporter in payload and the ReportData in target,
     * while kind 1 puts the values in payload and the callback in target.
     */
    public final Object payload;
    public final Object target;
    public final int kind;

    public ReportTask(NumberListCallback callback, List values) {
        this.kind = 1;
        this.target = callback;
        this.payload = values;
    }

    public ReportTask(InfoReporter reporter, ReportData reportData) {
        this.kind = 0;
        this.payload = reporter;
        this.target = reportData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                    ReportData reportInternal = (ReportData) this.target;
                    // A missing tag map is created in place, so the defaults below are written
                    // into the shared ReportData itself.
                    if (reportInternal.request.first == null) {
                        reportInternal.request.first = new ArrayMap();
                    }
                    if (!((Map) reportInternal.request.first).containsKey("mapVersion")) {
                        ((Map) reportInternal.request.first).put("mapVersion", "4.1218");
                    }
                    // mapID is rebuilt when it is absent or empty, as the cat app id, an
                    // underscore and the map key, so id 10 and key "k" give "10_k". When the tag's
                    // mapKey is invalid, the key from the app context is used.
                    if (!((Map) reportInternal.request.first).containsKey("mapID") || TextUtils.isEmpty((CharSequence) ((Map) reportInternal.request.first).get("mapID"))) {
                        int i = MapsInitializer.getCatAppId();
                        String str = (String) ((Map) reportInternal.request.first).get("mapKey");
                        if (!MapKeyUtils.isValid(str)) {
                            str = MapKeyUtils.getMapKey(ContextHolder.getContext());
                        }
                        ((Map) reportInternal.request.first).put("mapID", i + "_" + str);
                    }
                    DataCollector.report(414, new MetricRecord((Map) reportInternal.request.first, (Map) reportInternal.request.second));
                    // Returning here stops kind 0 from falling through to the callback dispatch
                    // below.
                    return;
                }
        }
        // Reached for any kind other than 0; the constructors create only kind 1 besides it.
        OperatorUtils.dispatchResult((NumberListCallback) this.target, (List) this.payload);
    }

}
