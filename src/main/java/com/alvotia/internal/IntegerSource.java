package com.alvotia.internal;

/**
 * Integer signal that is always enabled. It reads through IntSignalSource and caches through
 * IntegerCacheFactory.
 */
public final class IntegerSource implements Collectable<Integer> {
    public final IntSignalSource handler;

    public final IntegerCacheFactory stateStore;

    public IntegerSource(IntSignalReader config) {
        handler = new IntSignalSource(config);
        stateStore = new IntegerCacheFactory();
    }

    @Override
    public SignalSource source() {
        return handler;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public CacheFactory cacheFactory() {
        return stateStore;
    }

    @Override
    public Mapper<Integer> newMapper() {
        // A new mapper is returned on every call rather than a shared one.
        return new NotEqualComparator<>();
    }
}
