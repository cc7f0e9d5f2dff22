/*
 * Declares the phone number endpoints as Retrofit GET calls, each returning an Rx Observable of
 * I18nBaseResponse, so callers check isSuccess (code 0) before reading data. The virtual number
 * rules answer is what VirtualPhoneRuleHandler maps into rules, saving them on success and falling
 * back to the saved ones otherwise.
 */
package com.rallavik.android.i18n.client.service;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.VirtualPhoneNumberRule;

import rx.Observable;

/**
 * The i18n service's phone number calls. Like {@link I18nApi}, every call sends region, cityId
 * and appId as query parameters.
 */
public interface I18nRemotePhoneApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL the client is
     * built with.
     */
    @GET("openapi/v1/phone/countryCallingCode")
    Observable<I18nBaseResponse<Integer>> getCountryCallingCodeByRegion(@Query("region") String region,
                                                                      @Query("cityId") String cityId,
                                                                      @Query("appId") String appId);

    /**
     * The calling code goes as an int query value, so it is sent as plain digits such as 86 with
     * no plus sign; data in the answer says whether the number is valid.
     */
    @GET("openapi/v1/phone/validate")
    Observable<I18nBaseResponse<Boolean>> isValidPhoneByCountryCallingCode(@Query("phone") String phone,
                                                                         @Query("countryCallingCode") int countryCallingCode,
                                                                         @Query("region") String region,
                                                                         @Query("cityId") String cityId,
                                                                         @Query("appId") String appId);

    /**
     * Takes the same parameters and gives the same answer type as validate, only at the
     * validateSimple path.
     */
    @GET("openapi/v1/phone/validateSimple")
    Observable<I18nBaseResponse<Boolean>> isValidPhoneByCountryCallingCodeSimple(@Query("phone") String phone,
                                                                               @Query("countryCallingCode") int countryCallingCode,
                                                                               @Query("region") String region,
                                                                               @Query("cityId") String cityId,
                                                                               @Query("appId") String appId);

    /**
     * The ranges of virtual numbers per calling code; unlike the calls above it sends the language
     * instead of the cityId.
     */
    @GET("openapi/v1/phone/virtualPhoneRule")
    Observable<I18nBaseResponse<VirtualPhoneNumberRule[]>> getVirtualPhoneRule(@Query("region") String region,
                                                                             @Query("language") String language,
                                                                             @Query("appId") String appId);
}
