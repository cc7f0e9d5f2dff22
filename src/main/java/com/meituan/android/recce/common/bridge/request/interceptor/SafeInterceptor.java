/*
 * Base for interceptors whose doIntercept may throw RequestException. Such a failure is passed to
 * RequestException.report, and the chain then proceeds with the untouched request. In debug mode
 * report throws instead, so the exception escapes intercept. IOException is not caught.
 */
package com.meituan.android.recce.common.bridge.request.interceptor;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;

public abstract class SafeInterceptor implements Interceptor {
  @Override
  public final com.sankuai.meituan.retrofit2.raw.c
  intercept(Interceptor.a_2 chain) throws IOException {
    try {
      return this.doIntercept(chain);
    } catch (RequestException e) {
      // Report the failure and continue with the unmodified request
      RequestException.report(e);
      return chain.a(chain.request());
    }
  }

  public abstract com.sankuai.meituan.retrofit2.raw.c doIntercept(Interceptor.a_2 chain)
      throws IOException, RequestException;
}
