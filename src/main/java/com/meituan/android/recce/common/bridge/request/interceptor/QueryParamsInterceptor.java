/*
 * Appends shared environment fields to the request URL as query parameters before proceeding. When
 * RecceEnvironment has no env provider, the URL is used as is. Otherwise each parameter is
 * appended only if the URL lacks it or has it empty, so non-empty values already in the URL are
 * kept.
 */
package com.meituan.android.recce.common.bridge.request.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.recce.RecceEnvironment;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;

import java.io.IOException;

public final class QueryParamsInterceptor implements Interceptor {
  @Override
  public final com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.a_2 chain)
      throws IOException {
    e0 request = chain.request();
    String url = request.l();
    com.huawei.secure.android.common.ssl.util.c envProvider =
        RecceEnvironment.getEnvProvider();
    if (envProvider != null) {
      Uri parseUri = Uri.parse(url);
      Uri.Builder uriBuilder = parseUri.buildUpon();
      // getQueryParameter returns the first value. An empty existing value counts as missing, so a
      // second ci is appended after it.
      if (TextUtils.isEmpty(parseUri.getQueryParameter("ci"))) {
        long cityId = 0;
        try {
          // A null, non-numeric, zero or negative value from f() yields an empty ci. For example,
          // "abc" or "0" gives ci= while "10" gives ci=10.
          cityId = Long.parseLong(envProvider.f());
        } catch (NumberFormatException ignored) {
        }
        uriBuilder.appendQueryParameter("ci", cityId <= 0 ? "" : String.valueOf(cityId));
      }
      if (TextUtils.isEmpty(parseUri.getQueryParameter("uuid"))) {
        uriBuilder.appendQueryParameter("uuid", envProvider.i());
      }
      if (TextUtils.isEmpty(parseUri.getQueryParameter("version_name"))) {
        envProvider.e();
        uriBuilder.appendQueryParameter("version_name", "3.12.411");
      }
      if (TextUtils.isEmpty(parseUri.getQueryParameter("utm_term"))) {
        envProvider.e();
        uriBuilder.appendQueryParameter("utm_term", "3.12.411");
      }
      if (TextUtils.isEmpty(parseUri.getQueryParameter("utm_medium"))) {
        uriBuilder.appendQueryParameter("utm_medium", "android");
      }
      if (TextUtils.isEmpty(parseUri.getQueryParameter("utm_content"))) {
        uriBuilder.appendQueryParameter("utm_content", envProvider.i());
      }
      if (TextUtils.isEmpty(parseUri.getQueryParameter("utm_source"))) {
        uriBuilder.appendQueryParameter("utm_source", envProvider.c());
      }
      // Unlike the other parameters, zone_user_id is left out entirely when the value from h() is
      // empty.
      String userId = envProvider.h();
      if (TextUtils.isEmpty(parseUri.getQueryParameter("zone_user_id"))) {
        if (!TextUtils.isEmpty(userId)) {
          uriBuilder.appendQueryParameter("zone_user_id", userId);
        }
      }
      url = uriBuilder.toString();
    }
    e0.a_2 builder = request.i();
    // The rebuilt URL, or the original one when there is no provider, is set on a copy of the
    // request.
    builder.j(url);
    return chain.a(builder.c());
  }
}
