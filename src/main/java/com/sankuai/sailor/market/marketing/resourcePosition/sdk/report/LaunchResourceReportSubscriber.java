/*
 * Observer for the resource-show report request. It only writes log lines under the LaunchReport
 * tag, so a failed report is logged and then dropped without retry.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.report;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.Observer;

public final class LaunchResourceReportSubscriber
        implements Observer<Void> {
    @Override
    public final void onCompleted() {
        TunnelLogger.logWithTag("LaunchReport", "资源上报请求完成");
    }

    @Override
    public final void onError(Throwable e) {
        // A null exception message is appended as the text null.
        TunnelLogger.logWithTag("LaunchReport", "资源上报请求失败: " + e.getMessage());
    }

    @Override
    public final void onNext(Void response) {
        TunnelLogger.logWithTag("LaunchReport", "资源上报请求成功");
    }
}
