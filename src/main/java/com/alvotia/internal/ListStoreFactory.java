package com.alvotia.internal;

import java.util.List;

public final class ListStoreFactory implements Collectable<List<? extends StoredItem>> {

    public ListStoreFactory(Logger2 scheduler, PhoneStateStore ctx) {
        this.fetcher = new ListSupplierSource(scheduler, ctx);
        this.flow = new ListFlowStore<>(ItemListSerializer.INSTANCE, ReceiptParser.INSTANCE, LazyStrings.getListStoreName.getValue());
        this.queue = new ListComparator<>();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public final Collector getCollector() {
        return this.fetcher;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final Comparator2 getComparator() {
        return this.queue;
    }

    public final ListSupplierSource fetcher;
    public final ListFlowStore<StoredItem> flow;
    public final ListComparator<StoredItem> queue;
}
