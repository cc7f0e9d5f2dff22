/*
 * Pairs a TaskScheduler collector, built from the keystore key manager, settings and logger, with
 * a CacheStore that uses SignalConverter and SignalParser. The provider reports itself disabled
 * and creates a new NotEqualComparator on each getComparator call.
 */
package com.alvotia.internal;

public final class SignalProvider implements Collectable<SignalData> {
    public final TaskScheduler collector;
    public final CacheStore<SignalData> flow;

    public SignalProvider(
            KeystoreKeyManager keyManager,
            SettingsReader settings,
            Logger2 logger) {
        this.collector = new TaskScheduler(keyManager, settings, logger);
        this.flow = new CacheStore(SignalConverter.INSTANCE, SignalParser.INSTANCE);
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
    public Comparator2<SignalData> getComparator() {
        return new NotEqualComparator();
    }
}
