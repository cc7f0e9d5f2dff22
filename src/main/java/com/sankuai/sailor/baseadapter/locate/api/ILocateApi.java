/*
 * Retrofit interface with two form-encoded POST calls that send a latitude and longitude as
 * strings and return RxJava Observables wrapping a BaseResponse: one also sends a user id and
 * yields user address info, the other yields nearby-shop data.
 */
package com.sankuai.sailor.baseadapter.locate.api;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.baseadapter.locate.bean.NearByShop;
import com.sankuai.sailor.baseadapter.locate.bean.UserAddressInfo;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

public interface ILocateApi {
    /**
     * @param latitude  纬度
     * @param longitude 经度
     */
    @FormUrlEncoded
    @POST("v1/address/user/addressInDistance")
    Observable<BaseResponse<UserAddressInfo>> getAddressInDistance(@Field("userId") String userId, @Field("userLatitude") String latitude, @Field("userLongitude") String longitude);

    /**
     * Unlike getAddressInDistance, no user id is sent, so only the coordinates select the nearby
     * shop.
     */
    @FormUrlEncoded
    @POST("v1/address/user/getNearbyShop")
    Observable<BaseResponse<NearByShop>> getNearbyShop(@Field("userLatitude") String latitude, @Field("userLongitude") String longitude);
}
