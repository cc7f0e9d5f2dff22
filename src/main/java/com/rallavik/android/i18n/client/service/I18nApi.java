/*
 * Declares the HTTP endpoints for text-package metadata, batch version data, and config and
 * resource payloads, as annotated Retrofit-style methods. Every call sends region, cityId and
 * appId as query parameters. Methods that return Observable give reactive streams, while those
 * that return Call are executed directly by the caller.
 */
package com.rallavik.android.i18n.client.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;
import com.rallavik.android.i18n.client.model.BatchPackageData;
import com.rallavik.android.i18n.client.model.BatchPackageRequest;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.TextPackage;

import java.util.ArrayList;

import rx.Observable;

public interface I18nApi {

    @GET("openapi/v1/metaConfig")
    Observable<I18nBaseResponse<TextPackage>> getMetaConfig(@Query("region") String region, @Query("cityId") String cityId,
                                                            @Query("appId") String appId);

    /**
     * The request object is sent as the POST body, while the three context values still go in the
     * query string.
     */
    @POST("openapi/v1/batchPackage")
    Call<I18nBaseResponse<ArrayList<BatchPackageData>>> batchGetVersionData(@Body BatchPackageRequest request,
                                                                       @Query("region") String region, @Query("cityId") String cityId,
                                                                       @Query("appId") String appId);

    @GET
    Observable<m0> getConfigData(@Url String url,
                                 @Query("region") String region, @Query("cityId") String cityId,
                                 @Query("appId") String appId);

    /**
     * This is the same request shape as getConfigData, but it returns a Call that the caller
     * executes itself.
     */
    @GET
    Call<m0> getResourceData(@Url String url,
                             @Query("region") String region, @Query("cityId") String cityId,
                             @Query("appId") String appId);


}
