/*
 * Declares a Retrofit POST endpoint that sends an attribution report body and emits the server's
 * wrapped string reply as an Rx Observable.
 */
package com.sankuai.sailor.market.marketing.service;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

public interface AdjustApi {
    @POST("v1/traffichaven/guide/attribute-report")
    Observable<BaseResponse<String>> adjustAttributeRequest(@Body AdjustApiRequest body);
}
