/*
 * Declares the two show-report endpoints that LaunchResourceReporter calls through a client from
 * RequestManager. Both are form-encoded POSTs whose body fields come from the annotated
 * parameters, and each returns an Observable of Void, so callers learn only success or failure,
 * not content.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.report;

import androidx.annotation.Keep;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

@Keep
public interface ResPosReportApi {
    /**
     * 上报运营资源位展示
     *
     * @param channelId 上报渠道id
     */
    @FormUrlEncoded
    @POST("dsp/resouece/show/call_back")
    Observable<Void> reportResource(@Field("channelId") String channelId);

    /**
     * 上报任务展示
     *
     * @param channelId 上报渠道id
     * @param launchTaskId 任务id
     */
    @FormUrlEncoded
    @POST("dsp/launch/task/show/call/back")
    Observable<Void> reportTaskCount(@Field("channelId") String channelId, @Field("launchTaskId") String launchTaskId);
}
