/*
 * Sends one MSI metric for each container API call, named after the API and tagged with the
 * calling bundle. The whole body runs inside a catch-all, so a failed report is only logged and
 * never reaches the caller.
 */
package com.sankuai.waimai.machpro.monitor;

import android.text.TextUtils;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.meituan.msi.metrics.MsiMetrics;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

public final class ApiCallMonitor {
    public static void reportApiCall(String apiPrefix, String apiName, MPContext mpContext) {
        try {
            // A null mpContext throws here and is caught below; an empty apiName or a missing
            // bundle is logged and nothing is reported.
            if (TextUtils.isEmpty(apiName) || mpContext.getBundle() == null) {
                CommonUtils.logSdk("KsiMonitor reportApiCall invalid params " + apiName + ", " + (mpContext.getBundle() == null));
                return;
            }
            MPBundle bundle = mpContext.getBundle();
            MsiMetrics.Builder builder = new MsiMetrics.Builder();
            // For example, prefix "mp" and name "toast" give "mp.toast".
            builder.setApiName(apiPrefix + "." + apiName);
            builder.setReportSource(MsiMetrics.ReportSource.MACH);
            builder.setContainer("Mach");
            String bundleName = bundle.getBundleName();
            // Bundle tags are added only for a non-empty bundle name; otherwise the metric is
            // still reported, without them.
            if (!TextUtils.isEmpty(bundleName)) {
                builder.addTag("bundle_name", bundleName);
                builder.addTag("bundle_version", bundle.getBundleVersion());
                builder.addTag("biz_name", DensityUtils2.getBizName(bundleName));
            }
            MsiMetrics.report(builder);
        } catch (Throwable th) {
            CommonUtils.logSdk("KsiMonitor reportApiCall error: " + th.getMessage() + "\n" + DensityUtils2.stackTraceToString(th.getStackTrace()));
        }
    }
}
