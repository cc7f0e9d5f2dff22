/*
 * Proceeds with the request first. It then copies every set-cookie response header into the
 * WebView CookieManager under the request URL, and also under any domain attribute that matches
 * the request host. flush runs once after all headers are processed, and a response without
 * headers is returned unchanged.
 */
package com.meituan.android.recce.common.bridge.request.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.android.recce.common.bridge.request.exception.RequestException;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.r;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SetCookieInterceptor extends SafeInterceptor {
  @Override
  public final com.sankuai.meituan.retrofit2.raw.c doIntercept(Interceptor.a_2 chain)
      throws IOException, RequestException {
    com.sankuai.meituan.retrofit2.raw.c response = chain.a(chain.request());
    List<r> headers = r.of(response.headers());
    CookieManager cookieManager = CookieManager.getInstance();
    if (headers != null && headers.size() > 0) {
      Iterator<r> iterator = headers.iterator();
      while (true) {
        r header;
        // Skips headers whose name is empty or is not "set-cookie" ignoring case. When the
        // iterator runs out, it flushes and returns the response.
        do {
          if (!iterator.hasNext()) {
            cookieManager.flush();
            return response;
          }
          header = iterator.next();
        } while (TextUtils.isEmpty(header.a())
            || !TextUtils.equals(header.a().toLowerCase(Locale.getDefault()),
            "set-cookie"));
        String cookie = header.b();
        if (!TextUtils.isEmpty(cookie)) {
          String[] cookies = cookie.split(";,");
          if (cookies.length > 0) {
            cookieManager.removeExpiredCookie();
            String url = chain.request().l();
            String host = Uri.parse(url).getHost();
            String[] cookieArray = cookies;
            int cookieCount = cookies.length;

            for (int i = 0; i < cookieCount; ++i) {
              String currentCookie = cookieArray[i];
              cookieManager.setCookie(url, currentCookie);
              // Attributes are split on ";" and each on "=". For "a=1;domain=example.com" the
              // second part gives pairs "domain" and "example.com", and the cookie is also stored
              // under example.com.
              String[] parts = currentCookie.split(";");
              int partCount = parts.length;

              // Also store the cookie under its declared domain
              for (int j = 0; j < partCount; ++j) {
                String split = parts[j];
                String[] pairs = split.split("=");
                if (pairs.length > 1 && !TextUtils.isEmpty(pairs[0]) && TextUtils.equals("domain",
                    pairs[0].toLowerCase(Locale.getDefault())) && !TextUtils.isEmpty(
                    pairs[1]) && domainMatches(host, pairs[1])) {
                  cookieManager.setCookie(pairs[1], currentCookie);
                  String domain = pairs[1];
                }
              }
            }
          }
        }
      }
    } else {
      return response;
    }
  }

  /**
   * Case-insensitive suffix match at a label boundary, with a leading dot dropped. Host
   * "m.example.com" matches ".example.com" and "example.com". Host "badexample.com" does not match
   * "example.com" because the suffix must follow a dot. An empty host or domain never matches.
   */
  private static boolean domainMatches(String host, String domain) {
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    String d = domain.trim().toLowerCase(Locale.ROOT);
    if (d.startsWith(".")) {
      d = d.substring(1);
    }
    if (d.isEmpty()) {
      return false;
    }
    String h = host.toLowerCase(Locale.ROOT);
    return h.equals(d) || h.endsWith("." + d);
  }
}
