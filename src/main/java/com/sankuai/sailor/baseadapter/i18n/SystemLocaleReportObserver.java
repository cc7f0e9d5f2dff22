/*
 * Logs how the app-locale report sent from LocaleReporter.onSystemLocaleChanged turned out. Errors
 * log the throwable, and a response logs success only when its code is 0.
 */
package com.sankuai.sailor.baseadapter.i18n;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

public final class SystemLocaleReportObserver extends Subscriber {

    @Override
    public final void onCompleted() {}

    @Override
    public final void onError(final Throwable throwable) {
        TunnelLogger.logRawTagged("LocaleReportManager", "after system locale changed, locale report failed!" + throwable.toString());
    }

    @Override
    public final void onNext(final Object tbaseResponse) {

        // The cast expects the BaseResponse items that the locale API emits. A response with a
        // nonzero code produces no log line.
        BaseResponse ts = (BaseResponse) tbaseResponse;
        if (ts.code == 0) {
            TunnelLogger.logRawTagged("LocaleReportManager","after system locale changed, locale report success!");
        }
    }
}
