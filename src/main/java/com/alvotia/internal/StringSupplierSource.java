package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Collects an Integer by asking the phone state store; IntegerResultHandler relays the answer to
 * handler.
 */
public final class StringSupplierSource implements Collector<Integer> {
    public final EventFilter source;
    public final PhoneStateStore emitter;
    public final Lazy nameLazy;

    public StringSupplierSource(Logger2 logger, PhoneStateStore phoneStateStore) {
        this.source = logger;
        this.emitter = phoneStateStore;
        // The name is computed on the first getName call and reused afterwards.
        this.nameLazy = LazyKt.lazy(DefaultStringProvider.INSTANCE);
    }

    @Override // com.alvotia.internal.Collector
    public final String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override // com.alvotia.internal.Collector
    public final void collect(RequestContext2 context, ResponseHandler2 handler) {
        this.emitter.request(new IntegerResultHandler(this, handler));
    }
}
