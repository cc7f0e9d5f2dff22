/*
 * Groups static helpers plus one PropApplier whose apply reads a single float from a BinReader and
 * sets it as a view's rotation. The helpers cover angle normalisation and clamping, a 3×3 grid
 * lookup, trimming of formatted numbers, an AB-strategy splash delay, the device GL ES version,
 * appending a stored business parameter to a KNB page URL, and showing or hiding the soft
 * keyboard. The only shared state is cachedSplashDelayMs, which getSplashDelayMs fills on first
 * use and reads afterwards. The keyboard helpers log exceptions instead of throwing them.
 */
package com.sankuai.sailor.shell;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.camera2.internal.f3;
import androidx.compose.foundation.w;
import com.google.gson.JsonObject;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.businessparam.config.BusinessParamBlackListConfig;
import com.meituan.android.knb.common.businessparam.config.BusinessParamConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.PropApplier;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;
import com.dianping.nvnetwork.util.MiscUtils;
import com.sankuai.meituan.mapsdk.core.render.model.LayerOrderType;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;

public final class ShellUtils implements PropApplier {

   /** @see #getSplashDelayMs() */
   public static int cachedSplashDelayMs = -1;

   public static ShellUtils newInstance() {
      return new ShellUtils();
   }

   @Override
   public void apply(View view, BinReader reader, ViewPropSetter setter) {
      setter.setRotation(view, reader.getFloat());
   }

   /** 旋转到 [0, 360) 范围 */
   public static double normalizeDegrees(double angle) {
      // Java's % keeps the dividend's sign, so adding 360 before the second % lifts negatives: -30
      // gives -30, then 330, then 330; 370 gives 10, then 370, then 10.
      return (angle % 360.0 + 360.0) % 360.0;
   }

   /** 旋转到 [0, 360) 范围，Float 版 */
   public static float normalizeAngle(float angle) {
      return (angle % 360f + 360f) % 360f;
   }

   /**
    * Y 方向基准偏移：负值取绝对值后加 1000，正值直接加 1000。
    */
   public static float addBaseOffset(float y) {
      // The sign is lost: -250 and 250 both give 1250.
      float positiveY = y <= 0f ? Math.abs(y) : y;
      return positiveY + 1000f;
   }

   /**
    * If min exceeds max, the result is min for any non-NaN value.
    */
   public static float clampValue(float value, float min, float max) {
      return Math.max(min, Math.min(max, value));
   }

   /**
    * Modes 0 and 1 give SymbolUnder through normalizeSwitch; any other value, e.g. 2, gives
    * SymbolAbove.
    */
   public static LayerOrderType toLayerOrderType(int mode) {
      return normalizeSwitch(mode) == 1 ? LayerOrderType.SymbolUnder : LayerOrderType.SymbolAbove;
   }

   public static int normalizeSwitch(int symbolOrderMode) {
      if (symbolOrderMode == 0 || symbolOrderMode == 1) {
         return 1;
      }
      return symbolOrderMode;
   }

   /**
    * NaN fails both tests and is returned unchanged; clampUnit applies the same rule.
    */
   public static float clamp01(float value) {
      if (value < 0f) value = 0f;
      if (value >= 1f) value = 1f;
      return value;
   }

   public static float clampUnit(float value) {
      if (value < 0f) value = 0f;
      if (value >= 1f) value = 1f;
      return value;
   }

   /**
    * Cuts the unit square at 0.25 and 0.75 on each axis and returns a fixed code per cell, left to
    * right: the row y <= 0.25 gives 5, 3, 6; y <= 0.75 gives 1, 0, 2; y <= 1 gives 7, 4, 8. Bounds
    * are inclusive, and x or y above 1 gives 8; e.g. (0.5, 0.5) gives 0 and (0.9, 0.1) gives 6.
    */
   public static int gridRegion(float x, float y) {
      if (x <= 0.25D && y <= 0.25f) return 5;
      if (x <= 0.75D && y <= 0.25f) return 3;
      if (x <= 1.0f && y <= 0.25f) return 6;
      if (x <= 0.25D && y <= 0.75f) return 1;
      if (x <= 0.75D && y <= 0.75f) return 0;
      if (x <= 1.0f && y <= 0.75f) return 2;
      if (x <= 0.25D && y <= 1.0f) return 7;
      return (x <= 0.75D && y <= 1.0f) ? 4 : 8;
   }

   /** 去掉小数末尾多余的 0 和小数点。 */
   public static String formatTrimmed(double value) {
      // The pattern comes from f3.c, and String.format uses the default locale; text without a '.'
      // is returned as is.
      String s = String.format(f3.c(2, "%.", "f"), value);
      int dot = s.indexOf('.');
      if (dot < 0) return s;
      // Strips trailing '0' characters and then the '.', but never goes past the dot: "1.50" gives
      // "1.5", "2.00" gives "2", and "10.0" gives "10".
      int end = s.length();
      while (end > dot && (s.charAt(end - 1) == '0' || s.charAt(end - 1) == '.')) end--;
      return s.substring(0, end);
   }

   /** 从 AB 策略读取开屏停留时长（毫秒）并缓存；无策略、读取失败或越界时为 500。 */
   public static int getSplashDelayMs() {
      // Every branch below stores a value, so the lookup runs only while the cache still holds -1.
      if (cachedSplashDelayMs == -1) {
         synchronized (ShellUtils.class) {
            try {
               ABStrategy strategy =
                     ABStrategyManager.getInstance(com.facebook.react.modules.storage.b.i()).findCachedStrategy("android_startup_v1", "android_startup_v1_splash_v2");
               if (strategy == null) {
                  synchronized (ShellUtils.class) {
                     cachedSplashDelayMs = 500;
                  }
               } else if (strategy.param == null
                     || !strategy.param.containsKey("splashDelayMs")
                     || !strategy.param.containsKey("jumpOpt")) {
                  // Both splashDelayMs and jumpOpt must be present; if either is missing, the
                  // delay falls back to 500.
                  synchronized (ShellUtils.class) {
                     cachedSplashDelayMs = 500;
                  }
               } else {
                  // A non-String or non-numeric value throws, and the catch below then stores 500;
                  // "300" gives 300, while "1500" gives 500.
                  int delayMs = Integer.parseInt((String) strategy.param.get("splashDelayMs"));
                  if (delayMs < 0 || delayMs > 1000) {
                     delayMs = 500;
                  }
                  cachedSplashDelayMs = delayMs;
                  String jumpOpt = (String) strategy.param.get("jumpOpt");
                  // jumpOpt is read but not acted on
                  if ("1".equals(jumpOpt)) {
                  } else if ("0".equals(jumpOpt)) {
                  }
               }
            } catch (Exception ignored) {
               synchronized (ShellUtils.class) {
                  cachedSplashDelayMs = 500;
               }
            }
         }
      }
      // For example, 2000 written into the public field returns 500 without changing the field.
      if (cachedSplashDelayMs >= 0 && cachedSplashDelayMs <= 1000) {
         return cachedSplashDelayMs;
      }
      return 500;
   }

   public static String getGlEsVersion2() {
      try {
         // Any exception along the way returns an empty string.
         ActivityManager am = (ActivityManager) MapsInitializer.getContext().getSystemService(Context.ACTIVITY_SERVICE);
         ConfigurationInfo ci = am.getDeviceConfigurationInfo();
         return ci.getGlEsVersion();
      } catch (Exception e) {
         return "";
      }
   }

   /** 改写URL的业务参数 */
   public static String applyBusinessParams(KnbContextImpl knbContext, String url) {
      final String urlSetId = RuntimeConfigUtils.getTitle(knbContext.getStartupParams());

      boolean hasBusinessParam = false;

      // The URL is rewritten only if every gate passes: a non-empty id, not blacklisted, the
      // feature enabled, startup params flagged as a business param, and the URL matching the id;
      // otherwise the input URL is returned.
      if (!TextUtils.isEmpty(urlSetId)) {
         BusinessParamBlackListConfig businessParamBlackListConfig =
               knbContext.getOrDefault(BusinessParamBlackListConfig.class, new BusinessParamBlackListConfig());
         if (!businessParamBlackListConfig.isInBlackList(urlSetId)) {
            BusinessParamConfig businessParamConfig =
                  knbContext.getOrDefault(BusinessParamConfig.class, new BusinessParamConfig());
            if (businessParamConfig.getBusinessParamEnable()) {
               KnbPage knbPage = knbContext.getStartupParams();
               if (knbPage != null && ((StartupParams) knbPage).isBusinessParam()) {
                  hasBusinessParam = com.meituan.android.knb.common.url_set_id.UrlSetIdChecker.matchesUrlSetId(url, urlSetId);
               }
            }
         }
      }

      if (!hasBusinessParam) {
         return url;
      }

      // 获取 urlSetId
      final String urlSetIdForParam = RuntimeConfigUtils.getTitle(knbContext.getStartupParams());

      String businessParam = null;
      if (TextUtils.isEmpty(urlSetIdForParam)) {
         KnbLog.k(
               knbContext,
               "knb_business_param",
               Constant.TAG,
               "urlSetId为空，返回空参数");
      } else {
         try {
            // The key is the prefix plus the id, e.g. id "abc" reads "mtweb_business_param_abc";
            // an exception is logged and leaves businessParam null, which returns the original URL
            // below.
            businessParam = MiscUtils.getCipherValue(
                  Constant.PREFERENCE_NAME,
                  Constant.KEY + urlSetIdForParam);
         } catch (Exception e) {
            KnbLog.c(
                  knbContext,
                  "knb_business_param",
                  Constant.TAG,
                  "获取业务参数异常",
                  e);
         }
      }

      if (TextUtils.isEmpty(businessParam)) {
         KnbLog.k(
               knbContext,
               "knb_business_param",
               Constant.TAG,
               "业务参数为空");
         return url;
      }

      try {
         // The value is appended as the query parameter mtweb_business_param; if appending throws,
         // the error is logged and the original URL is returned.
         return UriUtils.appendQueryParam(url, Constant.PREFERENCE_NAME, businessParam);
      } catch (Exception e) {
         KnbLog.c(
               knbContext,
               "knb_business_param",
               Constant.TAG,
               "合并业务参数异常",
               e);
      }

      return url;
   }

   public static void putGlobalPay(JsonObject param, String pageId) {
      MiscUtils.publishEvent(param, pageId, "globalPay");
   }

   public static void clearStoredKey(String topic) {
      MiscUtils.subscribeGlobalPay(topic, null);
   }

   /**
    * Delegates with no ResultReceiver; the delegate takes the view first and the context second.
    */
   public static void showSoftKeyboard(Context activity, View rootView) {
      showSoftKeyboardWithReceiver(rootView, activity, null);
   }

   public static void hideSoftKeyboard(Activity activity, View rootView) {
      hideSoftKeyboardWithReceiver(rootView, activity, null);
   }

   public static void hideSoftKeyboardWithReceiver(View rootView, Context context, ResultReceiver resultReceiver) {
      if (context == null) {
         return;
      }
      try {
         InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
         // Nothing is hidden when there is no input method manager or it is not active.
         if (imm == null || !imm.isActive()) {
            return;
         }

         // 优先使用rootView
         if (rootView != null) {
            // A view that is not attached to a window has a null token, which sends control to the
            // Activity fallback.
            IBinder windowToken = rootView.getWindowToken();
            if (windowToken != null) {
               imm.hideSoftInputFromWindow(windowToken, 0, resultReceiver);
               return;
            }
         }

         // 如果context是Activity，尝试获取当前焦点的View
         if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window != null) {
               // Tries the focused view's token first, then the decor view's; a non-Activity
               // context without a usable rootView hides nothing.
               View currentFocus = activity.getCurrentFocus();
               IBinder windowToken = null;
               if (currentFocus != null) {
                  windowToken = currentFocus.getWindowToken();
               }
               if (windowToken == null) {
                  windowToken = window.getDecorView().getWindowToken();
               }
               if (windowToken != null) {
                  imm.hideSoftInputFromWindow(windowToken, 0, resultReceiver);
               }
            }
         }
      } catch (Exception e) {
         // Exceptions go to w.c with a message and are not rethrown.
         w.c(e, new StringBuilder("hideSoftKeyboard error"));
      }
   }

   public static void showSoftKeyboardByActivity(Activity activity) {
      try {
         final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
         // The focused view may be null; any exception, including one from a null activity, is
         // logged rather than thrown.
         View focus = activity.getCurrentFocus();
         imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
      } catch (Exception e) {
         w.c(e, new StringBuilder("showSoftKeyboardByActivity error"));
      }
   }

   public static void showSoftKeyboardWithReceiver(View rootView, Context context, ResultReceiver receiver) {
      try {
         // Flags are 0, and receiver, which may be null, is passed through; a null context throws
         // inside the try and is only logged.
         InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.showSoftInput(rootView, 0, receiver);
         }
      } catch (Exception e) {
         w.c(e, new StringBuilder("showSoftKeyboard error"));
      }
   }

   /**
    * PREFERENCE_NAME is both the name passed to getCipherValue and the name of the appended query
    * parameter; KEY is the prefix for the url set id.
    */
   private static final class Constant {
      static final String PREFERENCE_NAME = "mtweb_business_param";
      static final String KEY = "mtweb_business_param_";

      static final String TAG = "KnbBusinessParamUtils";
   }

}
