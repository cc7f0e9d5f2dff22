/*
 * Opens a configured downgrade URL when a web page reports an error before any page-finish event.
 * onPageFinished sets a flag that stops this. onPageError reads the "exception" plugin config and
 * launches a VIEW intent for the downgrade URL, limited to the app's own package. It then posts a
 * task to the main thread.
 */
package com.meituan.android.internationalBase.neo.base.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.camera.view.w;

import com.meituan.android.internationalBase.neo.framework.compat.CompatAdapter;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.PageContext;
import com.meituan.android.internationalBase.neo.protocol.config.ExceptionConfig;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;

public final class ExceptionWebPageObserver extends WebPageLifeCycleAdapter {

  /**
   * Any page-finish sets this, even one with an error status, so later errors no longer trigger a
   * redirect.
   */
  public boolean errorOccurred;

  @Override
  public final void onPageFinished(PageContext pageContext, int statusCode, String message) {
    errorOccurred = true;
  }

  @Override
  public final void onPageError(PageContext pageContext, int code, String reason) {
    ActivityContext activityContext = pageContext.getActivityContext();
    BridgeContext container = (BridgeContext) activityContext;
    CompatAdapter compatAdapter = container.getCompatAdapter();
    ExceptionConfig config = (ExceptionConfig) compatAdapter.getParams().getPluginConfig("exception");
    // The redirect is skipped if any one of these holds: no config, the page has already finished,
    // the page type is "component", or the downgrade URL is empty.
    if (config == null || errorOccurred
        || compatAdapter.getParams().getPageType().equals("component")
        || TextUtils.isEmpty(config.getDowngradeUrl())) {
      return;
    }
    Intent intent = new Intent();
    intent.setData(Uri.parse(config.getDowngradeUrl()));
    intent.setAction(Intent.ACTION_VIEW);
    // Limiting the intent to the app's package means only this app's own activities can handle the
    // downgrade URL.
    intent.setPackage(((BridgeContext) pageContext.getActivityContext()).getContext().getPackageName());
    container.getContext().startActivity(intent);
    // Posted to the main thread, so it runs after startActivity has returned.
    new Handler(Looper.getMainLooper()).post(new w(activityContext, 1));
  }
}
