package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public final class StringStateSource implements Collector<String> {

    public final EventFilter scheduler;
    public final Lazy lazyId;
    public final AtomicReference<String> current;

    public StringStateSource(Logger2 scheduler) {
        this.scheduler = scheduler;
        this.lazyId = LazyKt.lazy(IdSupplier2.INSTANCE);
        String storeName = KeyValueStore.NAME;
        String idResult = getName();
        String persisted = KeyValueStore.getString(idResult);
        this.current = new AtomicReference<>(persisted);
    }

    @Override
    public final String getName() {
        return (String) lazyId.getValue();
    }

    @Override
    public final void collect(RequestContext2 request, ResponseHandler2 onResult) {
        scheduler.execute(() -> emitCurrent(this, onResult));
    }

    public static final void emitCurrent(StringStateSource presenter, Function1 onResult) {
        String currentValue = presenter.current.get();
        String sourceId = presenter.getName();
        String freshValue = presenter.current.get();
        StoredValue storedValue = new StoredValue(currentValue);
        CachedResult result = new CachedResult(sourceId, freshValue, new ConsumerAdapter(storedValue));
        onResult.invoke(Results.box(result));
    }

    public final void update(String newValue) {
        scheduler.execute(() -> storeAndPersist(this, newValue));
    }

    public static final void storeAndPersist(StringStateSource presenter, String newValue) {
        presenter.current.set(newValue);
        String storeName = KeyValueStore.NAME;
        String sourceId = presenter.getName();
        KeyValueStore.put(sourceId, newValue);
    }
}
