/*
 * Deferred URL source used by StartupPipeline when startupOptimizeEnable is off. processUrl runs
 * at subscription time on the parallel scheduler and emits one URL.
 */
package com.meituan.android.knb.core.runtime;

import rx.Observable;
import rx.functions.Func0;

public final class ProcessUrlTask implements Func0<Observable<String>> {

    public final KnbContextImpl container;

    public ProcessUrlTask(KnbContextImpl container) {
        this.container = container;
    }

    @Override
    public final Observable<String> call() {
        return Observable.just(StartupPipeline.processUrl(container));
    }
}
