/*
 * Pairs a DHCP info collector, built from the connection manager and logger, with a cache store
 * that uses fixed writer and reader instances.
 */
package com.alvotia.internal;

public final class ResultChannel implements Collectable<DhcpInfoData> {
    public final CacheStore<DhcpInfoData> channel;
    public final DhcpInfoProvider pipeline;

    public ResultChannel(ConnectionManager connectionManager, Logger2 logger2) {
        this.pipeline = new DhcpInfoProvider(connectionManager, logger2);
        this.channel = new CacheStore<>(DhcpInfoWriter.INSTANCE, DhcpInfoReader.INSTANCE);
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.channel;
    }

    @Override
    public final Collector getCollector() {
        return this.pipeline;
    }

    @Override
    public final boolean isEnabled() {
        // Always reports itself as disabled, whatever it was built with.
        return false;
    }

    @Override
    public final Comparator2<DhcpInfoData> getComparator() {
        // Returns a new NotEqualComparator on each call rather than a shared instance.
        return new NotEqualComparator<>();
    }
}
