/*
 * Declares a Retrofit-style interface whose three calls take a full URL per request plus maps for
 * query parameters and headers. They differ only in how data is sent: no body for GET,
 * form-encoded fields for post, or a body map for postWithJson.
 */
package com.sankuai.sailor.ksi.runtime.bridge.utils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.l0;

import java.util.Map;

public interface KSIRequestApi {
    @GET
    Call<l0> get(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

    @FormUrlEncoded
    @POST
    Call<l0> post(@Url String url, @QueryMap Map<String, Object> params, @FieldMap Map<String, Object> fields, @HeaderMap Map<String, Object> headers);

    /**
     * Unlike post, the map goes out as the request body, so its encoding depends on the converter
     * the Retrofit instance is built with.
     */
    @POST
    Call<l0> postWithJson(@Url String url, @QueryMap Map<String, Object> params, @Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);
}
