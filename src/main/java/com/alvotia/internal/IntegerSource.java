/*
 * Collectable source of integers that pairs an IntSignalSource collector, built from the given
 * reader, with its own IntegerCacheFactory. It always reports itself enabled and hands out a new
 * NotEqualComparator on each call.
 */
package com.alvotia.internal;

public final class IntegerSource implements Collectable<Integer> {
    public final IntSignalSource handler;

    public final IntegerCacheFactory stateStore;

    public IntegerSource(IntSignalReader config) {
        handler = new IntSignalSource(config);
        stateStore = new IntegerCacheFactory();
    }

    @Override
    public Collector getCollector() {
        return handler;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public CacheFactory getCacheFactory() {
        return stateStore;
    }

    @Override
    public Comparator2<Integer> getComparator() {
        return new NotEqualComparator<>();
    }
}
