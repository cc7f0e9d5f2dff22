/*
 * Waits for the first global layout of the component's web view, then unregisters itself, marks
 * the component's layout as done and, if loadHtml deferred a load, runs it now. It shares the
 * layoutCompleted and pendingLoad flags with MPWebViewComponent.
 */
package com.sankuai.waimai.machpro.component.webview;

import android.view.ViewTreeObserver;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

public final class LayoutCompleteListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final MPWebViewComponent component;

  public LayoutCompleteListener(MPWebViewComponent webViewComponent) {
    component = webViewComponent;
  }

  @Override
  public final void onGlobalLayout() {
    MPWebViewComponent component = this.component;
    // Removed first so later layout passes don't trigger it again; the listener is one-shot.
    component.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    component.layoutCompleted = true;
    CommonUtils.logDebugIfEnabled(
        "MPWebViewComponent",
        "Layout completed, webView size: " + component.webView.getWidth() + "x" + component.webView.getHeight()
    );

    if (component.pendingLoad) {
      component.loadHtml();
      // Cleared after loadHtml, which sees layoutCompleted already true and so posts the load
      // instead of setting pendingLoad again.
      component.pendingLoad = false;
    }
  }
}
