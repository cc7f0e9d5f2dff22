package com.alvotia.internal;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.prefetch.PrefetchModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;

import rx.Observable;
import rx.functions.Func1;

public final class PrefetchStartupTask implements DeferredTask, Func1<String, Observable<Void>> {
    public final Object target;

    public PrefetchStartupTask(Object target) {
        this.target = target;
    }

    @Override
    public Observable<Void> call(String value) {
        KnbContextImpl runtime = (KnbContextImpl) this.target;
        KnbLog.g(runtime, "knb_core", "StartupTask", "start prefetch");
        KnbModule module = runtime.getModule(KnbModuleType.KNB_PREFETCH);
        // Prefetch is skipped when runtime.isReady() is true or the module is not a PrefetchModule; both log lines
        // are written either way.
        if (!runtime.isReady() && module instanceof PrefetchModule) {
            ((PrefetchModule) module).startPrefetch(value);
        }
        KnbLog.g(runtime, "knb_core", "StartupTask", "end prefetch");
        // Returns Observable.empty() whether or not prefetch ran.
        return Observable.empty();
    }

    @Override
    public void run() {
        BackgroundTaskManager.recordEvent((NamedItem) this.target);
    }
}
