package com.meituan.android.recce.common.bridge.request.interceptor;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;

/**
 * The cookie step that RequestClient runs before CookieRequestInterceptor. Its source is missing and
 * nothing in the tree says which cookies it adds, so it throws RequestException: SafeInterceptor
 * reports it and the request goes on unchanged.
 */
public final class CookieInterceptor extends SafeInterceptor {
  @Override
  public final com.sankuai.meituan.retrofit2.raw.c doIntercept(Interceptor.a_2 chain)
      throws IOException, RequestException {
    throw new RequestException("CookieInterceptor: the cookies this step adds are missing");
  }
}
