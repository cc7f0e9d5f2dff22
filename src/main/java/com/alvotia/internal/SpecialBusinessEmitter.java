package com.alvotia.internal;

import android.util.Pair;

import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyKey;

import java.util.List;

/**
 * source must be an ItemSubmitter.ResultCallback for onResult and a StickyKey for call.
 */
public final class SpecialBusinessEmitter implements ItemQuery.Listener, rx.t.c {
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
        // Emits the key and data together as one Pair.
        StickyKey pairFallback = (StickyKey) this.source;
        ((rx.z) obj).c(new Pair<>(pairFallback.key, pairFallback.data));
    }
}
