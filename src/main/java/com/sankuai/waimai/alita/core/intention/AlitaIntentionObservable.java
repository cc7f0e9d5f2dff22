package com.sankuai.waimai.alita.core.intention;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers of intentions, grouped by a key (an intention's name or its scene key).
 */
public final class AlitaIntentionObservable {

    /** Told the new and the previous intention; the new one is null when it was removed. */
    public interface AlitaIntentionObserver {
        void onChange(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention);
    }

    private final Map<String, List<AlitaIntentionObserver>> observers = new ConcurrentHashMap<>();

    public IntentionDisposable observe(final String key, final AlitaIntentionObserver observer) {
        final List<AlitaIntentionObserver> list = observers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        list.add(observer);
        return () -> list.remove(observer);
    }

    public void notifyChange(String key, @Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
        if (key == null) {
            return;
        }
        List<AlitaIntentionObserver> list = observers.get(key);
        if (list == null) {
            return;
        }
        for (AlitaIntentionObserver observer : list) {
            observer.onChange(newIntention, oldIntention);
        }
    }
}
