/*
 * Requests device locale information (core params) from the i18n service for a location and
 * delivers one result to a LocateCallback on the main thread. The request is always subscribed on
 * the io scheduler. When the I18nOpt switch is on, results are observed on io and
 * ThreadResultDelegate posts them to the main thread; otherwise they are observed on the main
 * thread and forwarded directly. CoreParamsStartAction records a timing step when the subscription
 * starts, and CoreParamsSubscriber sorts each outcome into notifyError or notifySuccess on the
 * delegate.
 */
package com.sankuai.sailor.baseadapter.locate.base;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.i18n.I18nOpt;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.service.I18nLanguageApi;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CoreParamsService {
  public static void requestCoreParams(@NonNull LocationParam locationParam, int scene, LocateController.LocateCallback callback) {
    boolean getOptParamsOptEnabled = I18nOpt.INSTANCE.isEnabled();
    if (getOptParamsOptEnabled) {
      CHomepageMeter.recordStep("core_params_start_request_opt_i18n_request");
    }

    // Choosing io here means onNext and onError run off the main thread, which the delegate built
    // below must compensate for.
    Scheduler observeScheduler =
        getOptParamsOptEnabled ? Schedulers.io() : AndroidSchedulers.mainThread();

    TunnelLogger.logFormattedTagged(
        "CoreParamsService",
        "requestCoreParams lat: {0} ,lon {1},scene {2},observerWorkThread {3},getOptParamsOptEnabled {4}",
        locationParam.latitude,
        locationParam.longitude,
        scene,
        Boolean.TRUE,
        getOptParamsOptEnabled);

    String languageTag = MLocale.getCurrentLocale().getLocale().toLanguageTag();
    String timeZone = BaselineState.getEnvironment().getTimeZone();
    // Nothing is sent until subscribe is called below; at that point doOnSubscribe records the
    // start step and the call runs on io.
    Observable<I18nBaseResponse<DeviceLocaleInfo>> observable = I18nManager.getInstance().createService(I18nLanguageApi.class).getCurrentLocalInfo(
        languageTag,
        "",
        timeZone,
        locationParam.latitude,
        locationParam.longitude,
        locationParam.actualLatitude,
        locationParam.actualLongitude,
        I18nFacade.getRegion2(),
        I18nFacade.getCityId4(),
        I18nFacade.getAppId4()
    ).doOnSubscribe(new CoreParamsStartAction()).subscribeOn(Schedulers.io())
        .observeOn(observeScheduler);

    // The flag is true only when the main-thread scheduler was chosen, and it decides whether
    // results are forwarded directly or posted.
    ThreadResultDelegate delegate = new ThreadResultDelegate(
        observeScheduler == AndroidSchedulers.mainThread(),
        callback
    );
    // Starts the request; the returned subscription is not kept, so the request cannot be
    // cancelled from here.
    observable.subscribe(new CoreParamsSubscriber(delegate, scene));
  }

  /**
   * Forwards results to the callback, switching to the main thread when they arrive elsewhere.
   */
  public static final class ThreadResultDelegate {
    /**
     * True when results already arrive on the main thread, so no re-posting is needed.
     */
    public final boolean mainThread;
    public final LocateController.LocateCallback callback;

    public ThreadResultDelegate(boolean thread, LocateController.LocateCallback callback) {
      mainThread = thread;
      this.callback = callback;
    }

    /**
     * Off the main thread, the error is wrapped in a CoreParamsErrorRunnable and posted, so the
     * callback always runs on the main thread.
     */
    public final void notifyError(int errorCode, String errorMessage) {
      boolean mainThreadFixed = mainThread;
      LocateController.LocateCallback callbackFixed = callback;
      TunnelLogger.logTagged("CoreParamsService", "ThreadIResultListenerDelegate.onError mainThread:" + mainThreadFixed);
      if (mainThreadFixed) {
        callbackFixed.onError(errorCode, errorMessage);
      } else {
        ThreadUtils.runOnMainThread(new CoreParamsErrorRunnable(this, errorCode, errorMessage));
      }
    }

    /**
     * Posts through a lambda that captures the callback and data, matching the error path's
     * threading.
     */
    public final void notifySuccess(DeviceLocaleInfo deviceLocaleInfo) {
      boolean mainThreadFixed = mainThread;
      LocateController.LocateCallback callbackFixed = callback;
      TunnelLogger.logTagged("CoreParamsService", "ThreadIResultListenerDelegate.onSuccess mainThread:" + mainThreadFixed);
      if (mainThreadFixed) {
        callbackFixed.onSuccess(deviceLocaleInfo);
      } else {
        ThreadUtils.runOnMainThread(() -> callbackFixed.onSuccess(deviceLocaleInfo));
      }
    }
  }
}
