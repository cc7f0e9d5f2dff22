/*
 * Measures the physical screen and derives a scale factor from it, keeping each result in static
 * fields until a configuration change clears them. getRealScreenSize reads the real display
 * metrics once. getScreenScale builds on it: it raises the height to the tallest supported display
 * mode and divides by the dpi. The first uncached call made with an Application context registers
 * a DisplayConfigListener, which resets the size and scale caches but leaves the dpi cache in
 * place.
 */
package com.meituan.android.dynamiclayout.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * 功能描述：设备Screen辅助类，用来获取设备的屏幕大小和屏幕密度
 */
public final class DisplayMetricsHelper {
  /**
   * Set once the listener is registered, so later calls don't add another. It stays false when the
   * application context is not an Application, so every uncached call tries again.
   */
  public static boolean metricsCallbackRegistered;
  /**
   * Zero means not computed; getScreenScale treats any positive value as a cache hit.
   */
  public static float cachedScale;
  public static Point cachedScreenSize;

  /**
   * Holds two entries, x then y. Both stay 0 on P and later, or when reflection fails, and that
   * zero array is cached all the same.
   */
  public static double[] dpiCache;

  public static double[] getNoncompatDpi(Context context) {
    if (dpiCache != null && dpiCache.length >= 2) {
      return dpiCache;
    }
    double[] dpis = new double[]{0, 0};
    // Below P the noncompat fields are read by reflection; any failure is logged and leaves zeros.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();

      try {
        Field x = DisplayMetrics.class.getField("noncompatXdpi");
        x.setAccessible(true);
        dpis[0] = x.getFloat(metrics);
        Field y = DisplayMetrics.class.getField("noncompatYdpi");
        y.setAccessible(true);
        dpis[1] = y.getFloat(metrics);
      } catch (Exception ex) {
        Logger2.logError("getNoncompatDpi", ex);
      }
    }
    dpiCache = dpis;
    return dpiCache;
  }

  public static Point getRealScreenSize(@NonNull Context context) {
    if (cachedScreenSize != null) {
      return cachedScreenSize;
    }

    if (!metricsCallbackRegistered) {
      Context c = context.getApplicationContext();
      if (c == null || !(c instanceof Application)) {
        // do nothing;
      } else {
        metricsCallbackRegistered = true;
        c.registerComponentCallbacks(new DisplayConfigListener());
      }
    }
    // Callers receive this cached instance itself, not a copy.
    cachedScreenSize = new Point();
    WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display d = w == null ? null : w.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // Real metrics include system decorations such as the navigation bar, so the height can exceed
    // the app window's height.
    d.getRealMetrics(metrics);
    cachedScreenSize.x = metrics.widthPixels;
    cachedScreenSize.y = metrics.heightPixels;
    return cachedScreenSize;
  }

  /**
   * 获取屏幕缩放比例
   */
  public static float getScreenScale(Context context) {
    if (cachedScale > 0) {
      return cachedScale;
    }

    if (!metricsCallbackRegistered) {
      Context c = context.getApplicationContext();
      if (c == null || !(c instanceof Application)) {
        // do nothing;
      } else {
        metricsCallbackRegistered = true;
        c.registerComponentCallbacks(new DisplayConfigListener());
      }
    }
    Point pt = getRealScreenSize(context);
    double[] wh = {0, 0, 0};
    pt = getRealScreenSize(context);
    DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    // 取支持模式中最大的物理分辨率
    for (Display display : manager.getDisplays()) {
      Display.Mode[] modes = display.getSupportedModes();
      for (Display.Mode mode : modes) {
        if (mode.getPhysicalHeight() > pt.y) {
          pt.y = mode.getPhysicalHeight();
          pt.x = mode.getPhysicalWidth();
        }
      }
    }
    // Inches per side are pixels divided by dpi. The dpi is the larger of the reported dpi and the
    // noncompat dpi, which is zero on P and later, so there the reported dpi wins.
    double wi = pt.x / Math.max(context.getResources().getDisplayMetrics().xdpi, getNoncompatDpi(context)[0]);
    double hi = pt.y / Math.max(context.getResources().getDisplayMetrics().ydpi, getNoncompatDpi(context)[1]);
    double x = Math.sqrt(wi * wi + hi * hi);
    wh[0] = wi;
    wh[1] = hi;
    wh[2] = x;
    // Density cancels out, and wh[1] is pt.y over the chosen y dpi, so the scale reduces to that
    // dpi divided by the constant. For example, a dpi of 460 gives about 3.0.
    double screenScale = (double) pt.y / context.getResources().getDisplayMetrics().density / wh[1] / 153.5359542784632 * context.getResources().getDisplayMetrics().density;
    cachedScale = (float) (screenScale * 1.0);
    return cachedScale;
  }

}
