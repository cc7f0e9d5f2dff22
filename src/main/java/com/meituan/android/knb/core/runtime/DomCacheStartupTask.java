/*
 * Deferred startup step that runs prefetchDomCache on a DomCacheModule given at construction. The
 * legacy startup creates it only after checking the module type. The returned Observable is empty,
 * so subscribers see completion only.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.domcache.DomCacheModule;

import rx.Observable;
import rx.functions.Func0;

public final class DomCacheStartupTask implements Func0<Observable<Void>> {

    public final DomCacheModule domCacheModule;

    public DomCacheStartupTask(DomCacheModule domCacheModule) {
        this.domCacheModule = domCacheModule;
    }

    @Override
    public final Observable<Void> call() {
        KnbLog.i("knb_core", "StartupTask", "start dom cache module task");
        domCacheModule.prefetchDomCache();
        KnbLog.i("knb_core", "StartupTask", "end dom cache module task");
        return Observable.empty();
    }
}
