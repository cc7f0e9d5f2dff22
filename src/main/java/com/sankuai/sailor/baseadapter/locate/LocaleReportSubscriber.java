/*
 * Rx subscriber for the locale report sent after a locale change; it only logs, noting success
 * when the response code is 0 and logging the error text on failure.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

public final class LocaleReportSubscriber extends Subscriber {

    /**
     * 上报完成回调
     */
    @Override
    public final void onCompleted() {
        // 完成回调
    }

    /**
     * 上报错误回调
     *
     * @param throwable 上报错误
     */
    @Override
    public final void onError(Throwable throwable) {
        TunnelLogger.logRawTagged("LocateController", "after locale changed, locale report failed!" + throwable.toString());
    }

    /**
     * 成功回调函数
     *
     * @param result 返回对象
     */
    @Override
    public final void onNext(Object result) {
        // Each emitted item is cast to BaseResponse; a non-zero code is neither logged nor treated
        // as an error.
        if (((BaseResponse) result).code == 0) {
            TunnelLogger.logRawTagged("LocateController", "after locale changed, locale report success!");
        }
    }
}
