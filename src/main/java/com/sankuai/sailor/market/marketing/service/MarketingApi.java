/*
 * Declares the Retrofit endpoints of the marketing module, each returning an Rx Observable of the
 * shared BaseResponse wrapper. They cover accepting an online invitation, prechecking the
 * invitee's user info, reporting an offline invitation, fetching the traffic haven guide and
 * posting behaviour attribution. The three invitation calls send form-encoded fields, while the
 * guide and attribution calls send a request object as the body.
 */
package com.sankuai.sailor.market.marketing.service;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.market.marketing.newcomer.UserInfoWrapper;
import com.sankuai.sailor.traffic.TrafficHavenGuideRequest;
import com.sankuai.sailor.traffic.TrafficHavenGuideResponse;

import rx.Observable;

public interface MarketingApi {

    /**
     * Coordinates travel as strings, so callers must format latitude and longitude themselves
     * before calling.
     */
    @FormUrlEncoded
    @POST("v1/gameplay/invitation/accept")
    Observable<BaseResponse<Boolean>> acceptInvitation(
        @Field("invitationCode") String code,
        @Field("mtFingerprint") String fingerPrintId,
        @Field("actualLatitude") String latitude,
        @Field("actualLongitude") String longitude,
        @Field("shareChannelFrom") String shareChannelFrom);

    @FormUrlEncoded
    @POST("v1/gameplay/invitation/accept/precheck")
    Observable<BaseResponse<UserInfoWrapper>> getUserInfo(@Field("invitorRegion") String regionCode);

    @FormUrlEncoded
    @POST("v1/gameplay/invitation-offline/attribution-report")
    Observable<BaseResponse<Boolean>> acceptOfflineInvitation(
            @Field("invitationKey") String code,
            @Field("actualLatitude") String latitude,
            @Field("actualLongitude") String longitude
    );

    @POST("v1/traffichaven/guide")
    Observable<BaseResponse<TrafficHavenGuideResponse>> getTrafficHavenGuide(
            @Body TrafficHavenGuideRequest req
    );
    @POST("v1/report/userbehavior")
    Observable<BaseResponse<AttributeResponse>> postTrafficHavenAttribute(@Body AttributeRequest req);
}
