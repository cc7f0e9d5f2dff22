/*
 * Describes the user-account HTTP endpoints as annotated methods, each returning a Call typed with
 * the result it expects, and UserApiClient fills the field maps and invokes them. Every endpoint
 * sends a UTF-8 Accept-Charset header and a request-timeout header, 10000 for most and 2000 for
 * the experiment lookup.
 */
package com.meituan.passport.oversea.network.api;

import com.google.gson.JsonObject;
import com.meituan.passport.pojo.ExperimentResult;
import com.meituan.passport.pojo.SwitchRegionResult;
import com.meituan.passport.pojo.TokenResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

public interface ApiUserApi {
    /**
     * Besides the form fields, this takes a map sent as request headers;
     * UserApiClient.resetPassword puts the token there under joinkey.
     */
    @POST("resetpasswordapply")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<JsonObject> resetPasswordApply(@HeaderMap Map<String, Object> headerMap, @FieldMap Map<String, Object> params);

    @POST("refreshtoken")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<TokenResult> refreshToken(@FieldMap Map<String, Object> params);

    /**
     * The only short timeout in this interface, so a slow experiment lookup gives up well before
     * the account calls would.
     */
    @POST("info/experiment")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:2000"})
    Call<ExperimentResult> experiment(@FieldMap Map<String, Object> params);

    @POST("logout/reset-token")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<Void> reportLogoutInfo(@FieldMap Map<String, Object> params);

    /**
     * The only GET here, so fields travels as a URL query parameter instead of in a form body.
     */
    @GET("info")
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> updateUserInfo(@HeaderMap Map<String, Object> headerMap, @Query("fields") String queryBody);

    @POST("switchAuth")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<SwitchRegionResult> switchRegion(@FieldMap Map<String, Object> params);

}
