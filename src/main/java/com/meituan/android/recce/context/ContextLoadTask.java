/*
 * Runnable that starts loading a root component: it marks the context as loading, creates the
 * context's HostImplement on first use, and asks the host interface to load the root view tag with
 * the given URL.
 */
package com.meituan.android.recce.context;

import android.net.Uri;

import com.meituan.android.recce.host.HostImplement;

import java.util.HashMap;
import java.util.Map;

public final class ContextLoadTask implements Runnable {

  public final RecceContext recceContext;
  public final String url;
  public final int rootViewTag;

  public ContextLoadTask(int rootViewTag, RecceContext context, String url) {
    recceContext = context;
    this.url = url;
    this.rootViewTag = rootViewTag;
  }

  @Override
  public final void run() {
    // The flag is set before anything else, so it is already true even if a later step throws.
    recceContext.isLoading = true;
    if (recceContext.hostInterface == null) {
      recceContext.hostInterface = new HostImplement(recceContext);
    }

    // start load
    Uri uri = Uri.parse(url);
    Uri.Builder builder = uri.buildUpon();
    // add query params
    HashMap<String, String> queryParams = recceContext.queryParams;
    if (queryParams != null) {
      for (Map.Entry<String, String> entry : queryParams.entrySet()) {
        builder.appendQueryParameter(entry.getKey(), entry.getValue());
      }
    }
    recceContext.hostInterface.loadRootComponent(rootViewTag, url);
  }
}
