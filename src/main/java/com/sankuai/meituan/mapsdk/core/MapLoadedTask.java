/*
 * Runnable that reports a finished map load to the owning map's listeners, calling the single
 * listener first and then each non-null entry of the listener list.
 */
package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MapLoadedTask implements Runnable {
    public final MapImpl.MapLoadedNotifier notifier;

    public MapLoadedTask(MapImpl.MapLoadedNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        MapImpl.MapLoadedNotifier notifier = this.notifier;

        // if map loaded listener, notify it right now
        MTMap.OnMapLoadedListener mapLoadedListener = notifier.owner.onMapLoadedListener;
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }

        // then notify every registered map loaded listener
        for (final MTMap.OnMapLoadedListener listener : (CopyOnWriteArrayList<MTMap.OnMapLoadedListener>) notifier.owner.onMapLoadedListeners) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during a callback do not disturb this loop.
            if (listener != null) {
                listener.onMapLoaded();
            }
        }
    }

}
