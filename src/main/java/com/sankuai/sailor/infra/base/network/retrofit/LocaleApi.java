/*
 * Retrofit form-post endpoints for marking a user's locale and region and for translating text,
 * resolved against the base URL of the factory registered for this interface. Replies typed String
 * keep non-string data as JSON text; TranslateInfo data is kept only when it is a JSON object or
 * array.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.network.bean.TranslateInfo;

import rx.Observable;

public interface LocaleApi {
    @FormUrlEncoded
    @POST("account/m/locale/mark")
    Observable<BaseResponse<String>> reportLocale(@Field("userId") String userId, @Field("type") int type, @Field("locale") String locale, @Field("region") String region);

    /**
     * Same path as the four-argument form, plus a systemLocale form field.
     */
    @FormUrlEncoded
    @POST("account/m/locale/mark")
    Observable<BaseResponse<String>> reportLocale(@Field("userId") String userId, @Field("type") int type, @Field("locale") String locale, @Field("region") String region, @Field("systemLocale") String systemLocale);


    /**
     * Separate mark path under /b/ with the same four fields.
     */
    @FormUrlEncoded
    @POST("account/m/locale/b/mark")
    Observable<BaseResponse<String>> reportLocaleB(@Field("userId") String userId, @Field("type") int type, @Field("locale") String locale, @Field("region") String region);

    /**
     * 文本翻译
     */
    @FormUrlEncoded
    @POST("im/common/v1/translate")
    Observable<BaseResponse<TranslateInfo>> getTranslate(@Field("text") String text, @Field("msgId") long msgId, @Field("fromAppId") int fromAppId);
}
