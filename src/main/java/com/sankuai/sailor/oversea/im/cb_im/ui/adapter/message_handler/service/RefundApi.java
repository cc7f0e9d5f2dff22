/*
 * Declares the two refund-refusal calls used by the notification handler: each POSTs a
 * DisputeRequestBean as the request body to its own path and returns an Observable of the wrapped
 * response.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler.service;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean.DisputeRequestBean;

import rx.Observable;

public interface RefundApi {
    @POST("/api/v1/order/aftersale/dispute")
    Observable<BaseResponse<Object>> dispute(@Body DisputeRequestBean request);

    @POST("/api/v1/order/aftersale/agreeReject")
    Observable<BaseResponse<Object>> agreeReject(@Body DisputeRequestBean request);
}
