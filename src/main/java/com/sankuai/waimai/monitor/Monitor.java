/*
 * Holds one process-wide Application and params provider that init sets, and turns an ErrorCode
 * into a NativeParamsInfo report. report reads both statics, fills in device state, app identity
 * and the error's fields, then hands the record to a LocateBackgroundTask on a parallel executor.
 * init must run first for report to produce anything.
 */
package com.sankuai.waimai.monitor;

import android.app.Application;

import com.meituan.android.risk.mapi.utils.RiskEnvUtils;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.sailor.baseadapter.locate.LocateBackgroundTask;
import com.sankuai.sailor.infra.base.errorcode.MonitorParamsProvider;
import com.sankuai.waimai.monitor.model.ErrorCode;
import com.sankuai.waimai.monitor.model.NativeParamsInfo;
import com.sankuai.waimai.monitor.utils.ActivityTracker;

public final class Monitor {
    public static volatile boolean initialized = false;
    public static MonitorParamsProvider reportConfig;
    public static Application application;

    public static MonitorConfigProvider getReportConfig() {
        return reportConfig;
    }

    /**
     * A null application leaves initialized false but still overwrites both statics and skips
     * lifecycle registration, so a later call with a real application still takes effect.
     */
    public static void init(Application application, MonitorParamsProvider reportConfig) {
        if (initialized) {
            return;
        }
        if (application != null) {
            initialized = true;
        }
        Monitor.reportConfig = reportConfig;
        Monitor.application = application;
        ActivityTracker.getInstance().register(application);
    }

    public static void report(ErrorCode code, String raptorProject) {
        // Read once into a local so every call below uses one provider; if init never ran it is
        // null, the first call on it throws inside the try, and nothing is reported.
        MonitorParamsProvider config = reportConfig;
        // Only codes with a context are reported; code itself must be non-null because this check
        // sits outside the try.
        if (code.getContext() != null) {
            try {
                NativeParamsInfo info = config.createNativeParams();
                info.setScreenshotsReport(false);
                info.setRaptorProject(raptorProject);
                info.setCategory(config.getAppName());
                info.setOs("Android");
                info.setReportProject("diting");
                info.setShowTimeHour(RiskEnvUtils.getHourOfDay(application));
                info.setShowTimeMin(RiskEnvUtils.getMinuteOfHour());
                info.setChargingState(RiskEnvUtils.getBatteryState(application));
                info.setRingMode(RiskEnvUtils.getRingerMode2(application));
                info.setExts(code.getExtras());
                info.updateBusinessId();
                ActivityTracker.getInstance().getCurrentActivity();

                info.setAppName(config.getAppName());
                // the reported version is fixed; the provider's value is not used
                config.getVersionName();
                info.setAppVersion("3.12.411");
                info.setUnionId(config.getLocalOneId2());
                info.setUserId(config.getUserId3());
                info.setUuid(config.getUuid3());
                info.setBusiness("sailor");
                info.setOwlProject(config.getChannel());

                info.setDitingIdentifyCode(code.buildErrorCodeStr());
                info.setErrorType(code.getType());
                info.setErrorCode(code.getCode());
                info.setPageId(code.getRandomPageId());
                info.setTtId(code.getBusinessCodeByLog());
                info.setEncodeTtId(code.getBusinessCode());

                // Sending happens off the caller's thread; the empty catch swallows any exception
                // raised inside this try, including a rejected submission.
                JarvisExecutors.getParallelExecutor().execute(new LocateBackgroundTask(info, 1));
            } catch (Exception ignored) {
            }
        }
    }

}
