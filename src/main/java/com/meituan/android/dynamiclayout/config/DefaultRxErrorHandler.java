package com.meituan.android.dynamiclayout.config;

import com.meituan.android.dynamiclayout.utils.Logger2;

import rx.functions.Action1;

/**
 * Error end of a subscription that has no handling of its own: logs the throwable under the
 * dynamic layout's tag, so the error does not reach Rx's OnErrorNotImplemented.
 */
public class DefaultRxErrorHandler implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        Logger2.log(Logger2.LOG_TAG, throwable);
    }
}
