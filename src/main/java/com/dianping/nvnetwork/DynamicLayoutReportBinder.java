/*
 * Holds a config callback that writes an Integer value into DynamicLayoutConfig.bitmapQuality,
 * plus two static helpers that build a report object and a one-element list.
 */
package com.dianping.nvnetwork;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.globalpay.service.report.type.Lx;

import java.util.ArrayList;

public final class DynamicLayoutReportBinder implements ValueChangeCallback {

    public DynamicLayoutReportBinder() {
    }

    public static Lx createReport(String type, String activity, String key) {
        // Returns a new Lx with the given type and a single param that maps key to activity.
        Lx report = Lx.create();
        report.setType(type);
        report.putParam(key, activity);
        return report;
    }

    public static ArrayList singletonList(String activity) {
        // Returns a mutable list, unlike Collections.singletonList, so callers may add to it.
        ArrayList<String> activities = new ArrayList<>();
        activities.add(activity);
        return activities;
    }

    @Override
    public void onValueChanged(Object oldValue, Object newValue) {
        // Both arguments must be Integer or the casts throw ClassCastException.
        Integer bitmapQuality = (Integer) oldValue;
        Integer enableReport = (Integer) newValue;
        DynamicLayoutConfig.bitmapQuality = bitmapQuality;
    }

}
