/*
 * Serves two roles, depending on what source holds. As an ItemQuery listener, it forwards each
 * result to ItemSubmitter.notifyResult with source as the ResultCallback. As a Single source, it
 * emits one Pair of a StickyKey's key and data. The stored object must match the entry point used,
 * or the cast fails.
 */
package com.alvotia.internal;

import android.util.Pair;

import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyKey;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

public final class SpecialBusinessEmitter implements ItemQuery.Listener, Single.OnSubscribe {
    public final Object source;

    public SpecialBusinessEmitter(Object stickyKey) {
        this.source = stickyKey;
    }

    @Override
    public void onResult(boolean z, List list) {
        ItemSubmitter.notifyResult((ItemSubmitter.ResultCallback) this.source, z, list);
    }

    @Override
    public void call(Object obj) {
        StickyKey pairFallback = (StickyKey) this.source;
        ((SingleSubscriber) obj).onSuccess(new Pair<>(pairFallback.key, pairFallback.data));
    }
}
