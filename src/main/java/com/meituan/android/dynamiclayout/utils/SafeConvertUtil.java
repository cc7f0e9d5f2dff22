/*
 * Converts size values from layout templates into pixels, returning a fallback value instead of
 * throwing on bad input. parseSizeOrDefault trims the text and picks a branch by its suffix. It
 * passes the text before the suffix to j.v and, when that yields a number, scales it by density,
 * by screen width or height over a 360 or 750 base, or by the helper's screen scale. One branch
 * first goes through convertToDp, which uses the holder's DimensionConverter when large-screen
 * support is on.
 */
package com.meituan.android.dynamiclayout.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DimensionConverter;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.trace.TraceManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 安全的值转换工具类，处理各种类型value的转换
 */
public final class SafeConvertUtil {
  /**
   * Shared by every call, so the missing-converter warning and error report happen at most once.
   */
  public static final AtomicBoolean convertErrorLogged = new AtomicBoolean();

  public static float convertToDp(Context context, float px, DispatcherHolder dispatcherHolder, String tag) {
    // With the feature off the value passes through unchanged.
    if (!DynamicLayoutConfig.getEnableLocalLargeScreenSupport()) {
      return px;
    }

    DimensionConverter converter = dispatcherHolder == null ? null : dispatcherHolder.getDispatcher();
    if (converter == null) {

      // 只记录一次

      if (convertErrorLogged.compareAndSet(false, true)) {
        // The trace context supplies the template name for the log. Without one, a default context
        // is created so the error is still reported.
        TraceManager.TraceContext ctx = dispatcherHolder == null ? null : dispatcherHolder.getTraceListener();
        Logger2.logWarning(tag, "templateName=" + (ctx != null ? ctx.templateName : null) + "");

        TraceManager.TraceContext manager = ctx == null ? TraceManager.createDefault() : ctx;
        manager.reportError("MTFUnitConvertError", "");
      }

      return px;
    }

    // A converter failure is logged with the template name, and the input is returned unchanged.
    try {
      return converter.convert(context, px);
    } catch (Throwable t) {
      TraceManager.TraceContext ctx = dispatcherHolder == null ? null : dispatcherHolder.getTraceListener();
      Logger2.logFormattedError(tag, "templateName=%s convertRdpToDp ex=%s", t, ctx != null ? ctx.templateName : null, t.getMessage());
    }

    return px;
  }

  /**
   * 将高度值转化为像素高度
   * @param value 高度值
   * @return 适配后的像素高度
   */
  public static int convertHeightToPx(Context context, float value) {
    if (context == null) {
      return 0;
    }
    Resources r = context.getResources();
    // Height is scaled against a 360-unit base; for example, 720 px tall gives 2.0, so 10 becomes
    // 20.
    float d = r.getDisplayMetrics().heightPixels / 360f;
    return scaleAndRound(value, d);
  }

  public static int scaleAndRound(float v, float scale) {
    // Rounds away from zero: 2.1 becomes 3, -2.1 becomes -3, and 0 stays 0. Any small positive
    // product therefore gives at least 1.
    return (int) (v > 0 ? Math.ceil(v * scale) : Math.floor(v * scale));
  }

  /**
   * 将宽度值转化为像素宽度
   * @param value 宽度值
   * @return 适配后的像素宽度
   */
  public static int convertWidthToPx(Context context, float value) {
    if (context == null) {
      return 0;
    }
    Resources r = context.getResources();
    // Width uses the same 360-unit base; for example, 1080 px wide gives 3.0, so 10 becomes 30.
    float d = r.getDisplayMetrics().widthPixels / 360f;
    return scaleAndRound(value, d);
  }

  /**
   * Returns defaultValue for null, empty, internally spaced or numberless text. A null context
   * yields 0 from the branches that need display metrics.
   */
  public static int parseSizeOrDefault(Context context, String size, int defaultValue, DispatcherHolder dispatcherHolder) {
    if (TextUtils.isEmpty(size)) {
      return defaultValue;
    }

    size = size.trim();
    // Spaces left after trimming mean more than one token, so the whole value is rejected.
    if (size.contains(" ")) {
      return defaultValue;
    }

    if (size.endsWith("")) {
      // The last three characters are dropped as the unit before the rest goes to j.v.
      Number number = j.v(size.substring(0, size.length() - 3));
      if (number == null) {
        return defaultValue;
      }
      float dp = convertToDp(context, number.floatValue(), dispatcherHolder, "SafeConvertUtil");
      // This branch runs the value through convertToDp and then multiplies by density. A null
      // context still reaches convertToDp before returning 0.
      return context == null ? 0 : scaleAndRound(dp, context.getResources().getDisplayMetrics().density);
    } else {
      if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 3));
        if (number != null) {
          // Scales against a 750-unit width base; for example, 1080 px wide gives 1.44, so 100
          // becomes 144.
          return context == null ? 0 : scaleAndRound(number.floatValue(),
                  context.getResources().getDisplayMetrics().widthPixels / 750f);
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 2));
        if (number != null) {
          // A scale of 1 keeps the number as pixels, still rounded away from zero.
          return scaleAndRound(number.floatValue(), 1);
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 3));
        if (number != null) {
          // Uses the derived screen scale, whose first call may register the configuration
          // listener.
          return context == null ? 0 : scaleAndRound(number.floatValue(),
                  DisplayMetricsHelper.getScreenScale(context));
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 3));
        if (number != null) {
          return convertWidthToPx(context, number.floatValue());
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 3));
        if (number != null) {
          return convertHeightToPx(context, number.floatValue());
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 2));
        if (number != null) {
          return convertWidthToPx(context, number.floatValue());
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 2));
        if (number != null) {
          // scaledDensity follows the user's font size setting, unlike the density used below.
          return context == null ? 0 : scaleAndRound(number.floatValue(), context.getResources().getDisplayMetrics().scaledDensity);
        }
      } else if (size.endsWith("")) {
        Number number = j.v(size.substring(0, size.length() - 2));
        if (number != null) {
          return context == null ? 0 : scaleAndRound(number.floatValue(), context.getResources().getDisplayMetrics().density);
        }
      } else {
        // Text without a matched suffix is treated as width-based on the 360 base.
        Number number = j.v(size);
        if (number != null) {
          return convertWidthToPx(context, number.floatValue());
        }
      }
    }
    return defaultValue;
  }
}
