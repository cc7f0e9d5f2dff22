/*
 * Relays WebView load-lifecycle callbacks to the component as script events: loadingStart,
 * loadingFinish, loadingError (code, description and failing URL), and contentProcessDidTerminate
 * when the renderer process is gone. Each relay fires only when the component has recorded a
 * listener for that event name. Both onReceivedError overloads feed the same dispatchLoadingError
 * helper.
 */
package com.sankuai.waimai.machpro.component.webview;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MPWebViewClient extends WebViewClient {
  public final MPWebViewComponent component;

  public MPWebViewClient(MPWebViewComponent webViewComponent) {
    component = webViewComponent;
  }

  @Override
  public final void onReceivedError(
    WebView view,
    int errorCode,
    String description,
    String failingUrl
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    if (component.loadingErrorListened) {
      MPWebViewComponent.dispatchLoadingError(component, errorCode, description, failingUrl);
    }
  }

  @Override
  public final boolean onRenderProcessGone(
    WebView view,
    RenderProcessGoneDetail detail
  ) {
    // The event's payload is null; the super result is returned, so the default handling of the
    // lost renderer is kept.
    if (component.contentTerminateListened) {
      component.dispatchEvent("contentProcessDidTerminate", null);
    }
    return super.onRenderProcessGone(view, detail);
  }

  @Override
  public final void onReceivedError(
    WebView view,
    WebResourceRequest request,
    WebResourceError error
  ) {
    // This overload also fires for failed subresources, not only the main page, so one page can
    // yield several loadingError events.
    super.onReceivedError(view, request, error);
    if (component.loadingErrorListened) {
      MPWebViewComponent.dispatchLoadingError(
          component,
          error.getErrorCode(),
          error.getDescription().toString(),
          request.getUrl().toString()
      );
    }
  }

  @Override
  public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
    super.onPageStarted(view, str, bitmap);
    if (component.loadingStartListened) {
      component.dispatchEvent("loadingStart", null);
    }
  }

  @Override
  public final void onPageFinished(WebView view, String str) {
    super.onPageFinished(view, str);
    if (component.loadingFinishListened) {
      component.dispatchEvent("loadingFinish", null);
    }
  }
}
