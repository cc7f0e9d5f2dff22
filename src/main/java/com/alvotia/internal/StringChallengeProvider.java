/*
 * Implements Collectable for a String value. The collector is a TokenFetcher built from the given
 * preferences, bundle source and logger, and the cache factory is an InMemoryStorage made once.
 * getComparator makes a new NotEqualComparator on each call. isEnabled returns false
 * unconditionally.
 */
package com.alvotia.internal;

public final class StringChallengeProvider implements Collectable<String> {
    public final TokenFetcher requester;
    public final InMemoryStorage storage;

    public StringChallengeProvider(Preferences prefs, BundleSource manifestLoader, Logger2 logger) {
        this.requester = new TokenFetcher(prefs, manifestLoader, logger);
        this.storage = new InMemoryStorage();
    }

    @Override // com.alvotia.internal.Collectable
    public final CacheFactory getCacheFactory() {
        return this.storage;
    }

    @Override // com.alvotia.internal.Collectable
    public final Collector getCollector() {
        return this.requester;
    }

    @Override // com.alvotia.internal.Collectable
    public final boolean isEnabled() {
        return false;
    }

    @Override // com.alvotia.internal.Collectable
    public final Comparator2<String> getComparator() {
        return new NotEqualComparator<>();
    }
}
