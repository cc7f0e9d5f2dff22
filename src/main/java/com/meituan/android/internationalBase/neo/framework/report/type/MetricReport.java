package com.meituan.android.internationalBase.neo.framework.report.type;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;

/**
 * A record of the pay pages written to the app's log: its params as JSON under the pay tag.
 */
public class MetricReport extends ReportBuilder {

    public static MetricReport create() {
        return new MetricReport();
    }

    @Override
    public void send() {
        if (activity != null) {
            put(activity.getClass().getName(), "activity");
        }
        Logan.w(new Gson().toJson(params), 3, new String[]{"InternationalPay"});
    }
}
