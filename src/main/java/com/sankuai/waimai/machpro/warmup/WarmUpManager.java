package com.sankuai.waimai.machpro.warmup;

import android.text.TextUtils;

import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.machpro.monitor.MonitorReporter;

import java.util.HashMap;

/**
 * Warms the bundles of one request ahead of their use, and reports how each ended. The codes:
 * "" loaded, "10000" unknown bundle, "10001" invalid bundle, "10002" already cached, "10003" the
 * load failed.
 */
public class WarmUpManager {
    public final WarmRequest request;

    public WarmUpManager(WarmRequest request) {
        this.request = request;
    }

    /**
     * The IO queue's answer for one bundle of the manager's request.
     */
    public static void onBundleLoaded(WarmUpManager manager, BundleInfo info, String code) {
        HashMap values = new HashMap();
        values.put("MPBundleWarmupSuccess", TextUtils.isEmpty(code) ? 1 : 0);
        HashMap tags = MonitorReporter.baseParams();
        tags.put("bundle_name", info.getName());
        tags.put("bundle_version", info.getBundleVersion());
        tags.put("biz", MonitorReporter.getBiz(info.getName()));
        tags.put("error_code", TextUtils.isEmpty(code) ? "0" : code);
        if (manager != null && manager.request != null && manager.request.bundleName != null) {
            tags.put("request_bundle", manager.request.bundleName);
        }
        MonitorReporter reporter = MonitorReporter.getInstance();
        if (reporter.reporter != null) {
            reporter.reporter.reportCustomMetrics(values, tags);
        }
    }
}
