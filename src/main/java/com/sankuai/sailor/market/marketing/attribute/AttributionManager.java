/*
 * Routes attribution requests by AttributeType to registered Attributer instances, admitting each
 * type once and only for new users who have a uuid. Before dispatch, non-vague requests that carry
 * a redirect URL are recorded as DeeplinkCacheItem entries under a lock, and snapshotCachedItems
 * hands out copies of that list. The work runs on a new named thread when the call comes from the
 * main thread, and otherwise runs on the caller's thread.
 */
package com.sankuai.sailor.market.marketing.attribute;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.attribute.model.DeeplinkCacheItem;
import com.sankuai.sailor.market.marketing.utils.NewUserDetector;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class AttributionManager {

    private static final String TAG = "AcmeAttributer";

    public static volatile AttributionManager instance;

    /**
     * Keyed by type; registering again for a type replaces the earlier attributer.
     */
    public final ConcurrentHashMap<AttributeType, Attributer> attributers;
    /**
     * Plain ArrayList, so every access goes through lock.
     */
    public final ArrayList<DeeplinkCacheItem> cachedItems;
    public final Object lock;
    public final ConcurrentHashMap<AttributeType, Boolean> attributedTypes;

    public AttributionManager() {
        this.attributers = new ConcurrentHashMap<>();
        this.cachedItems = new ArrayList<>();
        this.lock = new Object();
        this.attributedTypes = new ConcurrentHashMap<>();
    }

    @NonNull
    public static AttributionManager getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                    instance.registerDefaults();
                }
            }
        }
        return instance;
    }

    public void registerAttributer(@NonNull AttributeType type, @NonNull Attributer attributer) {
        attributers.put(type, attributer);
        TunnelLogger.logRawTagged(TAG, "Registered attributer for type: " + type.getValue());
    }

    public void attribute(@NonNull AttributeType type, @NonNull AttributionParams attributionParams) {
        // The checks run in this order so that a call rejected for not being a new user or for
        // lacking a uuid does not mark the type, and a later valid call can still go through.
        if (!NewUserDetector.isNewUser(attributionParams.context)) {
            TunnelLogger.logRawTagged(TAG, type.getValue() + " attribute is disabled, reason: not first launch");
            return;
        }
        if (TextUtils.isEmpty(attributionParams.uuid)) {
            TunnelLogger.logRawTagged(TAG, type.getValue() + " attribute is disabled, reason: uuid missing");
            return;
        }
        // Each type is attributed at most once
        if (attributedTypes.putIfAbsent(type, true) != null) {
            TunnelLogger.logRawTagged(TAG, type.getValue() + " attribute is disabled, reason: already attributed");
            return;
        }

        // Only non-vague types with a redirect URL cache a deeplink; the item stores the type's
        // code as its request source and the current time in milliseconds.
        if (type != AttributeType.VAGUE && !TextUtils.isEmpty(attributionParams.redirectUrl)) {
            int requestSource = type.getCode();
            DeeplinkCacheItem item = new DeeplinkCacheItem(attributionParams.redirectUrl, requestSource, System.currentTimeMillis());
            synchronized (lock) {
                cachedItems.add(item);
            }
            TunnelLogger.logRawTagged(TAG, type.getValue() + " cached deeplink: " + attributionParams.redirectUrl + ", requestSource: " + requestSource);
        }

        // Null when nothing is registered for the type; the thread branch relies on
        // AttributeRunnable's null check and the inline branch checks it here.
        Attributer attributer = attributers.get(type);
        // Keep attribution work off the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            String threadName = "AcmeAttributer_" + type.getValue();
            // Tag 0 makes AttributeRunnable call attributer.attribute on the new thread, whose
            // name is AcmeAttributer_ followed by type.getValue().
            JarvisExecutors.newThread(new AttributeRunnable(attributer, attributionParams, 0), threadName).start();
        } else if (attributer != null) {
            attributer.attribute(attributionParams);
        }
    }

    public ArrayList<DeeplinkCacheItem> snapshotCachedItems() {
        synchronized (lock) {
            // The copy is taken under lock, so callers can iterate it while other threads keep
            // adding.
            return new ArrayList<>(cachedItems);
        }
    }

    /**
     * Called from getInstance; registers one attributer for each of four types.
     */
    public void registerDefaults() {
        registerAttributer(AttributeType.VAGUE, new VagueAttributer());
        registerAttributer(AttributeType.ADJUST_DDL, new AdjustDdlAttributer());
        registerAttributer(AttributeType.GOOGLE_DDL, new GoogleDdlAttributer());
        registerAttributer(AttributeType.FACEBOOK_DDL, new FacebookDdlAttributer());
    }
}
