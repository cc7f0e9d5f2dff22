/*
 * Ties one KNB container to its bridge. It builds a BridgeInitializer that injects the library and
 * a BridgeChannel that carries calls. It also registers a WebViewApiManager for the container with
 * the global KnbApiManager. Window switches fan out to both parts and to that manager; each
 * lifecycle event goes first to KnbApiManager, then to the channel's MSI portal.
 */
package com.meituan.android.knb.bridge.initializer;

import android.content.Intent;

import com.meituan.android.knb.bridge.api.manager.KnbApiManager;
import com.meituan.android.knb.bridge.api.manager.WebViewApiManager;
import com.meituan.android.knb.bridge.registry.ApiRegistry;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.bridge.BridgeInitializers;

/**
 * KNB 桥注册能力的扩展实现类
 */
public final class BridgeHandler extends KnbBaseModule implements BridgeInitializers {
  public final BridgeInitializer initializer;
  public final BridgeChannel channel;

  public BridgeHandler(final KnbContextImpl knbContext) {
    super(knbContext);
    final ApiRegistry webViewApiRegistry = ApiRegistry.getInstance();
    initializer = new BridgeInitializer(knbContext);
    channel = new BridgeChannel(knbContext);
    // KnbApiManager.init runs for every handler built; if getInstance then yields null, the
    // WebViewApiManager is built but never registered.
    KnbApiManager.init(webViewApiRegistry);
    WebViewApiManager webViewApiManager = new WebViewApiManager(webViewApiRegistry, knbContext);
    if (KnbApiManager.getInstance() != null) {
      KnbApiManager.getInstance().registerWebViewApiManager(knbContext, webViewApiManager);
    }
  }

  @Override
  public final BridgeInitializer getBridgeInitializer() {
    return initializer;
  }

  @Override
  public final BridgeChannel getAppInitializer() {
    return channel;
  }


  /**
   * The new holder goes to both initializer and channel, while the manager receives both the
   * previous and the new holder; a missing manager or WebViewApiManager skips that step.
   */
  @Override
  public final void onActiveStateChanged(final TunnelIdHolder curTunnelIdHolder,
                                        final TunnelIdHolder tunnelIdHolder) {
    initializer.onKnbWindowContextChanged(tunnelIdHolder);
    channel.onKnbWindowContextChanged(tunnelIdHolder);
    if (KnbApiManager.getInstance() != null) {
      WebViewApiManager webViewApiManager = KnbApiManager.getInstance().getWebViewApiManager(context);
      if (webViewApiManager != null) {
        webViewApiManager.replaceWindow(curTunnelIdHolder, tunnelIdHolder);
      }
    }
  }

  /**
   * The lifecycle methods call KnbApiManager.getInstance() without a null check, so they need the
   * manager to exist; the manager sees each event before the channel does.
   */
  @Override
  public final void onCreate() {
    KnbApiManager.getInstance().onContainerCreate(context);
    channel.onCreate2();
  }

  @Override
  public final void onResume() {
    KnbApiManager.getInstance().onContainerShow(context);
    channel.onResume2();
  }

  @Override
  public final void onPause() {
    KnbApiManager.getInstance().onContainerHide(context);
    channel.onPause2();
  }

  @Override
  public final void onDestroy() {
    KnbApiManager.getInstance().onContainerDestroy(context);
    channel.onDestroy2();
  }

  @Override
  public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    channel.onActivityResult(requestCode, resultCode, data);
  }
}
