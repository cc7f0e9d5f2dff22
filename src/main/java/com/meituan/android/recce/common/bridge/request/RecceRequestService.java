/*
 * A Retrofit-style interface whose three calls share a path placeholder, a query map and a header
 * map, and all return the body as ErrorBody. They differ only in how request data is sent.
 */
package com.meituan.android.recce.common.bridge.request;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * 自定义 Recce 网络请求使用的服务接口
 *
 */
public interface RecceRequestService {

    /**
     * The path and query values are marked encoded, so they are used without further
     * percent-encoding.
     */
    @GET("{path}")
    Call<ErrorBody> getData(
            @Path(value = "path", encoded = true) String path,
            @QueryMap(encoded = true) Map<String, String> params,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Sends data as URL-encoded form fields.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<ErrorBody> postForm(
            @Path(value = "path", encoded = true) String path,
            @QueryMap(encoded = true) Map<String, String> params,
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, Object> data
    );

    /**
     * Sends the JSON element as the raw request body through the client's converter.
     */
    @POST("{path}")
    Call<ErrorBody> postJson(
            @Path(value = "path", encoded = true) String path,
            @QueryMap(encoded = true) Map<String, String> params,
            @HeaderMap Map<String, String> headers,
            @Body JsonElement json);
}
