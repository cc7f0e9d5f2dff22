/*
 * Receives the outcome of one report and only logs errors; results and completion are ignored.
 */
package com.sankuai.sailor.infra.commons.i18nKeyReport;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.Subscriber;

public final class ReportSubscriber extends Subscriber<Boolean> {
    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        TunnelLogger.logFormattedThrowable("I18nKeyReporter", "ApiException", e, "i18n key report response error");
    }

    @Override
    public final void onNext(Boolean aBoolean) {

    }
}
