/*
 * Static helpers that detect an emulator from Build fields, read remote config values through
 * HornConfigUtils with built-in fallbacks, assemble a filtered theme JSON, and send configuration
 * registrations and event reports. copyFile decompresses a Brotli file and maps its status through
 * offsetResultCode, and the remaining methods give null-tolerant list and map checks and the real
 * display size. The methods share no mutable state, so they can be called in any order.
 */
package com.meituan.android.edfu.edfucamera.argorithm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvnetwork.NvUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.meituan.met.mercury.load.utils.FileUtils;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArgorithmUtils {
  public static final String machBundleUrl = "passport://app.example/daltavo?mach_bundle_name=";

  /**
   * Each clause is a separate heuristic over Build properties, and a single match is enough to
   * return true.
   */
  public static boolean isEmulator() {
    return Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || "google_sdk".equals(Build.PRODUCT);
  }

  public static String getI18nString(int cityId) {
    return I18nConfigUtil.getTimeZoneByCityId(cityId);
  }

  /**
   * The theme source is the "global_pay_theme" string run through applyTheme when that string is
   * non-empty, otherwise the theme service default. A null map from either path leaves an empty
   * object. Only keys listed in "theme_group" are copied, so with themeJson {a:1,b:2} and group
   * [b,c] the result is {b:2}, and an empty group gives {}.
   */
  public static JSONObject getThemeConfig() {
    String themeString = (String)
        HornConfigUtils.getHornValue("global_pay_theme", String.class, "");
    JSONObject themeJson = new JSONObject();
    if (!TextUtils.isEmpty(themeString)) {
      Map<String, Object> themeMap = GlobalJsonUtils.parseJsonToMap(themeString);
      Map<String, Object> resolvedTheme = MiscHelper.getThemeService().applyTheme(themeMap);
      if (resolvedTheme != null) {
        themeJson = GlobalJsonUtils.mapToJSONObject(resolvedTheme);
      }
    } else {
      Map<String, Object> defaultTheme = MiscHelper.getThemeService().getThemeConfig();
      if (defaultTheme != null) {
        themeJson = GlobalJsonUtils.mapToJSONObject(defaultTheme);
      }
    }
    JSONObject result = new JSONObject();
    List<String> list = (List<String>)
        HornConfigUtils.getHornValue("theme_group", List.class, new ArrayList<>());
    for (String theme : list) {
      if (themeJson.has(theme)) {
        try {
          result.put(theme, themeJson.get(theme));
        } catch (JSONException e) {
          // A failed put skips only that key, and the loop carries on with the rest of the group.
          e.getMessage();
        }
      }
    }
    return result;
  }

  public static long getDelayShowTimeout() {
    // When "delay_show_timeout" is absent the lookup falls back to 3000L, and the cast unboxes it
    // to long.
    return (Long)
        HornConfigUtils.getHornValue("delay_show_timeout", Long.class, 3000L);
  }

  public static boolean isDelayShowEnabled() {
    return (Boolean)
        HornConfigUtils.getHornValue(
            "enable_delay_show", Boolean.class, Boolean.FALSE);
  }

  public static boolean isRenderDataInUrl() {
    return (Boolean)
        HornConfigUtils.getHornValue(
            "put_render_data_to_url", Boolean.class, Boolean.TRUE);
  }

  public static String getDestType() {
    return (String)
        HornConfigUtils.getHornValue(
            "dest_type", String.class, "sailor_pre_cashier");
  }

  /**
   * Both names are always registered through b.l and reported through reportEvent, in the order
   * international_precashier then globalpay_credit_config; the b.f calls run only in a test
   * environment and come first.
   */
  public static void initConfigs() {
    if (CipsInfoHelper.isTestEnvironment()) {
      com.facebook.yoga.b.f(
          PayBaseConfig.getProvider().getContext(),
          "international_precashier");
      com.facebook.yoga.b.f(
          PayBaseConfig.getProvider().getContext(), "globalpay_credit_config");
    }
    // The b.l calls share this one map, while each reportEvent call builds its own map.
    HashMap reportParams = PayParams.buildReportParams();
    com.facebook.yoga.b.l("international_precashier", reportParams);
    MiscHelper.getEnvService()
        .reportEvent("international_precashier", PayParams.buildReportParams());
    com.facebook.yoga.b.l("globalpay_credit_config", reportParams);
    MiscHelper.getEnvService()
        .reportEvent("globalpay_credit_config", PayParams.buildReportParams());
    // Any exception while looking up the module or setting card networks is swallowed, so
    // initConfigs still returns normally. A missing "card_networks" key passes null.
    try {
      GPModuleService.getInstance()
          .getPayMethodModule()
          .setCardNetworks(
              (String[])
                  HornConfigUtils.getHornValue(
                      "card_networks", String[].class, null));
    } catch (Exception ignored) {
    }
  }

  /**
   * A missing source returns 1001 without touching file2. Otherwise any old target is deleted and
   * prepared before decompression, and the decompression status is offset, so status 0 gives 1000
   * and status -2 gives -1002.
   */
  public static int copyFile(File file, File file2) {
    if (!file.exists()) {
      return offsetResultCode(1);
    }
    if (file2.exists()) {
      file2.delete();
    }
    FileUtils.prepareFile(file2);
    return offsetResultCode(NvUtils.unzipBrotli(file, file2));
  }

  // Moves non-negative codes up by 1000 and negative codes down by 1000.
  public static int offsetResultCode(int i) {
    // For example, 0 becomes 1000 and -1 becomes -1001, so barring overflow no result falls in
    // -1000..999.
    return i >= 0 ? i + 1000 : i - 1000;
  }

  /**
   * Returns null for both a null list and an empty list, so callers can't tell those cases from a
   * stored null element.
   */
  public static Object getFirstElement(List list) {
    if (isListEmpty(list)) {
      return null;
    }
    return list.get(0);
  }

  /**
   * Returns the last element, not the first, and returns null for a null or empty list.
   */
  public static Object getListItem(List list) {
    if (isListEmpty(list)) {
      return null;
    }
    return list.get(list.size() - 1);
  }

  public static boolean isListEmpty(List list) {
    return list == null || list.isEmpty();
  }

  /**
   * getRealMetrics fills in the full display size, including areas taken by system decorations,
   * and "window" is the window service name.
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    WindowManager windowManager =
        (WindowManager) context.getSystemService("window");
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
    return displayMetrics;
  }

  public static boolean isEmptyMap(HashMap hashMap) {
    return hashMap == null || hashMap.isEmpty();
  }
}
