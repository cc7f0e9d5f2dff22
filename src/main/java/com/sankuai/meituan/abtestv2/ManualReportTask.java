/*
 * Sends one manual exposure report for a test key. A key already in ABTestReporter.reportBlacklist
 * is skipped; otherwise the key is added to that set and one abtest_manual_report event is logged
 * with the strategies and identification, while the city and app fields are sent as null.
 */
package com.sankuai.meituan.abtestv2;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;

public final class ManualReportTask implements Runnable {
    public final String strategies;
    public final String key;
    public final String identification;

    /**
     * The argument order is key, identification, strategies, which differs from the field order.
     */
    public ManualReportTask(String key, String identification, String strategies) {
        this.key = key;
        this.identification = identification;
        this.strategies = strategies;
    }

    @Override
    public final void run() {
        if (!ABTestReporter.reportBlacklist.contains(this.key)) {
            ABTestReporter.reportBlacklist.add(this.key);
            HashMap<String, Object> map = new HashMap();
            map.put("abtest_cityid", null);
            map.put("abtest_strategies", this.strategies);
            map.put("abtest_app", null);
            map.put("abtest_identification", this.identification);
            Babel.log(new Log.Builder("1").tag("abtest_manual_report").optional(map).reportChannel("hcl0").lv4LocalStatus(true).build());
        }
    }
}
