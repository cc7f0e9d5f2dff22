/*
 * Turns a KeyRecord into a two-field JSON object under COUNT_KEY and TIMESTAMP_KEY, through one
 * shared instance that holds no state.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Writes a KeyRecord as the JSON that KeyValueStore keeps; KeyRecordKind reads it back.
 */
public final class StoragePolicy implements Function1<KeyRecord, JSONObject> {
    /**
     * Any reader of this JSON has to look the two values up under these same strings.
     */
    public static final String COUNT_KEY = "count";
    public static final String TIMESTAMP_KEY = "timestampMillis";
    public static final StoragePolicy DEFAULT = new StoragePolicy();

    @Override
    public JSONObject invoke(KeyRecord record) {
        try {
            // Function1.invoke cannot throw a checked exception, so a JSONException from put is
            // rethrown as an unchecked IllegalArgumentException.
            return new JSONObject().put(COUNT_KEY, record.count).put(TIMESTAMP_KEY, record.timestampMillis);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
