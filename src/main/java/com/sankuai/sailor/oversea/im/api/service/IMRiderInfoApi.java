package com.sankuai.sailor.oversea.im.api.service;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.oversea.im.api.bean.IMRiderInfo;

import rx.Observable;

/**
 * The rider of an order, with the ids of the courier chat entrance.
 */
public interface IMRiderInfoApi {

    @FormUrlEncoded
    @POST("im/c/v1/getRiderInfo")
    Observable<BaseResponse<IMRiderInfo>> getRiderInfo(@Field("orderViewId") long orderViewId,
                                                       @Field("scene") int scene);
}
