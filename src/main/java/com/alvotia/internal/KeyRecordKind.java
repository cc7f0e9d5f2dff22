package com.alvotia.internal;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Reads a stored KeyRecord back from the JSON that StoragePolicy.DEFAULT writes; a record
 * lacking either field throws, so KeyValueStore loads it as missing.
 */
public final class KeyRecordKind implements Function1<JSONObject, KeyRecord> {
    public static final KeyRecordKind INSTANCE = new KeyRecordKind();

    @Override
    public KeyRecord invoke(JSONObject json) {
        if (json.isNull(StoragePolicy.COUNT_KEY) || json.isNull(StoragePolicy.TIMESTAMP_KEY)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        return new KeyRecord(json.optInt(StoragePolicy.COUNT_KEY), json.optLong(StoragePolicy.TIMESTAMP_KEY));
    }
}
