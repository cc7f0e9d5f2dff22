/*
 * Fans out page-entry and response start/end events from native activities, JS, Picasso JS and MSC
 * pages to a list of listeners. Each listener is called only while its isEnable returns true. A
 * lazily created singleton owns the list, which its constructor fills with the
 * ResponseDelayMonitor instance. Whether lifecycle and background hooks are registered, and
 * whether a NativeLaggyManager exists, is decided once at construction. After that, each activity
 * resume reports a native page entry keyed by the activity's hashCode and hands the activity to
 * NativeLaggyManager.
 */
package com.meituan.metrics.laggy.respond;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.laggy.respond.model.SingleRespondLaggyModel;
import com.meituan.metrics.lifecycle.MetricsActivityLifecycleCallback;
import com.meituan.metrics.lifecycle.MetricsActivityLifecycleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RespondLaggyManager implements MetricsActivityLifecycleCallback, AppBus.OnBackgroundUIListener {

  /**
   * The field is volatile so that double-checked locking in getInstance never lets another thread
   * see a partly constructed manager.
   */
  private static volatile RespondLaggyManager sInstance;
  private final List<BaseResponseListener> listeners = new ArrayList<>();
  private final NativeLaggyManager nativeLaggyManager;
  private final boolean isSamplerEnable;

  private RespondLaggyManager() {
    listeners.add(ResponseDelayMonitor.getInstance());
    // Enablement is evaluated once here. If no listener is enabled now, the manager never
    // registers for resume or background events, so a listener enabled later still gets no
    // onEnterNativePage calls. It can still receive direct calls such as nativeRespondStart,
    // because those check isEnable on every call.
    isSamplerEnable = existEnabledListener();
    if (isSamplerEnable) {
      nativeLaggyManager = new NativeLaggyManager();
      MetricsActivityLifecycleManager.getInstance().register(this);
      AppBus.getInstance().register(this, false);
    } else {
      // With sampling off there is no native manager, which is why getCostMs falls back to -1.
      nativeLaggyManager = null;
    }
  }

  private void enterPage(Activity activity) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        // The page id handed to listeners is the activity's hashCode.
        listener.onEnterNativePage(activity, activity.hashCode());
      }
    }
  }

  private boolean existEnabledListener() {
    boolean enable = false;
    for (BaseResponseListener listener : listeners) {
      // The non-short-circuit OR asks every listener for isEnable and yields true if any listener
      // answers true. An empty list yields false.
      enable |= listener.isEnable();
    }
    return enable;
  }

  public static RespondLaggyManager getInstance() {
    // The first check skips locking once the instance exists. The second check inside the lock
    // stops two racing threads from each building a manager.
    if (sInstance == null){
      synchronized (RespondLaggyManager.class){
        if (sInstance == null){
          sInstance = new RespondLaggyManager();
        }
      }
    }
    return sInstance;
  }

  public void cancelJSDelayRunnable(int activityHashCode, long costMs) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onJsResponseEnd(activityHashCode, costMs);
      }
    }
  }

  public void cancelPicassoJSDelayRunnable(int activityHashCode, long jsVersion) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onPicassoJsResponseEnd(activityHashCode, jsVersion);
      }
    }
  }

  public long getCostMs() {
    if (nativeLaggyManager != null) {
      return nativeLaggyManager.getCostMs();
    }
    // This value is returned only when sampling was disabled at construction and no
    // NativeLaggyManager was created.
    return -1;
  }

  @Deprecated
  public void initJSLaggyModel(int activityHashCode, String pageInfoKey, String reactBID, String reactJSBundleName, String reactJSModuleName, String reactJSVersion) {
    // This deprecated form packs the MRN page fields into a model and then routes through the
    // model-based overload, so the isEnable filtering stays in one place.
    SingleRespondLaggyModel model = new SingleRespondLaggyModel.MRNBuilder()
            .biz(reactBID)
            .bundleName(reactJSBundleName)
            .componentName(reactJSModuleName)
            .bundleVersion(reactJSVersion)
            .pageName(pageInfoKey)
            .build();
    initJSLaggyModel(activityHashCode, model);
  }

  @Deprecated
  public void initPicassoJSLaggyModel(int activityHashCode, String pageInfoKey, String reactBID, String jsPath, String jsVersion) {
    SingleRespondLaggyModel model = new SingleRespondLaggyModel.PicassoBuilder()
            .picassoId(reactBID)
            .jsVersion(jsPath)
            .divaVersion(jsVersion)
            .pageName(pageInfoKey)
            .build();
    initPicassoJSLaggyModel(activityHashCode, model);
  }

  public boolean isLaggySamplerEnable() {
    return isSamplerEnable;
  }

  public void nativeRespondStart(int activityHashCode, long costMs) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onNativeResponseStart(activityHashCode, costMs);
      }
    }
  }

  public void nativeResponseEnd(int activityHashCode, long costMs) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onNativeResponseEnd(activityHashCode, costMs);
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    // A null activity is ignored, because enterPage would otherwise dereference it for its
    // hashCode.
    if (activity == null) {
      return;
    }

    // Enablement is re-checked on each resume, so if every listener has since switched off,
    // neither listeners nor the native manager hear about the page.
    if (existEnabledListener()) {
      enterPage(activity);
      if (nativeLaggyManager != null) {
        nativeLaggyManager.onActivityResumed(activity);
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  @Override
  public void onBackground() {
    // This call goes straight to ResponseDelayMonitor and bypasses both the listener list and its
    // isEnable check.
    ResponseDelayMonitor.getInstance().onBackground();
  }

  public void putJSDelayRunnable(int hashCode, long currentTime) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        // The caller's time argument is passed through as the costMs parameter of
        // onJsResponseStart.
        listener.onJsResponseStart(hashCode, currentTime);
      }
    }
  }

  public void putPicassoJSDelayRunnable(int activityHashCode, long singleRespondJSDelayTaskTime) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onPicassoJsResponseStart(activityHashCode, singleRespondJSDelayTaskTime);
      }
    }
  }

  public void respondFinished(long responseTime, long costMs, Map<String, Object> msg) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onMscResponseEnd(responseTime, costMs, msg);
      }
    }
  }

  public void respondStart(String msg, long startTime) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        // The msg argument is passed through as the serverName parameter of onMscResponseStart.
        listener.onMscResponseStart(msg, startTime);
      }
    }
  }

  public static final long MSC_START_TIME_FOR_END = Long.MAX_VALUE;
  public static final int WHAT_NATIVE_LAGGY = 0x01;
  public static final int WHAT_TIMEOUT = 0x04;




  public void initPicassoJSLaggyModel(int activityHashCode, SingleRespondLaggyModel model) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onEnterPicassoJsPage(activityHashCode, model);
      }
    }
  }

  public void initJSLaggyModel(int activityHashCode, SingleRespondLaggyModel model) {
    for (BaseResponseListener listener : listeners) {
      if (listener.isEnable()) {
        listener.onEnterJsPage(activityHashCode, model);
      }
    }
  }
}
