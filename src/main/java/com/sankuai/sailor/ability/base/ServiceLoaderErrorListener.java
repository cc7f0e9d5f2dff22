/*
 * Forwards each service-loader error to Sniffer under fixed tags, with the throwable's message
 * (which may be null) and its full stack trace.
 */
package com.sankuai.sailor.ability.base;

import android.util.Log;

import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

public final class ServiceLoaderErrorListener implements ServiceLoader2.ErrorListener {
  @Override
  public void onError(Throwable throwable) {
    Sniffer.smell("ocean", "serviceloader", "error", throwable.getMessage(),
        Log.getStackTraceString(throwable));
  }
}
