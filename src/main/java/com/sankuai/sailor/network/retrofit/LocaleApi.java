/*
 * Retrofit interface declaring three form-encoded POST endpoints, each returning an rx Observable
 * that wraps a BaseResponse typed with the expected data.
 */
package com.sankuai.sailor.network.retrofit;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.network.bean.IMCommonInfo;
import com.sankuai.sailor.network.bean.TranslateInfo;

import rx.Observable;

public interface LocaleApi {
    /**
     * Posts userId, type, locale and region; data is typed String, so ResponseDeserializer would
     * keep any JSON there as raw text.
     */
    @FormUrlEncoded
    @POST("account/m/locale/mark")
    Observable<BaseResponse<String>> reportLocale(@Field("userId") String userId,
                                               @Field("type") int type,
                                               @Field("locale") String locale,
                                               @Field("region") String region);

    /**
     * The businessUserId parameter is sent under the form key userDxUid; data maps to
     * IMCommonInfo.
     */
    @FormUrlEncoded
    @POST("im/c/v1/getCourierConversationInfo")
    Observable<BaseResponse<IMCommonInfo>> getIMCommonInfo(@Field("userDxUid") long businessUserId,
                                                        @Field("courierDxUid") long courierDxUid,
                                                        @Field("orderViewId") long orderViewId);

    /**
     * Sends the text and message id to translate; data maps to TranslateInfo.
     */
    @FormUrlEncoded
    @POST("im/common/v1/translate")
    Observable<BaseResponse<TranslateInfo>> getTranslate(@Field("text") String text,
                                                      @Field("msgId") long msgId);
}
