package com.sankuai.meituan.location.collector;

import android.location.Location;

import com.sankuai.meituan.location.collector.config.ConfigCenter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest fixes while the collector is started and its config allows it; the oldest fix
 * is dropped when more than the configured count are kept.
 */
public final class CollectorLocatorManager {
    private static final CollectorLocatorManager INSTANCE = new CollectorLocatorManager();

    private final ArrayDeque<Location> locations = new ArrayDeque<>();

    private CollectorLocatorManager() {
    }

    public static CollectorLocatorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onLocationChanged(Location location) {
        if (location == null || !LocationCollector.isStarted() || !ConfigCenter.isCollectEnable()) {
            return;
        }
        locations.addLast(new Location(location));
        while (locations.size() > ConfigCenter.getMaxCacheCount()) {
            locations.removeFirst();
        }
    }

    public synchronized List<Location> getLocations() {
        return new ArrayList<>(locations);
    }

    synchronized void clear() {
        locations.clear();
    }
}
