/*
 * Deferred URL source for the legacy startup. It runs StartupPipeline.processUrl only when
 * subscribed, on the subscribing scheduler, and emits the processed URL once.
 */
package com.meituan.android.knb.core.runtime;

import rx.Observable;
import rx.functions.Func0;

public final class ProcessUrlCachedTask implements Func0<Observable<String>> {

    public final KnbContextImpl container;

    public ProcessUrlCachedTask(KnbContextImpl container) {
        this.container = container;
    }

    @Override
    public final Observable<String> call() {
        return Observable.just(StartupPipeline.processUrl(container));
    }
}
