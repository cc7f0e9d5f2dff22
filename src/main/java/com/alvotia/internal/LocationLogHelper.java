package com.alvotia.internal;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.platform.logs.b;
import com.meituan.android.dynamiclayout.config.m;
import com.meituan.android.dynamiclayout.utils.config.d;

/**
 * Bridges three callbacks: run notifies registry listeners and b copies only its first argument
 * into m.U.
 */
public final class LocationLogHelper implements DeferredTask, d {
    @Override
    public final void run() {
        ListenerRegistry.notifyListeners();
    }

    /**
     * Logs under the strategy's runtime class name, so a null strategy throws before anything is
     * logged.
     */
    public static void logError(BaseLocationStrategy strategy, Throwable th) {
        b.a(strategy.getClass().getName(), th);
    }

    @Override // com.meituan.android.dynamiclayout.utils.config.d
    public final void b(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        Boolean bool2 = (Boolean) obj2;
        // Only the first Boolean reaches m.U; either cast throws ClassCastException on a
        // non-Boolean value.
        m.U = bool;
    }
}
