/*
 * Retrofit-style service interface with one GET and two POST calls. Each call takes the full URL
 * through @Url, a header map and a query map, and returns Call<m0>. No path is fixed in the
 * annotations, so every call must supply the URL. The second post also takes an @Body f0, the type
 * that RequestInfo.EncodedBody.getBody returns.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

import java.util.Map;

/**
 * Operator星舰网络请求相关
 */
interface IStarShipAPI {

    @GET
    Call<m0> get(
            @Url() String url,
            @HeaderMap() Map<String, Object> headers,
            @QueryMap() Map<String, Object> queryParams);

    @POST
    Call<m0> post(
            @Url() String url,
            @HeaderMap() Map<String, Object> headers,
            @QueryMap() Map<String, Object> queryParams);

    @POST
    Call<m0> post(
            @Url() String url,
            @HeaderMap() Map<String, Object> headers,
            @QueryMap() Map<String, Object> queryParams,
            @Body() f0 body);
}
