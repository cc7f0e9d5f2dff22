/*
 * Retrofit calls whose full target URL is supplied on each call: one GET, and one POST that sends
 * the given object as the request body.
 */
package com.sankuai.android.diagnostics.library;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

interface DefaultRetrofitService {
  @GET
  Call<m0> getRequest(@Url String url);

  @POST
  Call<m0> postRequest(@Url String url, @Body f0 body);
}
