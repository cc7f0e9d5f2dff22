/*
 * Flat-map step applied to the processed URL once the offline bundle has also emitted. It starts
 * the prefetch module with that URL and returns an empty Observable, so the chain emits nothing
 * and completes.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.prefetch.PrefetchModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;

import rx.Observable;
import rx.functions.Func1;

public final class PrefetchTask implements Func1<String, Observable<Void>> {

    public final KnbContextImpl container;

    public PrefetchTask(KnbContextImpl container) {
        this.container = container;
    }

    @Override
    public final Observable<Void> call(String url) {
        KnbContextImpl container = this.container;
        KnbLog.g(container, "knb_core", "StartupTask", "start prefetch");
        KnbModule module = container.getModule(KnbModuleType.KNB_PREFETCH);
        // Prefetch is skipped when the context already reports ready or when no PrefetchModule is
        // registered.
        if (!container.isReady() && module instanceof PrefetchModule) {
            ((PrefetchModule) module).startPrefetch(url);
        }
        KnbLog.g(container, "knb_core", "StartupTask", "end prefetch");
        return Observable.empty();
    }
}
