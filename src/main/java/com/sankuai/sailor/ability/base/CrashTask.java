/*
 * Starts the crash reporter during launch and decides, for each crash file, whether it may be
 * uploaded. onExecute installs the result callback and initializes the reporter with
 * CrashTaskConfig, whose createCrashHandler supplies a CrashReportStrategy. For each crash, the
 * strategy checks a UUID blacklist and a device-scoped stack blacklist, applies a per-type daily
 * rate limit kept in CipStorage, and then refuses x86, emulator and Intel or AMD devices. Files
 * refused by the blacklist and rate-limit checks are deleted from the tombstone store and counted
 * as discarded.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.j2;

import com.android.meituan.multiprocess.PltLogan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.crashreporter.CrashReporterConfig;
import com.meituan.crashreporter.CrashReporterManager;
import com.meituan.crashreporter.crash.CrashHandler;
import com.meituan.snare.Tombstone;
import com.meituan.snare.TombstoneManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.crash.CrashConfigManager;
import com.sankuai.sailor.infra.base.crash.bean.CrashInfoBean;
import com.sankuai.sailor.infra.base.crash.bean.CrashReportConfig;
import com.sankuai.sailor.infra.base.crash.util.CrashMatcher;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.utils.DeviceUtil2;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

import java.util.HashMap;
import java.util.List;

public final class CrashTask extends SailorAuroraUITask {

  public CrashTask() {
    super("crash");
  }

  @Override
  public void onExecute(Application application) {

    /**
     * 上报后回调,给业务监控
     */
    CrashReporterManager.setCallback(new CrashReportResultReporter());

    BaselineState.getBuild();
    CrashReporterManager.getInstance().setFastReport(false);
    CrashReporterManager.getInstance().init(application, new CrashTaskConfig(application));

    DefaultDebugConfig.hookActivityThread();
  }

  public final class CrashTaskConfig extends CrashReporterConfig {
    public final Application application;

    public CrashTaskConfig(Application application) {
      this.application = application;
    }

    @Override
    public String getChannel() {
      // The channel reported to the crash library is the environment's city id, and the product
      // name below is the app region.
      return BaselineState.getEnvironment().getCityId();
    }

    @Override
    public String getProductName() {
      return BaselineState.getEnvironment().getAppRegion();
    }

    public String getPerfAppName() {
      return BaselineState.getProps().appProps().perfAppName();
    }

    @Override
    public CrashHandler createCrashHandler() {
      return new CrashReportStrategy(application);
    }

    @Override
    public HashMap getCrashUrls() {
      // 获取指南针-崩溃抓取
      I18nCompassInfo info = I18nInterfaceSDKFactory.create("MTPT.Crash").compassService().currentCompassInfo();
      // The URL is read from the compass entry "Crash.CrashUrl" for biz "MTPT.Crash"; when the
      // compass info or its config is missing, it falls back to the empty string.
      String crashUrl;
      if (info != null) {
        PltLogan.i("CrashTask", "[罗盘]信息获取, compassBiz: {0}, region: {1}, cityId: {2}",
            "MTPT.Crash", info.getRegion(), info.getCityId());
        if (info.getConfig() != null) {
          crashUrl = (String) info.getConfig().getPlatformtHostsMap().get("Crash.CrashUrl");
        } else {
          crashUrl = "";
        }
      } else {
        PltLogan.i("SailorCompass", "[罗盘]信息获取, 获取罗盘信息为空, compassBiz: {0}", "MTPT.Crash");
        crashUrl = "";
      }
      PltLogan.i("CrashTask", "[罗盘]信息获取, crashUrl: {0}", crashUrl);

      HashMap urls = new HashMap();
      j2.d(0, 1, crashUrl, crashUrl, urls);
      return urls;
    }

    /**
     * A null or empty crash option from props becomes "", so callers never receive null.
     */
    public String getCrashOption() {
      String crashOption = BaselineState.getProps().commonProps().crashOption();
      if (TextUtils.isEmpty(crashOption)) {
        return "";
      } else {
        return crashOption;
      }
    }
  }

  /**
   * 抓取上报策略
   */
  public static final class CrashReportStrategy implements CrashHandler {
    private static final String TAG = "CrashReportStrategy";
    /**
     * When this is null, shouldReport skips all filtering and allows the report.
     */
    public final Context context;

    public CrashReportStrategy(Context context) {
      this.context = context;
    }

    /**
     * Returns true to upload and false to drop. Being synchronized keeps the read-modify-write of
     * the CipStorage counters from interleaving across concurrent calls on this handler. Any
     * Throwable raised during the checks yields true, so a failure while filtering never
     * suppresses a report.
     */
    @Override
    public synchronized boolean shouldReport(String fileName, boolean isJavaCrash) {
      try {
        if (context == null) {
          return true;
        }
        ProviderHub.getInstance().getParamsProvider();
        findCrashReport(fileName);
        CrashReportConfig config = CrashConfigManager.getInstance().getCrashReportConfig();
        // The UUID blacklist applies only when the config and the list are non-empty and the
        // device uuid is non-empty; an exact match drops and deletes the file.
        if (config != null && config.uuidBlackList != null && !config.uuidBlackList.isEmpty()) {
          //黑名单uuid列表
          List<String> uuidBlackList = config.uuidBlackList;
          String uuid = BaselineState.getEnvironment().getUuid();
          if (!TextUtils.isEmpty(uuid)) {
            for (String uuidBlack : uuidBlackList) {
              if (uuid.equals(uuidBlack)) {
                PltLogan.log(TAG, "uuid in black list");
                deleteCrashReport(fileName);
                return false;
              }
            }
          }
        }
        // isReportable receives the file name string here, so the blacklist entries are matched
        // against that string.
        if (!isReportable(fileName)) {
          PltLogan.log(TAG, "stacktrace in black list");
          deleteCrashReport(fileName);
          return false;
        }
        // The window start and both counters live in this one named store, shared by the Java and
        // JNI counts.
        CipStorage storage =
            CipStorage.getInstance(SecurityHelper.getContext(), 1, "CrashReportStrategy_CrashReporter");
        String reportType = null;

        /* start custom report limit */
        long crashTotalCountDuration = 24 * 60 * 60 * 1000L;
        if (isJavaCrash) {
          reportType = "java_crash_report_count";
        } else {
          reportType = "jni_crash_report_count";
        }
        if (!TextUtils.isEmpty(reportType)) {
          long currentTime = System.currentTimeMillis();
          long baseReportTime = storage.getLong("baseCrashReportTime", 0L);
          long duration = currentTime - baseReportTime;
          int reportCount = storage.getInteger(reportType, 0);
          // A non-positive duration (clock moved back, or equal times) or an expired window resets
          // the start and both counters, then counts this report as 1. With no stored time, the
          // duration is now - 0, which also resets.
          if (duration <= 0 || duration >= crashTotalCountDuration) {
            // 重置时间和计数
            storage.setLong(currentTime, "baseCrashReportTime");
            storage.setInteger(0, "java_crash_report_count");
            storage.setInteger(0, "jni_crash_report_count");
            // 重新计数，重置后本条记录为1
            storage.setInteger(1, reportType);
          } else {
            // 判断计数是否达到限制
            if (reportCount >= 5) {
              PltLogan.log(TAG, (isJavaCrash ? "Java Crash" : "JNI Crash") + " report count exceeds limit");
              deleteCrashReport(fileName);
              return false;
            }
            // 增加计数
            storage.setInteger(reportCount + 1, reportType);
          }
          // 检查X86等黑名单设备上报
          if(DeviceUtil2.isX86()){
            PltLogan.logEvent("CrashTask", "black device-androidx86");
            return false;
          } else if(DeviceUtil2.isEmulator()){
            PltLogan.logEvent("CrashTask", "black device-Simulator");
            return false;
          } else if(DeviceUtil2.isIntelOrAmdCpu()){
            PltLogan.logEvent("CrashTask", "black device-cpu not real");
            return false;
          }
          return true;
        }
        return true;
      } catch (Throwable e) {
        return true;
      }
    }

    /**
     * Removes the matching tombstone, records a "reportDiscardCrash" event and logs a Throwable
     * carrying the file name; if no local file matches, it only logs.
     */
    public static void deleteCrashReport(String fileName) {
      Tombstone report = findCrashReport(fileName);
      if (report == null) {
        PltLogan.log(TAG, "no crash file in local");
      } else {
        PltLogan.log(TAG, "delete tomb stone: " + fileName);
        TombstoneManager.getInstance().delete(report);
        ProviderHub.getInstance().getConfigProvider().reportEvent("reportDiscardCrash");
        SailorErrorReporter.logException(CrashReportStrategy.class, new Throwable(fileName));
      }
    }

    @Nullable
    public static Tombstone findCrashReport(String fileName) {
      List<Tombstone> reports = TombstoneManager.getInstance().getTombstones();
      for (Tombstone report : reports) {
        if (report != null && TextUtils.equals(fileName, report.getFileName())) {
          return report;
        }
      }
      return null;
    }

    /**
     * Returns false only when stack catching is enabled and an entry matches this device's brand,
     * model and OS version, and the string contains that entry's exceptionName and exceptionTrace.
     * An empty name or trace matches any string, so an entry with both empty drops every report on
     * matching devices.
     */
    public static boolean isReportable(String log) {
      try {
        CrashConfigManager configManager = CrashConfigManager.getInstance();
        if (!configManager.isActivityThreadCrashCatch()) {
          return true;
        }
        List<CrashInfoBean> catchList = configManager.getActivityThreadCrashCatchList();
        if (catchList == null || catchList.isEmpty()) {
          return true;
        }

        for (CrashInfoBean catchVar : catchList) {
          if (CrashMatcher.matchesDeviceBrand(catchVar)
                  && CrashMatcher.matchesDeviceModel(catchVar)
                  && CrashMatcher.matchesOsVersion(catchVar)) {
            boolean match =
                    (TextUtils.isEmpty(catchVar.exceptionName) ||
                            log.contains(catchVar.exceptionName)) &&
                            (TextUtils.isEmpty(catchVar.exceptionTrace) ||
                                    log.contains(catchVar.exceptionTrace));
            if (match) {
              return false;
            }
          }
        }
      } catch (Exception e) {
        // An exception while matching is logged, and the report is allowed.
        PltLogan.e("throw exception when check exception need report", e);
      }
      return true;
    }
  }
}
