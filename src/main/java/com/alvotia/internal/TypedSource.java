/*
 * Assembles a Collectable for ErrorInfo. A ConnectableSource built from the key attestor and
 * logger collects, and a CacheStore pairing RequestToJsonMapper with JsonResultParser2 acts as
 * cache factory.
 */
package com.alvotia.internal;

public final class TypedSource
        implements Collectable<ErrorInfo> {
    public final ConnectableSource network;
    public final CacheStore<ErrorInfo> store;

    public TypedSource(
            KeyAttestor keyAttestor, Logger2 logger) {

        this.network = new ConnectableSource(keyAttestor, logger);
        this.store =
                new CacheStore<>(
                        RequestToJsonMapper.INSTANCE,
                        JsonResultParser2.INSTANCE);
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.store;
    }

    @Override
    public final Collector getCollector() {
        return this.network;
    }

    @Override
    public final boolean isEnabled() {
        // Returns a constant false, so this source reports itself as disabled.
        return false;
    }

    @Override
    public final Comparator2<ErrorInfo> getComparator() {
        // A new NotEqualComparator is created on every call.
        return new NotEqualComparator<>();
    }
}
