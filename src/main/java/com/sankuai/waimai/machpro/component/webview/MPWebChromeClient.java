/*
 * Forwards page-load progress from the web view to the component as a loadingProgress event
 * carrying {progress}. It does so only while a script listener for that event is registered, and
 * it skips a value equal to the last one sent.
 */
package com.sankuai.waimai.machpro.component.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

public final class MPWebChromeClient extends WebChromeClient {
  public final MPWebViewComponent component;

  public MPWebChromeClient(MPWebViewComponent webViewComponent) {
    component = webViewComponent;
  }

  @Override
  public final void onProgressChanged(WebView view, int progress) {
    super.onProgressChanged(view, progress);
    if (!component.loadingProgressListened) {
      return;
    }
    // lastProgress starts at 0, so a first report of 0 is not sent; reports 10, 10, 50 yield
    // events for 10 and 50 only.
    if (component.lastProgress != progress) {
      MachArray params = new MachArray();
      MachMap jsObject = new MachMap();
      jsObject.put("progress", progress);
      params.add(jsObject);
      component.dispatchEvent("loadingProgress", params);
    }
    // Updated only while listening, since the early return above skips it.
    component.lastProgress = progress;
  }
}
