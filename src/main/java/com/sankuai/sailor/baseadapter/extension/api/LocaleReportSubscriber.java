/*
 * Consumes the response of the post-login locale report and only logs it under the
 * LocaleReportManager tag. Failures are logged with the exception text, and success is logged only
 * when the response code is 0.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

public final class LocaleReportSubscriber extends Subscriber<BaseResponse> {
    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        TunnelLogger.logRawTagged("LocaleReportManager", "after login, locale report failed!" + e.toString());
    }

    @Override
    public void onNext(BaseResponse objectBaseResponse) {
        // Non-zero codes produce no log at all, and onCompleted does nothing.
        if (objectBaseResponse.code == 0) {
            TunnelLogger.logRawTagged("LocaleReportManager", "after login, locale report success!");
        }
    }
}
