/*
 * Deferred startup step that looks up the dom cache module from the context each time it is
 * called. It runs prefetchDomCache only when that module is a DomCacheModule and otherwise does
 * nothing. In both cases it returns an empty Observable that just completes, so the task never
 * blocks on a missing module.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.domcache.DomCacheModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;

import rx.Observable;
import rx.functions.Func0;

public final class DomCacheTask implements Func0<Observable<Void>> {

    public final KnbContextImpl container;

    public DomCacheTask(KnbContextImpl container) {
        this.container = container;
    }

    @Override
    public final Observable<Void> call() {
        KnbModule module = container.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (module instanceof DomCacheModule) {
            KnbLog.i("knb_core", "StartupTask", "start dom cache module task");
            ((DomCacheModule) module).prefetchDomCache();
            KnbLog.i("knb_core", "StartupTask", "end dom cache module task");
        }
        return Observable.empty();
    }
}
