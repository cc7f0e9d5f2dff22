/*
 * A concrete container that a hosting screen drives through its own lifecycle callbacks. Each
 * callback logs its name and then forwards to the kernel or to one of the dispatchers set up by
 * BaseCompatContainer. onCreateView attaches the kernel to the page context, loads the configured
 * URL and returns the kernel's RecceRootView as the page content; destroy tears down the kernel,
 * both dispatchers and the page's stored data. Permission, activity-result and back-press events
 * go straight to the kernel.
 */
package com.sankuai.globalpay.service.container.neo.framework.compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ClosePageKeyTracker;
import com.sankuai.globalpay.service.container.neo.framework.lifecycle.ContainerLifecycleDispatcher;
import com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat;

public final class CompatContainer extends BaseCompatContainer {
  public static CompatContainer create(Context context, @NonNull Bundle params) {
    return new CompatContainer(context, params);
  }

  public CompatContainer(Context context, Bundle params) {
    super(context, params);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    logger.j("onActivityResult", new String[]{"e"});
    kernel.onActivityResult(requestCode, resultCode, data);
  }

  public void onPreloadUsed() {
    logger.j("onPreloadUsed", new String[]{"e"});
    lifecycle.dispatchStop();
  }

  public void onRequestPermissionsResult(
          int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    logger.j("onRequestPermissionsResult", new String[]{"e"});
    kernel.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Only logs; nothing is written into outState.
   */
  public void onSaveInstanceState(Bundle outState) {
    logger.j("onSaveInstanceState", new String[]{"e"});
  }

  public void onViewCreated(View view) {
    logger.j("onViewCreated", new String[]{"e"});
    lifecycle.dispatchViewDestroyed(view);
  }

  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
    NeoFrameworkContext context = this.context;
    WebCompat kernel = this.kernel;
    // The kernel is attached to the page context before its root view is read and the URL is
    // loaded; that same root view goes both to the content-view dispatch and back to the caller.
    kernel.attach(context);
    RecceRootView recceRootView = kernel.getRecceRootView();
    String url = config.getUrl();
    kernel.loadUrl(url);
    lifecycleHub.dispatchShow();
    lifecycle.dispatchContentViewCreated(recceRootView);
    String closePageKey = config.closePageKey;
    // A close-page key is tracked against this page's activity only when the config holds a
    // non-empty one.
    if (!TextUtils.isEmpty(closePageKey)) {
      ClosePageKeyTracker.track(context.getActivity(), closePageKey);
    }
    return recceRootView;
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    logger.j("onCreate", new String[]{"e"});
    // Stores true when the host is being restored from saved state and false on a fresh start.
    context.getFrameworkContainer().put("is_saved_state", savedInstanceState != null);
    lifecycle.dispatchCreate();
  }

  public void onStart() {
    logger.j("onStart", new String[]{"e"});
    lifecycle.dispatchAttach();
  }

  /**
   * Only logs; nothing is restored here.
   */
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    logger.j("onActivityCreated", new String[]{"e"});
  }

  public void onResume() {
    logger.j("onResume", new String[]{"e"});
    lifecycle.dispatchDestroy();
  }

  public void onPause() {
    logger.j("onPause", new String[]{"e"});
    lifecycle.dispatchPause();
  }

  public void onStop() {
    logger.j("onStop", new String[]{"e"});
    lifecycle.dispatchDetach();
  }

  @Override
  public void destroy() {
    ContainerLifecycleDispatcher lifecycle = this.lifecycle;
    // If any teardown step throws, the method returns at once and the page data below is not
    // released.
    try {
      logger.j("onDestroy", new String[]{"e"});
      kernel.onDestroy();
      lifecycle.dispatchStart();
      lifecycle.release();
      this.lifecycleHub.release();
    } catch (Exception th) {
      return;
    }
    NeoFrameworkContext neoFrameworkContext = this.context;
    try {
      neoFrameworkContext.getLogUtils();
      neoFrameworkContext.getFrameworkContainer().releaseAll();
    } catch (Exception th2) {
      // Failures while releasing the page data are ignored.
    }
  }

  public void onBackPressed() {
    logger.j("onBackPressed", new String[]{"e"});
    kernel.onBackPressed();
  }
}
