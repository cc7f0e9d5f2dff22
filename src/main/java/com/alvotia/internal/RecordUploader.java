package com.alvotia.internal;

import java.util.List;

/**
 * Sends a batch of records under one provider kind and tells the listener whether it went
 * through.
 */
public interface RecordUploader {
    void upload(List<EventRecord2> records, ProviderKind providerKind, ItemQuery.Listener listener);
}
