/*
 * Declares two server endpoints. The first fetches the region's language configuration. The second
 * sends the device's system locale, system region, time zone and two pairs of coordinates, and
 * gets back the matching locale info. The locale endpoint is declared twice, once returning an
 * Observable and once returning a Call for synchronous use. Both versions use the same path and
 * the same parameters, so a change to one signature has to be made to the other as well. In every
 * method, region, cityId and appId go in the query string.
 */
package com.rallavik.android.i18n.client.service;

import androidx.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.LanguageModel;

import rx.Observable;

public interface I18nLanguageApi {


    /**
     * This POST has no body, so all of its inputs go in the query string.
     */
    @POST("openapi/v1/getRegionConfigs")
    Observable<I18nBaseResponse<LanguageModel>> getLanguageList(@Query("region") String region, @Query("cityId") String cityId,
                                                                @Query("appId") String appId);

    @Keep
    @FormUrlEncoded
    @POST("openapi/v1/currentLocalInfo")
    Observable<I18nBaseResponse<DeviceLocaleInfo>> getCurrentLocalInfo(@Field("systemLocale") String language,
                                                                       @Field("systemRegion") String region,
                                                                       @Field("systemTimeZone") String systemTimeZone,
                                                                       @Field("latitude") String latitude,
                                                                       @Field("longitude") String longitude,
                                                                       @Field("actualLatitude") String actualLatitude,
                                                                       @Field("actualLongitude") String actualLongitude,
                                                                       @Query("region") String requestRegion,
                                                                       @Query("cityId") String cityId,
                                                                       @Query("appId") String appId);

    /**
     * This sends the same form body and query as getCurrentLocalInfo, but returns a Call that the
     * caller can execute and block on.
     */
    @Keep
    @FormUrlEncoded
    @POST("openapi/v1/currentLocalInfo")
    Call<I18nBaseResponse<DeviceLocaleInfo>> getCurrentLocalInfoSync(@Field("systemLocale") String language,
                                                                     @Field("systemRegion") String region,
                                                                     @Field("systemTimeZone") String systemTimeZone,
                                                                     @Field("latitude") String latitude,
                                                                     @Field("longitude") String longitude,
                                                                     @Field("actualLatitude") String actualLatitude,
                                                                     @Field("actualLongitude") String actualLongitude,
                                                                     @Query("region") String requestRegion,
                                                                     @Query("cityId") String cityId,
                                                                     @Query("appId") String appId);

}
