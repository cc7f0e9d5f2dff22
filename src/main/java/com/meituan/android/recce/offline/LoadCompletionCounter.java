/*
 * Merges the outcomes of several loads into onFetchComplete calls. The first success reports true,
 * and false is reported only when the failure count reaches exactly two.
 */
package com.meituan.android.recce.offline;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadCompletionCounter {
    public final Serializable failCount;
    public final Serializable succeeded;

    public final Object callback;

    public LoadCompletionCounter(String failCount, HashMap succeeded, Map callback) {
        this.failCount = failCount;
        this.succeeded = succeeded;
        this.callback = callback;
    }

    public void onLoaded(boolean success) {
        FetchCompletionHandler callback = (FetchCompletionHandler) this.callback;
        if (success) {
            // getAndSet makes every later success return early, so true is reported at most once,
            // even across threads.
            if (((AtomicBoolean) this.succeeded).getAndSet(true)) {
                return;
            }
            callback.onFetchComplete(true);
            return;
        }
        int count = (((AtomicInteger) this.failCount).incrementAndGet());
        // Equality means only the second failure reports false and a third reports nothing.
        // Failures are counted whether or not a success came first.
        if (count == 2) {
            callback.onFetchComplete(false);
        }
    }

    public LoadCompletionCounter(FetchCompletionHandler callback) {
        this.callback = callback;
        this.failCount = new AtomicInteger(0);
        this.succeeded = new AtomicBoolean(false);
    }
}
