package com.alvotia.internal;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Collects a list of items from the phone state store; ListResultHandler relays the answer to
 * handler.
 */
public final class ListSupplierSource implements Collector<List<? extends CollectedItem>> {
    public final EventFilter source;
    public final PhoneStateStore emitter;
    public final Lazy nameLazy;

    public ListSupplierSource(Logger2 logger, PhoneStateStore phoneStateStore) {
        this.source = logger;
        this.emitter = phoneStateStore;
        // The name is computed on the first getName call and then reused.
        this.nameLazy = LazyKt.lazy(ListSupplierNameProvider.INSTANCE);
    }

    @Override // com.alvotia.internal.Collector
    public final String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override // com.alvotia.internal.Collector
    public final void collect(RequestContext2 context, ResponseHandler2 handler) {
        this.emitter.request(new ListResultHandler(this, handler));
    }
}
