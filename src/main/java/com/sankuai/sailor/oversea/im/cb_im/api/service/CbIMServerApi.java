/*
 * Retrofit-style interface for one form-encoded POST that fetches conversation info for an order
 * view id and a shop id, returned as an Rx Observable of a wrapped response.
 */
package com.sankuai.sailor.oversea.im.cb_im.api.service;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.oversea.im.cb_im.api.bean.CbIMCommonInfo;

import rx.Observable;

public interface CbIMServerApi {

    @FormUrlEncoded
    @POST("im/getUserToMerchantConversationInfo")
    Observable<BaseResponse<CbIMCommonInfo>> getUserToMerchantConversionInfo(
            @Field("orderViewId") long orderViewId,
            @Field("shopId") String shopId);
}
