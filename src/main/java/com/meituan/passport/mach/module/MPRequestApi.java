/*
 * Declares a retrofit-style service that takes the full request URL at call time and returns a
 * Call of ErrorBody. Each method takes query and header maps. get sends only query parameters,
 * post form-encodes fieldMap into the body, and postWithJson sends the body map as the request
 * body.
 */
package com.meituan.passport.mach.module;

import com.sankuai.meituan.retrofit2.Call;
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

public interface MPRequestApi {

    @GET
    Call<ErrorBody> get(@Url String url, @QueryMap Map<String, Object> queryMap, @HeaderMap Map<String, Object> headerMap);

    /**
     * FormUrlEncoded is needed for the FieldMap parameter, which sends each entry as a form field.
     */
    @POST
    @FormUrlEncoded
    Call<ErrorBody> post(@Url String url, @QueryMap Map<String, Object> queryMap, @FieldMap Map<String, Object> fieldMap,
                         @HeaderMap Map<String, Object> headerMap);
    /**
     * No form encoding here, so the Body map is serialized by the configured converter instead.
     */
    @POST
    Call<ErrorBody> postWithJson(@Url String url, @QueryMap Map<String, Object> queryMap, @Body Map<String, Object> body,
                         @HeaderMap Map<String, Object> headerMap);
}
