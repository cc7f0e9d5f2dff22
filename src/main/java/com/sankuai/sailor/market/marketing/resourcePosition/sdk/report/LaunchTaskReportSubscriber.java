/*
 * Observer for the launch-task show request sent by LaunchResourceReporter; it only logs
 * completion, failure with the exception message, and success under the LaunchReport tag, and
 * swallows errors.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.report;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.Observer;

public final class LaunchTaskReportSubscriber
        implements Observer<Void> {
    @Override
    public final void onCompleted() {
        TunnelLogger.logWithTag("LaunchReport", "请求完成");
    }

    @Override
    public final void onError(Throwable e) {
        TunnelLogger.logWithTag("LaunchReport", "请求失败: " + e.getMessage());
    }

    @Override
    public final void onNext(Void response) {
        TunnelLogger.logWithTag("LaunchReport", "reportLaunchTaskCount success");
    }
}
