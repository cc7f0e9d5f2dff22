/*
 * Sends i18n locating metrics through MonitorReporter. It covers a function trace gated by a
 * remote Horn switch, a comparison of remote and fence locale results, and the core-params A/B
 * tag. Each report method catches Throwable and logs it through TunnelLogger, so a failed report
 * does not propagate to the caller. fenceV2Enabled is a process-wide flag that enable() sets to
 * true and nothing here resets; within this file only reportLocalFence reads it.
 */
package com.sankuai.sailor.baseadapter.locate.i18n;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class I18nReporter {
  public static boolean fenceV2Enabled;
  /**
   * Once called, the flag stays true for the rest of the process and is copied into the fenceV2
   * parameter of each local-fence report.
   */
  public static void enable() {
    fenceV2Enabled = true;
  }

  public static void reportFunction(@NotNull String action, @Nullable String result) {
    try {
      boolean enable = false;
      try {
        // Reporting defaults to on: with no Horn config, no I18nReporterHorn section or no enable
        // key, enable is true, and only an explicit enable=false turns it off. If getHornAllConfig
        // throws, enable stays false and the call reports nothing.
        JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
        enable = true;
        if (jsonObject != null) {
          JSONObject configJson = jsonObject.optJSONObject("I18nReporterHorn");
          enable = configJson != null ? configJson.optBoolean("enable", true) : true;
        }
      } catch (Throwable e) {
        TunnelLogger.logFormattedThrowable("I18nReporter",
            androidx.appcompat.app.d.c(e, new StringBuilder("isEnable meet error ")), e);
      }
      if (!enable) {
        return;
      }

      Map<String, String> params = new LinkedHashMap<>();
      params.put("method", action);
      // String.valueOf turns a null result into the text "null" instead of leaving the parameter
      // empty.
      params.put("reportRegion", String.valueOf(result));
      params.put("region", PassportCompassManager.getInstance().getRegion());
      MonitorReporter.getInstance().report("I18n_Function_Truck", 1.0f, params);
    } catch (Throwable e) {
      TunnelLogger.logFormattedThrowable("I18nReporter",
          androidx.appcompat.app.d.c(e, new StringBuilder("function meet error ")), e);
    }
  }

  /**
   * Returns without reporting when either locale is null. mtLocation may be null, in which case
   * lat and lon are sent as the text "null".
   */
  public static void reportLocalFence(@Nullable DeviceLocaleInfo local, @Nullable DeviceLocaleInfo fence,
                                      @Nullable MtLocation mtLocation) {
    if (local == null || fence == null) {
      return;
    }

    try {
      Map<String, Object> localMap = CanvasHelper.locationInfoToMap(local);
      // Keys are capitalized and prefixed so the two maps cannot collide when merged; for example
      // a key region would become RemoteRegion here and FenceRegion below.
      Map localPrefix = new LinkedHashMap<>(MapsKt.mapCapacity(localMap.size()));
      for (Map.Entry<String, Object> entry : localMap.entrySet()) {
        localPrefix.put("Remote" + StringsKt.capitalize(entry.getKey()), entry.getValue());
      }

      Map<String, Object> fenceMap = CanvasHelper.locationInfoToMap(fence);
      Map fencePrefix = new LinkedHashMap<>(MapsKt.mapCapacity(fenceMap.size()));
      for (Map.Entry<String, Object> entry : fenceMap.entrySet()) {
        fencePrefix.put("Fence" + StringsKt.capitalize(entry.getKey()), entry.getValue());
      }

      Map<String, String> params = new LinkedHashMap<>();
      params.putAll(localPrefix);
      params.putAll(fencePrefix);
      // A hit needs both the city and the district ids to match; a matching city in a different
      // district counts as a miss.
      boolean hit = local.cityId.equals(fence.cityId) && local.districtId.equals(fence.districtId);
      params.put("fenceV2", String.valueOf(fenceV2Enabled));
      params.put("fenceV2Hit", String.valueOf(hit));
      params.put("lat", String.valueOf(mtLocation != null ? mtLocation.getLatitude() : null));
      params.put("lon", String.valueOf(mtLocation != null ? mtLocation.getLongitude() : null));

      // The metric value is 1 for a hit and 0 for a miss, with the same parameters sent either
      // way.
      MonitorReporter.getInstance().report("I18n_LocalFence_Truck_V2", hit ? 1f : 0f, params);

      boolean initialized = BaselineState.initialized;
    } catch (Throwable e) {
      TunnelLogger.logWithTagRaw("I18nReporter", "I18nReporter meet error " + e.getMessage());
    }
  }

  public static void reportCoreParamsAb(@Nullable String coreParamsAB) {
    try {
      Map<String, String> abMap = new LinkedHashMap<>();
      // A null tag is sent as the text "null"; each call reports a single event.
      abMap.put("coreParamsAB", String.valueOf(coreParamsAB));
      MonitorReporter.getInstance().report("I18n_OptABTest_Truck_V2", 1f, abMap);
    } catch (Throwable throwable) {
      TunnelLogger.logFormattedThrowable("I18nReporter", "report coreParamsAB 埋点失败", throwable);
    }
  }
}
