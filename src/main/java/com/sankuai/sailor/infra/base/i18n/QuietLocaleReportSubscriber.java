/*
 * Result subscriber for manual locale reports that ignores every outcome: the error and the
 * response code are read and then discarded.
 */
package com.sankuai.sailor.infra.base.i18n;

import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

/**
 * 无感语言上报回调
 */
public final class QuietLocaleReportSubscriber extends Subscriber {
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        e.toString();
    }

    @Override
    public final void onNext(Object o) {
        int code = ((BaseResponse) o).code;
    }
}
