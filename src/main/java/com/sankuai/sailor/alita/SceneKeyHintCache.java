package com.sankuai.sailor.alita;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.intention.IntentionDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Caches scene-key hints for {@link #SAILOR_ALITA_SCENE_KEY} that arrive before JS observes that key,
 * and replays them to the observer registered by {@code observeSceneKey} when the
 * {@code alita_scene_key_hint_cache_replay} Horn switch is on. Changes already delivered live are
 * not replayed, and replayed changes are not delivered again live.
 */
public final class SceneKeyHintCache {

    /**
     * Reads the Horn switch that enables replaying cached scene-key hints; false when missing or
     * on any error.
     */
    public static boolean isCacheReplayEnabled() {
        // Throwable is caught so a config failure never breaks registration or flushing; it reads
        // as disabled.
        try {
            JSONObject all = HornConfigManager.getInstance().getHornAllConfig();
            // Read on every call, so a change between attach and flush takes effect.
            // flushSceneKeyCache checks it again.
            return all != null && all.optBoolean("alita_scene_key_hint_cache_replay", false);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Scene key whose early hints are cached. */
    static final String SAILOR_ALITA_SCENE_KEY = "sailor_alita_key";

    /** One intention change: the (newIntention, oldIntention) the Alita observer receives. */
    public static final class IntentionChange {
        @Nullable public final AlitaIntention newIntention;
        @Nullable public final AlitaIntention oldIntention;

        public IntentionChange(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
            this.newIntention = newIntention;
            this.oldIntention = oldIntention;
        }
    }

    /** Synchronized, append-only recorder that stops accepting once it has been drained. */
    public static final class EventBuffer<T> {
        /**
         * Guarded by this buffer's monitor: addEvent is synchronized, and flushSceneKeyCache
         * drains under the same lock.
         */
        public final ArrayList<T> events = new ArrayList<>();
        public boolean accepting = true;

        public synchronized void addEvent(T event) {
            // Caps the buffer at 100 events.
            if (accepting && events.size() < 100) {
                events.add(event);
            }
        }
    }

    /** (new, old) pair compared by identity, used to recognize a change that was already delivered. */
    public static final class IntentionPair {
        @Nullable public final AlitaIntention newIntention;
        @Nullable public final AlitaIntention oldIntention;

        public IntentionPair(@Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
            this.newIntention = newIntention;
            this.oldIntention = oldIntention;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof IntentionPair)) {
                return false;
            }
            IntentionPair that = (IntentionPair) other;
            // Identity, not content: only the same intention instances match. Equal-looking copies
            // count as different changes.
            return this.newIntention == that.newIntention && this.oldIntention == that.oldIntention;
        }

        @Override
        public int hashCode() {
            // Consistent with the identity equals. A null side hashes as 0.
            return System.identityHashCode(newIntention) * 31 + System.identityHashCode(oldIntention);
        }
    }

    /** Current scene-key cache, or null when not started or already flushed. */
    @Nullable
    public static CacheHolder sSceneCache;

    /** Caching subscription, its event buffer and the observer that replayed events go to. */
    public static final class CacheHolder {
        @Nullable public IntentionDisposable disposable;
        /** The observer registered with Alita for the scene key while the cache is active. */
        @Nullable public DedupingObserver observer;
        public final EventBuffer<IntentionChange> buffer = new EventBuffer<>();
    }

    /** Starts caching scene-key hints; does nothing when already started. */
    public static synchronized void initSceneKeyCache() {
        // Idempotent while a cache exists. After a flush, calling it again starts a new cache.
        if (sSceneCache != null) {
            return;
        }
        final CacheHolder holder = new CacheHolder();
        holder.disposable =
                AlitaIntentionService.getInstance()
                        .getAlitaIntentionManger(AlitaObserveModule.ALITA_BIZ)
                        .observeSceneKey(
                                SAILOR_ALITA_SCENE_KEY,
                                new AlitaIntentionObservable.AlitaIntentionObserver() {
                            @Override
                            public void onChange(
                                    @Nullable AlitaIntention newIntention,
                                    @Nullable AlitaIntention oldIntention) {
                                // A change with both sides null carries nothing to replay and is
                                // not buffered.
                                if (newIntention == null && oldIntention == null) {
                                    return;
                                }
                                holder.buffer.addEvent(new IntentionChange(newIntention, oldIntention));
                            }
                        });
        // Published last, under the class lock, so attachCachingObserver and flush never see a
        // holder without its subscription.
        sSceneCache = holder;
    }

    /**
     * For the cached scene key, while the cache is active and replay is enabled, wraps
     * {@code listener} in a {@link DedupingObserver} that is stored in the cache and returned;
     * otherwise returns {@code listener} unchanged.
     */
    public static synchronized com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable
            .AlitaIntentionObserver attachCachingObserver(
                    String sceneKey,
                    com.sankuai.waimai.alita.core.intention.AlitaIntentionObservable
                            .AlitaIntentionObserver listener) {
        // Returns the plain listener when the key differs, no cache is active, or replay is off.
        // flushSceneKeyCache then replays nothing.
        if (!SAILOR_ALITA_SCENE_KEY.equals(sceneKey) || sSceneCache == null || !isCacheReplayEnabled()) {
            return listener;
        }
        sSceneCache.observer =
                new DedupingObserver(
                        listener);
        return sSceneCache.observer;
    }

    /**
     * Flushes the cache once for the cached scene key: drains the buffer, disposes the caching
     * subscription and, when replay is still enabled, replays each buffered change that was not
     * already delivered live. Afterwards the observer stops recording live changes.
     */
    public static void flushSceneKeyCache(String blockId) {
        if (!SAILOR_ALITA_SCENE_KEY.equals(blockId)) {
            return;
        }
        final CacheHolder holder;
        // Taking and clearing under the class lock lets only one caller flush a given cache. Later
        // calls stop at the null check.
        synchronized (SceneKeyHintCache.class) {
            holder = sSceneCache;
            sSceneCache = null;
        }
        if (holder == null) {
            return;
        }
        EventBuffer<IntentionChange> buffer = holder.buffer;
        List<IntentionChange> flush;
        synchronized (buffer) {
            if (!buffer.accepting) {
                flush = Collections.emptyList();
            } else {
                // Closed before copying, so nothing can be added after the drain. Changes arriving
                // before dispose still reach the live observer.
                buffer.accepting = false;
                flush = new ArrayList<>(buffer.events);
                buffer.events.clear();
            }
        }
        IntentionDisposable disposable = holder.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // If replay was switched off after attach, buffered events are discarded, but the observer
        // keeps forwarding live changes.
        if (holder.observer != null && isCacheReplayEnabled()) {
            for (IntentionChange change : flush) {
                DedupingObserver observer = holder.observer;
                // Holding the observer lock keeps replay and live onChange from interleaving.
                // Replay runs on the flushing thread.
                synchronized (observer) {
                    IntentionPair pair = new IntentionPair(change.newIntention, change.oldIntention);
                    // Skip changes already delivered live; remember replayed ones so a later live twin is dropped.
                    if (!observer.liveChanges.remove(pair) && observer.replayedChanges.add(pair)) {
                        observer.listener.onChange(change.newIntention, change.oldIntention);
                    }
                }
            }
        }
        if (holder.observer != null) {
            DedupingObserver observer = holder.observer;
            synchronized (observer) {
                // From now on live changes are not recorded. replayedChanges is kept, so each late
                // live twin of a replayed change is still dropped once.
                observer.flushCompleted = true;
                observer.liveChanges.clear();
            }
        }
    }

    /**
     * Forwards live changes to the wrapped listener, dropping those already delivered by the replay
     * and recording the others until the replay has completed.
     */
    public static final class DedupingObserver
            implements AlitaIntentionObservable.AlitaIntentionObserver {
        public boolean flushCompleted;
        public final HashSet<IntentionPair> liveChanges = new HashSet<>();
        public final HashSet<IntentionPair> replayedChanges = new HashSet<>();
        public final AlitaIntentionObservable.AlitaIntentionObserver listener;

        public DedupingObserver(AlitaIntentionObservable.AlitaIntentionObserver listener) {
            this.listener = listener;
        }

        @Override
        public synchronized void onChange(
                @Nullable AlitaIntention newIntention, @Nullable AlitaIntention oldIntention) {
            IntentionPair pair = new IntentionPair(newIntention, oldIntention);
            // Drops the live twin of a replayed change and forgets it, so a later identical pair
            // is delivered.
            if (replayedChanges.remove(pair)) {
                return;
            }
            // Until the replay completes, remember up to 100 live changes so the replay skips them.
            if (!flushCompleted && liveChanges.size() < 100) {
                liveChanges.add(pair);
            }
            // Called while holding this observer's lock.
            listener.onChange(newIntention, oldIntention);
        }
    }
}
