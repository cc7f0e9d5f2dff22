/*
 * Container-side callbacks handed to the page context, each reading or acting on the owning
 * BaseCompatContainer. They read the "ui" plugin config to decide swipe-back and window colours,
 * post resize events onto the kernel view, tear the container down, and report a loading timeout
 * as an error through lifecycleHub.
 */
package com.sankuai.globalpay.service.container.neo.framework.compat;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.UIConfig;
import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerToken;

public final class CompatContainerCallback implements ContainerToken {

  public final BaseCompatContainer container;

  public CompatContainerCallback(BaseCompatContainer container) {
    this.container = container;
  }

  public boolean isSwipeBackDisabled() {
    UIConfig config = (UIConfig) container.config.getPluginConfig("ui");
    // Without a ui config, swipe-back stays enabled.
    return config != null && config.isNoSwipeBack();
  }

  public void applyUiConfig() {
    BaseCompatContainer container = this.container;
    UIConfig config = (UIConfig) container.config.getPluginConfig("ui");
    if (config == null) {
      return;
    }
    int color = config.isTransparent() ? Color.TRANSPARENT : Color.WHITE;
    // Window colours are left alone for component-type pages, for pages without an activity and
    // for kernels without a view.
    if (container.context == null || container.context.getActivity() == null ||
            "component".equals(container.context.getCameraInternal().getConfig().getPageType())) {
      return;
    }
    if (container.kernel == null || container.kernel.getView() == null) {
      return;
    }
    NeoFrameworkContext context = container.context;
    Activity activity = context.getActivity();
    if (activity != null) {
      activity.getWindow().getDecorView().setBackgroundColor(color);
    }
    // A white page gets a white status bar with the light-status-bar flag, so status icons draw
    // dark; setSystemUiVisibility replaces any other visibility flags on the decor view.
    if (color == Color.WHITE) {
      Window window = context.getActivity().getWindow();
      View view = window.getDecorView();
      view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.setStatusBarColor(Color.WHITE);
    }
  }

  public void postToView(int width, int height) {
    BaseCompatContainer container = this.container;
    if (container.kernel == null || container.kernel.getView() == null) {
      return;
    }
    // Posting delays the resize until the view's message queue runs it on the UI thread; nothing
    // is posted when there is no kernel view.
    container.kernel.getView().post(new CompatPostRunnable(this, width, height));
  }

  public void refreshUi() {
    container.destroy();
  }

  public void onLoadingTimeout() {
    // A timeout reaches listeners as error code 504.
    this.container.lifecycleHub.dispatchError(504, "Loading Timeout");
  }
}
