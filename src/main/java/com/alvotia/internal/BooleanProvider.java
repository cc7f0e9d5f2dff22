/*
 * Bundles a BoolSignalSource collector, built from a ToggleState, with a BooleanCache and exposes
 * both through the Collectable contract. The provider reports itself enabled, and getComparator
 * creates a new NotEqualComparator on every call.
 */
package com.alvotia.internal;

public final class BooleanProvider implements Collectable<Boolean> {
    public final BoolSignalSource source;
    public final BooleanCache flow;

    public BooleanProvider(ToggleState toggleState) {
        this.source = new BoolSignalSource(toggleState);
        this.flow = new BooleanCache();
    }

    @Override
    public CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public Collector getCollector() {
        return this.source;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Comparator2<Boolean> getComparator() {
        return new NotEqualComparator();
    }
}
