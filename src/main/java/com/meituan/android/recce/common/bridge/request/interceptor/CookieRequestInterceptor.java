/*
 * Adds the WebView cookie for the request URL as a Cookie header, then passes the request on.
 * Expired cookies are removed first. The WebView value is added only when it is non-empty and the
 * request has no cookie header of its own, so a caller's header is never replaced.
 */
package com.meituan.android.recce.common.bridge.request.interceptor;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.android.mrn.util.MrnLogger;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.r;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CookieRequestInterceptor extends SafeInterceptor {
  @Override
  public final com.sankuai.meituan.retrofit2.raw.c doIntercept(Interceptor.a_2 chain)
      throws IOException, RequestException {
    e0.a_2 builder = chain.request().i();
    String url = chain.request().l();
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeExpiredCookie();
    String cookie = cookieManager.getCookie(url);
    MrnLogger.log(url);
    boolean existCookie = false;
    List<r> headerList = chain.request().d();
    if (headerList != null) {
      Iterator<r> iterator = headerList.iterator();
      while (iterator.hasNext()) {
        r pair = iterator.next();
        // The header name from a() is compared ignoring case, so "COOKIE" also counts. The scan
        // stops at the first match.
        if (pair.a().equalsIgnoreCase("cookie")) {
          existCookie = true;
          break;
        }
      }
    }

    String userAgent = RecceEnvironment.userAgent;
    // Only add the WebView cookie when the request carries none of its own
    if (!TextUtils.isEmpty(cookie)) {
      if (!existCookie) {
        builder.a("Cookie", cookie);
        MrnLogger.isDebug();
      }
    }
    // Runs inside SafeInterceptor, so a RequestException thrown here makes the chain proceed with
    // the unchanged request.
    return chain.a(builder.c());
  }
}
