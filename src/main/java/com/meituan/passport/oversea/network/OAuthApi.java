/*
 * Declares the form-encoded POST endpoints for OAuth login, account linking, email binding and
 * applying for email binding. Paths are relative to OAuthNetworkService.buildBaseUrl, which ends
 * in "/api/", and every field travels in the params map.
 */
package com.meituan.passport.oversea.network;

import com.meituan.passport.oversea.bean.AccessFrequencyResult;
import com.meituan.passport.oversea.bean.BindResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;

import java.util.Map;

/**
 * Three endpoints put third_type into the URL path, while bindthird expects it inside the field
 * map, which is how OAuthNetworkService.bindThird supplies it.
 */
public interface OAuthApi {

    /*
     * oauth登录
     * */
    @POST("thirdlogin/commonlogin/oauth2/login/{third_type}")
    @FormUrlEncoded
    Call<User> oauthLogin(@FieldMap Map<String, Object> params, @Path("third_type") String third_type);

    /*
     * 三方绑定
     * */
    @POST("thirdinfo/user/v1/bindthird")
    @FormUrlEncoded
    Call<BindResult> bindthird(@FieldMap Map<String, Object> params);

    /*
     * 绑定邮箱
     * */
    @POST("thirdlogin/commonlogin/oauth2/bindemail/{third_type}")
    @FormUrlEncoded
    Call<User> bindemail(@FieldMap Map<String, Object> params, @Path("third_type") String third_type);


    /*
     * 申请绑定邮箱
     * */
    @POST("thirdlogin/commonlogin/oauth2/bindemailapply/{third_type}")
    @FormUrlEncoded
    Call<AccessFrequencyResult> bindemailapply(@FieldMap Map<String, Object> params,
                                               @Path("third_type") String third_type);


}
