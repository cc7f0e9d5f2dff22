/*
 * Clears the screen size and scale cached in DisplayMetricsHelper whenever the configuration
 * changes, so the next lookup measures the display again.
 */
package com.meituan.android.dynamiclayout.utils;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/*
  Metrics 回调更新
 */
public final class DisplayConfigListener implements ComponentCallbacks {
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    DisplayMetricsHelper.cachedScreenSize = null;
    DisplayMetricsHelper.cachedScale = 0;
  }

  @Override
  public final void onLowMemory() {

  }
}
