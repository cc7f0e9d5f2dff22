/*
 * Retrofit declaration with a single call that posts ConfirmProtocolParams as the body to the
 * protocol-center confirm path and returns an rx Observable, which ProtocolConsentService
 * subscribes to on the io scheduler.
 */
package com.sankuai.sailor.baseadapter.protocol;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

/**
 * 协议中心确认上报 Retrofit 声明
 */
public interface ProtocolConsentApi {

    @POST("/api/protocolcenter/v1/protocol/confirmProtocol")
    Observable<BaseResponse<Object>> confirmProtocol(@Body ConfirmProtocolParams params);
}
