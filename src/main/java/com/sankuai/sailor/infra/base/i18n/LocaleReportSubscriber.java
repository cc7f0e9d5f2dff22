/*
 * Result subscriber for locale reports sent after a system locale change; it logs failures, and
 * logs success only when the response code is 0.
 */
package com.sankuai.sailor.infra.base.i18n;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

/**
 * 系统语言切换后的语言上报回调
 */
public final class LocaleReportSubscriber extends Subscriber {
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        TunnelLogger.logRawTagged("LocaleReportManager", "after system locale changed, locale report failed!" + e.toString());
    }

    @Override
    public final void onNext(Object o) {
        // The cast assumes every emitted item is a BaseResponse; other codes are ignored without
        // logging.
        if (((BaseResponse) o).code == 0) {
            TunnelLogger.logRawTagged("LocaleReportManager", "after system locale changed, locale report success!");
        }

    }
}
