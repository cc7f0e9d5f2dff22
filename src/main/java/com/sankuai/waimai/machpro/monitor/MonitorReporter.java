/*
 * Builds and sends the container's monitoring metrics: bundle download and load results, warm-up,
 * Gundam bundle load and download, JS thread and JS exception counts, image draw errors, and page
 * timings. Most report methods put the metric into a values map and build a tags map that starts
 * from baseParams and adds bundle fields. They hand both maps to the MonitorAdapter that the
 * singleton read from the global config when it was created. When that adapter is null, every
 * report is dropped silently.
 */
package com.sankuai.waimai.machpro.monitor;

import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.disk_manager.DiskCacheHolder;
import com.sankuai.waimai.mach.model.data.JSErrorInfo;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.MPInitConfig;

import java.util.HashMap;

public final class MonitorReporter {

    public static MonitorReporter instance = null;

    /**
     * Creates the shared instance lazily with double-checked locking. The adapter field is
     * captured at that moment, so an adapter set in the global config later is not used.
     */
    public static MonitorReporter getInstance() {
        if (instance == null) {
            synchronized (MonitorReporter.class) {
                if (instance == null) {
                    instance = new MonitorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Common tags on every metric: platform and device level, plus app version, env ("test" or
     * "prod") and app name when the init config exists. Each call returns a new map, so callers
     * add their own tags to it.
     */
    public static HashMap baseParams() {
        HashMap tags = androidx.compose.ui.graphics.colorspace.b.b("platform", "android");
        tags.put("device_level", DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).name());
        MPInitConfig mpGlobalConfig = MPGlobalConfig.getInstance().getInitConfig();
        if (mpGlobalConfig != null) {
            tags.put("app_version", mpGlobalConfig.appVersion);
            if (mpGlobalConfig.isTestEnv) {
                tags.put("env", "test");
            } else {
                tags.put("env", "prod");
            }
            tags.put("app_name", MPGlobalConfig.getInstance().getInitConfig().appName);
        }
        return tags;
    }

    // The biz is the third "_"-separated segment of the bundle name.
    public static String getBiz(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return "";
        }
        String[] splits = bundleName.split("_");
        // "x_y_z_w" splits into four parts and returns "z". A name with fewer than three parts
        // gives "". So does "a_b_", because split drops trailing empty strings.
        return splits.length >= 3 ? splits[2] : "";
    }

    /**
     * Read once when the instance is built. A null value makes each report method stop after
     * building its maps.
     */
    public final MonitorAdapter reporter = MPGlobalConfig.getInstance().getMonitorAdapter();

    public final void reportEvent(FFPReportListener.IReportEvent event, HashMap tags) {
        if (reporter != null) {
            reporter.reportFFP(event, tags);
        }
    }

    public final void reportPageTiming(PerfTimer timer) {
        if (reporter != null) {
            reporter.reportMetrics(timer);
        }
    }

    /**
     * A success is a count of 1 with error_code "0". lfls carries the disk cache size and
     * auto_clean_test the cache path, the same disk tags that the failure report sends.
     */
    public final void reportDownloadSuccess(String bundleName, String bundleVersion) {
        HashMap values = new HashMap();
        values.put("MPBundleDownloadSuccess", 1);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        tags.put("biz", getBiz(bundleName));
        tags.put("error_code", "0");
        tags.put("lfls", String.valueOf(DiskCacheHolder.getInstance().getCacheSize()));
        tags.put("auto_clean_test", DiskCacheHolder.getInstance().getCachePath());
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    /**
     * The time is reported unchanged, with no error or disk-cache tags.
     */
    public final void reportDownloadTime(long time, String bundleName, String bundleVersion) {
        HashMap values = new HashMap();
        values.put("MPBundleDownloadTime", time);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        tags.put("biz", getBiz(bundleName));
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    /**
     * Uses the same metric as the success report, with value 0. underlying_error joins code and
     * message, so 404 and "timeout" give "404-timeout".
     */
    public final void reportDownloadFailure(int errorCode, String bundleName,
                                            String bundleVersion, String msg) {
        HashMap values = new HashMap();
        values.put("MPBundleDownloadSuccess", 0);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        tags.put("biz", getBiz(bundleName));
        tags.put("error_code", String.valueOf(errorCode));
        tags.put("lfls", String.valueOf(DiskCacheHolder.getInstance().getCacheSize()));
        tags.put("auto_clean_test", DiskCacheHolder.getInstance().getCachePath());
        tags.put("underlying_error", errorCode + "-" + msg);
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportLoadSuccess(String bundleName, String bundleVersion, String errorCode, String bid, long time) {
        HashMap values = new HashMap();
        values.put("MPBundleLoadSuccess", 1);
        // Load success and load time travel in one values map, so both arrive in a single report.
        values.put("MPBundleLoadTime", time);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        android.support.v4.media.session.b.c(0, "biz", bid, "error_code", tags);
        // The string errorCode parameter is sent as result_code, not as error_code.
        tags.put("result_code", errorCode);
        tags.put("lfls", String.valueOf(DiskCacheHolder.getInstance().getCacheSize()));
        tags.put("auto_clean_test", DiskCacheHolder.getInstance().getCachePath());
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportLoadFailure(int errorCode, String bundleName, String bundleVersion, String bid) {
        HashMap values = new HashMap();
        values.put("MPBundleLoadSuccess", 0);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        android.support.v4.media.session.b.c(errorCode, "biz", bid, "error_code", tags);
        // Every load failure sends result_code "3"; the integer code is passed to the call above
        // instead.
        tags.put("result_code", "3");
        tags.put("lfls", String.valueOf(DiskCacheHolder.getInstance().getCacheSize()));
        tags.put("auto_clean_test", DiskCacheHolder.getInstance().getCachePath());
        // Error code 11 also attaches the uuid from the Mach config, when that config exists.
        if (errorCode == 11 && MachEnvironment.getInstance().getConfig() != null) {
            tags.put("uuid", MachEnvironment.getInstance().getConfig().uuid);
        }
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportWarmup(String bundleName, String bundleVersion, String errorCode) {
        HashMap values = new HashMap();
        // Empty, null or "10002" count as success and any other code as failure. "" gives 1 with
        // error_code "0", "10002" gives 1 with error_code "10002", and "500" gives 0. Unlike load
        // reports, no biz or disk tags are added.
        values.put("MPBundleWarmSuccess", (TextUtils.isEmpty(errorCode) || TextUtils.equals(errorCode, "10002")) ? 1 : 0);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        tags.put("error_code", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportGundamLoad(String bundleName, String bundleVersion, String errorCode, String bid, long time, boolean success, int errorCodeInt) {
        HashMap values = new HashMap();
        values.put("MPGundamBundleLoadSuccess", success ? 1 : 0);
        // The load time is recorded only on success.
        if (success) {
            values.put("MPGundamBundleLoadTime", time);
        }
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        tags.put("biz", bid);
        // error_code is "0" on success, otherwise the integer code. The string errorCode goes to
        // result_code, and biz is the bid as passed.
        tags.put("error_code", success ? "0" : String.valueOf(errorCodeInt));
        tags.put("result_code", errorCode);
        tags.put("lfls", String.valueOf(DiskCacheHolder.getInstance().getCacheSize()));
        tags.put("auto_clean_test", DiskCacheHolder.getInstance().getCachePath());
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportGundamDownload(String bundleName, int errorCode, boolean success, String bundleVersion) {
        HashMap values = new HashMap();
        values.put("MPGundamBundleDownloadSuccess", success ? 1 : 0);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        // Unlike reportGundamLoad, biz here comes from the bundle name through getBiz.
        tags.put("biz", getBiz(bundleName));
        tags.put("error_code", success ? "0" : String.valueOf(errorCode));
        tags.put("lfls", String.valueOf(DiskCacheHolder.getInstance().getCacheSize()));
        tags.put("auto_clean_test", DiskCacheHolder.getInstance().getCachePath());
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportJsThread(String bundleName, String bundleVersion, String bid, boolean success, String errorMessage) {
        HashMap values = new HashMap();
        // The value is always 1; the outcome travels in the js_thread tag as "1" or "0".
        values.put("MPJSThreadV2", 1);
        HashMap tags = baseParams();
        tags.put("bundle_name", bundleName);
        tags.put("bundle_version", bundleVersion);
        tags.put("biz", bid);
        // The errorMessage parameter is sent under the gundam_id tag.
        tags.put("gundam_id", errorMessage);
        tags.put("js_thread", success ? "1" : "0");
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
        }
    }

    public final void reportJsException(JSErrorInfo reportData, String bid) {
        HashMap values = new HashMap();
        values.put("MPJSException", 1);
        HashMap tags = baseParams();
        // reportData must be non-null; its bundle name and version become tags.
        tags.put("bundle_name", reportData.bundleName);
        tags.put("bundle_version", reportData.bundleVersion);
        tags.put("biz", bid);
        if (reporter != null) {
            reporter.reportCustomMetrics(values, tags);
            // The error is passed to DeviceUtil2 only when an adapter exists, after the metric is
            // sent.
            DeviceUtil2.handleJsException(reportData);
        }
    }

    public final void reportDrawException(String e) {
        // Only a null or empty message skips the report.
        if (TextUtils.isEmpty("MPImageView draw exception") || TextUtils.isEmpty(e)) {
            return;
        }
        HashMap tags = baseParams();
        tags.put("tag", "MPImageView draw exception");
        tags.put("message", e);
        if (reporter != null) {
            // The tags go out as one serialized argument, not as a values and tags pair.
            reporter.reportImageDrawException(DeviceUtil2.toJson(tags));
        }
    }
}
