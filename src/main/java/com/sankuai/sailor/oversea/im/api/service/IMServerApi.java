package com.sankuai.sailor.oversea.im.api.service;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.bean.BatchTranslateInfo;
import com.sankuai.sailor.infra.base.network.bean.IMCommonInfo;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

/**
 * The IM server's form-encoded POST endpoints: the conversation info of a courier (CIM) or a
 * delivery task (DIM) chat, batch translation and the callback of a custom card button.
 */
public interface IMServerApi {

    @FormUrlEncoded
    @POST("im/c/v1/getCourierConversationInfo")
    Observable<BaseResponse<IMCommonInfo>> getCIMCommonInfo(@Field("userDxUid") long userDxUid,
                                                            @Field("courierDxUid") long courierDxUid,
                                                            @Field("orderViewId") long orderViewId);

    /**
     * Like the CIM call, with the delivery task id as a string.
     */
    @FormUrlEncoded
    @POST("im/d/v1/getCourierConversationInfo")
    Observable<BaseResponse<IMCommonInfo>> getDIMCommonInfo(@Field("userDxUid") long userDxUid,
                                                            @Field("courierDxUid") long courierDxUid,
                                                            @Field("orderViewId") long orderViewId,
                                                            @Field("deliveryTaskId") String deliveryTaskId);

    /**
     * messages is the JSON list of the messages to translate, locale the target.
     */
    @FormUrlEncoded
    @POST("im/common/v1/batchTranslate")
    Observable<BaseResponse<BatchTranslateInfo>> batchTranslate(@Field("messages") String messages,
                                                                @Field("locale") String locale,
                                                                @Field("channelId") String channelId,
                                                                @Field("clientParam") String clientParam);

    /**
     * Tells the server that a custom card button with a callback action was pressed.
     */
    @FormUrlEncoded
    @POST("im/common/v1/triggerGeneralMsgEvent")
    Observable<BaseResponse<Object>> triggerGeneralMsgEvent(@Field("sid") String sid,
                                                            @Field("msgId") long msgId,
                                                            @Field("instanceId") String instanceId,
                                                            @Field("eventRef") String eventRef,
                                                            @Field("extra") String extra);
}
