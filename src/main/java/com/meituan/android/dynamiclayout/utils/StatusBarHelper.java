/*
 * Finds the status bar height in pixels by trying three sources in turn. First it looks up the
 * framework dimension resource by name. Then, on R and later, it reads an Activity's status bar
 * insets. Last, it reads the internal R class by reflection. Every step swallows its exceptions,
 * and 0 comes back when all fail.
 */
package com.meituan.android.dynamiclayout.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import java.lang.reflect.Field;

/**
 * StatusBar 辅助类
 */
public final class StatusBarHelper {

  /**
   * 获取状态栏的高度
   *
   * @return int px
   */
  public static int getStatusBarHeight(Context context) {
    int result = 0;
    int res = 0;
    try {
      res = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (res > 0) {
        result = context.getResources().getDimensionPixelSize(res);
      }
    } catch (Exception xx) {
    }

    if (result > 0) {
      return result;
    }

    // Insets are read ignoring visibility, so a hidden status bar still reports its height.
    if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      try {
        WindowMetrics windowMetrics = ((Activity) context).getWindowManager().getCurrentWindowMetrics();
        WindowInsets windowInsets = windowMetrics.getWindowInsets();
        android.graphics.Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
        result = insets.top;
      } catch (Exception e) {
        // do nothing
      }
    }

    if (result > 0) {
      return result;
    }

    int statusBarHeight = 0;
    try {
      // 通过反射读取系统内部资源
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      // The field read is static, so this instance only serves as the get target.
      Object o = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(o).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);

    } catch (Exception e1) {
    }
    return statusBarHeight;
  }

}
