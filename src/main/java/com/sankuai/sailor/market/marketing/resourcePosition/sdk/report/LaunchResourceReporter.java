/*
 * Sends fire-and-forget show reports for a resource position and its launch task through
 * ResPosReportApi. Every method is gated on launchTaskShowState equal to 1, and any other value
 * sends nothing. Each request is subscribed on the Rx io scheduler, and its result goes to a
 * subscriber that only logs.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.report;

import androidx.camera.video.e0;

import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

public final class LaunchResourceReporter {
    /**
     * Created once per reporter from RequestManager and shared by all its report calls.
     */
    public final ResPosReportApi reportApi = RequestManager.createApi(ResPosReportApi.class);

    /**
  * 任务展示上报
  *
  * @param launchTaskShowState 可展示状态
  * @param channelId 上报渠道id
  */
    public final void reportLaunchTask(int launchTaskShowState, String channelId, String launchTaskId) {
        if (launchTaskShowState == 1) {
            reportApi.reportTaskCount(channelId, launchTaskId).subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new LaunchTaskReportSubscriber());
        }
    }

    /**
  * 资源位展示上报
  *
  * @param launchTaskShowState 可展示状态
  * @param channelId 上报渠道id
  */
    public final void reportResource(int launchTaskShowState, String channelId) {
        if (launchTaskShowState == 1) {
            e0.c("开始上报资源，channelId: ", channelId, "LaunchReport");
            reportApi.reportResource(channelId).subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new LaunchResourceReportSubscriber());
        }
    }

    /**
  * 全部上报
  *
  * @param launchTaskShowState 可展示状态
  * @param channelId 上报渠道id
  */
    public final void reportAll(int launchTaskShowState, String channelId, String launchTaskId) {
        // Issues the resource report, then the task report; they are separate requests with
        // separate subscribers.
        reportResource(launchTaskShowState, channelId);
        reportLaunchTask(launchTaskShowState, channelId, launchTaskId);
    }
}
