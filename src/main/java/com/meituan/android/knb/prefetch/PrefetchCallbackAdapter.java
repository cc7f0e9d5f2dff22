/*
 * Wraps an AsyncPrefetchCallback so the prefetch manager can hand results back; deliver passes
 * each PrefetchData straight to the wrapped callback's onPrefetched.
 */
package com.meituan.android.knb.prefetch;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.webview_api.AsyncPrefetchCallback;

public final class PrefetchCallbackAdapter {

    public final AsyncPrefetchCallback callback;

    public PrefetchCallbackAdapter(AsyncPrefetchCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is not null-checked, so an adapter built with null throws NullPointerException
     * here.
     */
    public final void deliver(PrefetchData prefetchData) {
        callback.onPrefetched(prefetchData);
    }
}
