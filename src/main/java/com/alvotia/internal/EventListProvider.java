/*
 * Combines three parts: a ListCollector built from the settings, logger, config source and toggle
 * state; a TypedCache stored under the event-list key; and a SignalComparator built on the given
 * matcher. The provider reports itself disabled. Unlike the providers that use NotEqualComparator,
 * it returns the same comparator instance on every call.
 */
package com.alvotia.internal;

import java.util.List;

public final class EventListProvider implements Collectable<List<? extends SignalSample>> {
    public final ListCollector source;
    public final TypedCache<SignalSample> flow;
    public final SignalComparator cache;

    public EventListProvider(
            SettingsReader settings,
            Logger2 logger,
            ConfigSource configSource,
            ToggleState toggleState,
            SignalMatcher matcher) {
        this.source = new ListCollector(settings, logger, configSource, toggleState);
        this.flow = new TypedCache(ParamMapper.INSTANCE, ParseLocationFunction.INSTANCE, LazyStrings.eventListStoreKey.getValue());
        this.cache = new SignalComparator(matcher);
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
        return false;
    }

    @Override
    public Comparator2 getComparator() {
        return this.cache;
    }
}
