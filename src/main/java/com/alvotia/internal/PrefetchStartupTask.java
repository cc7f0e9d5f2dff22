package com.alvotia.internal;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.c;
import com.meituan.android.knb.prefetch.a_2;
import com.meituan.android.knb.protocol.KnbModuleType;

import rx.Observable;
import rx.functions.e;

public final class PrefetchStartupTask implements DeferredTask, e {
    public final Object target;

    public PrefetchStartupTask(Object target) {
        this.target = target;
    }

    @Override
    public Object call_2(Object obj) {
        String value = (String) obj;
        c runtime = (c) this.target;
        KnbLog.g(runtime, "knb_core", "StartupTask", "start prefetch");
        com.meituan.android.knb.protocol.c module = runtime.a(KnbModuleType.KNB_PREFETCH);
        // Prefetch is skipped when runtime.e() is true or the module is not an a_2; both log lines
        // are written either way.
        if (!runtime.e() && module instanceof a_2) {
            ((a_2) module).i(value);
        }
        KnbLog.g(runtime, "knb_core", "StartupTask", "end prefetch");
        // Returns Observable.p() whether or not prefetch ran.
        return Observable.p();
    }

    @Override
    public void run() {
        BackgroundTaskManager.recordEvent((NamedItem) this.target);
    }
}
