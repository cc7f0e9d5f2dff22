/*
 * Counts started activities and reports the app to AppStateManager as foregrounded when the count
 * rises from zero and as backgrounded when a stop brings it back to zero.
 */
package com.meituan.android.mrn.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.mrn.utils.AppStateManager;

/**
 * Notice 跟踪app前后台的活动数量
 *
 * 主要用来判断app前后台使用
 */
@SuppressWarnings("unused")
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * 活动的数量
   */
  public int activeCount;

  public ForegroundTracker() {
  }

  @Override
  public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
  }

  @Override
  public final void onActivityDestroyed(final Activity activity) {
    if (activeCount <= 0) {
      activeCount = 0;
    }
  }

  @Override
  public final void onActivityPaused(final Activity activity) {

  }

  @Override
  public final void onActivityResumed(final Activity activity) {
  }

  @Override
  public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState){
  }

  @Override
  public final void onActivityStarted(final Activity activity) {
    // A count left negative is reset first, so the foreground call fires and the count ends at 1.
    if (activeCount <= 0) {
      activeCount = 0;
      AppStateManager.getInstance().onAppForeground();
    }
    activeCount++;
  }

  @Override
  public final void onActivityStopped(final Activity activity) {
    activeCount--;
    // A stop with no matching start would take the count to -1; the clamp holds it at 0, and the
    // background call is made again.
    if (activeCount <= 0) {
      activeCount = 0;
      AppStateManager.getInstance().onAppBackground();
    }
  }

}
