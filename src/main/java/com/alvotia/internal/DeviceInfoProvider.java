/*
 * Pairs a PlayServicesInfoProvider collector, built from the device ID provider and the logger,
 * with a CacheStore that uses CellInfoToJson and NullableIntParser. The provider reports itself
 * disabled and creates a new NotEqualComparator on each getComparator call.
 */
package com.alvotia.internal;

public final class DeviceInfoProvider implements Collectable<NullableInt> {
    public final PlayServicesInfoProvider collector;
    public final CacheStore<NullableInt> flow;

    public DeviceInfoProvider(
            DeviceIdProvider deviceId,
            Logger2 logger) {
        this.collector = new PlayServicesInfoProvider(deviceId, logger);
        this.flow = new CacheStore(CellInfoToJson.INSTANCE, NullableIntParser.INSTANCE);
    }

    @Override
    public CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public Collector getCollector() {
        return this.collector;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Comparator2<NullableInt> getComparator() {
        return new NotEqualComparator();
    }
}
