/*
 * Injects the KNB base library into the page. initBridge rejects an empty urlSetId, then fetches
 * the page URL on the main thread and the library script on a parallel IO scheduler. It zips the
 * two into an Object[] {url, script} and hands that pair to InitBridgeAction on the main thread;
 * any error goes to InitResultAction with type 0. windowContext is set by
 * onKnbWindowContextChanged and read later by InitBridgeAction, so it must be set before the zip
 * emits.
 */
package com.meituan.android.knb.bridge.initializer;

import android.text.TextUtils;

import com.meituan.android.knb.bridge.util.BaseLibraryLoader;
import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.bridge.BridgeMarker;
import com.sankuai.android.jarvis.JarvisExecutors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Bridge 注入能力。用于向 Web 端注册 KNB 库
 */
public final class BridgeInitializer implements BridgeMarker {
  /**
   * Static, so every instance shares it; it runs the library loading on the Jarvis parallel
   * executor.
   */
  public static final rx.Scheduler ioScheduler = rx.schedulers.Schedulers.from(JarvisExecutors.getParallelExecutor());
  public final KnbContextImpl context;
  /**
   * Latest window holder; stays null until the first onKnbWindowContextChanged call.
   */
  public TunnelIdHolder windowContext;

  public final void onKnbWindowContextChanged(final TunnelIdHolder holder) {
    KnbLog.i("knb_bridge", "KnbBridgeInitializer", "onKnbWindowContextChanged");
    windowContext = holder;
  }

  public BridgeInitializer(final KnbContextImpl knbContext) {
    this.context = knbContext;
  }

  public final void initBridge(final String urlSetId, final String sessionId) {
    context.getRaptor().reportEvent("knb.init.bridge.start");
    KnbLog.i("knb_bridge", "KnbBridgeInitializer", "initBridge");
    // An empty or null urlSetId fails early: it is reported to Raptor and to the page, and nothing
    // is loaded.
    if (TextUtils.isEmpty(urlSetId)) {
      KnbLog.d("knb_bridge", "KnbBridgeInitializer", "urlSetId is invalid");
      context.getRaptor().reportError("initBridgeError", KnbError.BRIDGE_CHANNEL_INIT_CONTEXT_ERROR);
      BridgeHelper.reportInitBridgeFail(context, "urlSetId is invalid", sessionId);
      return;
    }

    // Combine the results of the two sources, then handle them on the main thread
    Observable
      .zip(Observable.<String>create(subscriber -> {
          subscriber.onNext(context.getPageUrl());
          subscriber.onCompleted();
        }).subscribeOn(AndroidSchedulers.mainThread()),
        Observable.<String>create(subscriber -> BaseLibraryLoader.loadBaseLibraryJs(context, script -> {
          subscriber.onNext((String) script);
          subscriber.onCompleted();
        })).subscribeOn(ioScheduler),
        (url, script) -> new Object[]{url, script})
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        new InitBridgeAction(this, urlSetId, sessionId),
        new InitResultAction(this, sessionId, 0)
      );
  }
}
