/*
 * Each method posts its params map as a URL-encoded form to a path under the client's base and
 * returns a Call that the caller must execute or enqueue. All six send the same headers: a UTF-8
 * charset and a timeout header of 10000.
 */
package com.meituan.passport.oversea.network.api;

import com.meituan.passport.pojo.EmailVerifyCodeResult;
import com.meituan.passport.pojo.PreCheckResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

/**
 * The email sign-in calls, under the client's "emaillogin/v1/" base: the check of an address,
 * the password and code logins, registration, and the code request and its report.
 */
public interface EmailApi {

    /**
     * Answers with a PreCheckResult for the address in params; the two login calls and register
     * answer with a User.
     */
    @POST("check")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<PreCheckResult> checkEmail(@FieldMap Map<String, Object> params);

    @POST("passwordlogin")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> emailPasswordLogin(@FieldMap Map<String, Object> params);

    @POST("login")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> emailLogin(@FieldMap Map<String, Object> params);

    @POST("register")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<User> emailRegister(@FieldMap Map<String, Object> params);

    /**
     * Both apply and verify answer with an EmailVerifyCodeResult, one for requesting a code and
     * one for reporting it.
     */
    @POST("apply")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<EmailVerifyCodeResult> emailLoginApply(@FieldMap Map<String, Object> params);

    @POST("verify")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<EmailVerifyCodeResult> reportEmailVerify(@FieldMap Map<String, Object> params);
}
