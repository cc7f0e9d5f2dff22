/*
 * Declares two form-encoded POST endpoints using retrofit2 annotations: one sends a channel id and
 * a launch task id, the other only a channel id; each returns an Observable with no body.
 */
package com.sankuai.sailor.promotion.launch.sdk.report;

import androidx.annotation.Keep;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

@Keep
public interface LaunchReportApi {

    @POST("dsp/launch/task/show/call/back")
    @FormUrlEncoded
    Observable<Void> reportTaskCount(@Field("channelId") String channelId, @Field("launchTaskId") String launchTaskId);

    @POST("dsp/resouece/show/call_back")
    @FormUrlEncoded
    Observable<Void> reportResource(@Field("channelId") String channelId);
}
