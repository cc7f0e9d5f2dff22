/*
 * Supplies the benchmark observers to the plugin framework: a container observer and a web-page
 * observer, with no app-level observer. It also holds the activity callbacks that the container
 * observer registers, which post a task to the main thread on every activity resume and remove
 * themselves when an activity is destroyed. A static helper turns the creation timestamp that the
 * container observer stored into the elapsed time attached to the benchmark reports.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.AppLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleObserver;
import com.meituan.android.internationalBase.neo.protocol.plugin.NeoPlugin;
import com.meituan.android.mrn.utils.ApplicationHolder;

public class BenchmarkPlugin implements NeoPlugin {

  @Override
  public final ContainerLifeCycleObserver getContainerLifeCycleObserver() {
    return new BenchmarkContainerObserver();
  }

  @Override
  public final AppLifeCycleObserver getAppLifeCycleObserver() {
    return null;
  }

  @Override
  public final WebPageLifeCycleObserver getWebPageLifeCycleObserver() {
    return new BenchmarkWebPageObserver();
  }

  /**
   * Shared by every callback instance, so resume tasks run on the main thread after the current
   * lifecycle dispatch returns.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Registered on the whole Application, so it receives events for every activity, not only the
   * one hosting the container.
   */
  public static final class BenchmarkActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Kept so the resume task, which is built with this callbacks object, can reach the container
     * it belongs to.
     */
    public final BridgeContext container;

    public BenchmarkActivityCallbacks(BridgeContext container) {
      this.container = container;
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
      // Posting rather than running inline defers the task until the resume dispatch has finished.
      // It fires on each resume of any activity for as long as this object stays registered.
      mainHandler.post(new BenchmarkResumeTask(this));
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
      // The check is not limited to a matching activity, so the first activity destroyed after
      // registration ends these callbacks.
      ApplicationHolder.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
  }

  // Milliseconds since the container was created, or -1 when no creation timestamp is stored.
  public static float getCreateDuration(ActivityContext activityContext) {
    Object createTimestamp = activityContext.getDataContainer().get("neo_container_create_timestamp");
    float duration = -1f;
    // The instanceof check covers both a missing key and a value of another type. For example, a
    // stored 1000 read at time 1250 gives 250.0.
    if (createTimestamp instanceof Long) {
      duration = System.currentTimeMillis() - (long) createTimestamp;
    }
    return duration;
  }
}
