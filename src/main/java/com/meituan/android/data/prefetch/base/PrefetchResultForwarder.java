/*
 * Listener that passes a controller's result to a PrefetchCallbackAdapter and then drops that
 * controller from its collection manager, so a later read of the same key finds no controller.
 */
package com.meituan.android.data.prefetch.base;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.prefetch.PrefetchCallbackAdapter;

public final class PrefetchResultForwarder implements PrefetchListener {
    public final PrefetchDataCollectionManager manager;
    public final PrefetchCallbackAdapter callback;
    public final String prefetchId;

    public PrefetchResultForwarder(PrefetchDataCollectionManager prefetchDataCollectionManager, PrefetchCallbackAdapter prefetchCallbackAdapter, String str) {
        this.manager = prefetchDataCollectionManager;
        this.callback = prefetchCallbackAdapter;
        this.prefetchId = str;
    }

    @Override
    public final void onResult(PrefetchData baseData) {
        PrefetchDataCollectionManager prefetchDataCollectionManager = this.manager;
        // The callback runs before the removal, on whichever thread calls onResult, which may be
        // the PrefetchFutureTask executor thread.
        this.callback.deliver(baseData);
        // A delivered result is consumed; drop its controller.
        if (baseData != null) {
            prefetchDataCollectionManager.controllers.remove(this.prefetchId);
        }
    }
}
