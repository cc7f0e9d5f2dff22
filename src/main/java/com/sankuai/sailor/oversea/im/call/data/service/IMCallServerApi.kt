/*
 * Declares the Retrofit-style GET endpoints under im/rtc/ that IMCallRepository calls; each
 * returns a nullable rx Observable emitting a BaseResponse wrapper, and the repository checks that
 * wrapper's code and data.
 */
package com.sankuai.sailor.oversea.im.call.data.service

import com.sankuai.meituan.retrofit2.http.GET
import com.sankuai.meituan.retrofit2.http.Query
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallChannelBean
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallRtcInfoBean
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallUserInfoBean
import rx.Observable

/**
 * Instances come from RequestManager.createApi. Some Kotlin parameter names differ from the query
 * keys actually sent, e.g. launchType is sent as launchType but mtUserType carries the login type,
 * so the annotation strings are what the server sees.
 */
interface IMCallServerApi {

    /**
     * 拉取通话渠道列表信息
     */
    @GET("im/rtc/getChannelList")
    fun getCallChannelList(@Query("waybillId") waybillId: String?): Observable<BaseResponse<IMCallChannelBean>>?

    /**
     * 获取RTC信息
     * waybillId 运单号
     */
    @GET("im/rtc/getRtcInfo")
    fun getRtcInfo(@Query("waybillId") waybillId: String, @Query("launchType") launchType: Int): Observable<BaseResponse<IMCallRtcInfoBean>>?

    /**
     * 获取用户信息
     */
    @GET("im/rtc/getUserInfo")
    fun getUserInfo(
        @Query("mtUserId") mtUserId: String?,
        @Query("mtUserType") mtUserType: Long
    ): Observable<BaseResponse<IMCallUserInfoBean>>?

}
