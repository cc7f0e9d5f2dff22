/*
 * Declares a Retrofit-style interface for requests sent by full URL, each returning an RxJava
 * Observable of the raw ErrorBody. Every method takes its query parameters and headers as maps.
 * The two POST forms differ only in how the body is encoded.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

/**
 * The raw requests that Mach and KSI pages send by full URL: the body comes back unparsed.
 */
public interface MPRequestApi {

    @GET
    Observable<ErrorBody> get(@Url String url, @QueryMap Map<String, Object> queryMap,
                              @HeaderMap Map<String, String> headerMap);

    /** Form-encoded body. */
    @POST
    @FormUrlEncoded
    Observable<ErrorBody> post(@Url String url, @QueryMap Map<String, Object> queryMap,
                               @FieldMap Map<String, Object> fieldMap, @HeaderMap Map<String, String> headerMap);

    /** JSON body. */
    @POST
    Observable<ErrorBody> postWithJson(@Url String url, @QueryMap Map<String, Object> queryMap,
                                       @Body Map<String, Object> body, @HeaderMap Map<String, String> headerMap);
}
