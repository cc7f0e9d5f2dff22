package com.alvotia.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Reads a CounterSnapshot back from the JSON that CounterSnapshotSerializer writes; a count that is
 * not a number throws, so KeyValueStore loads the snapshot as missing.
 */
public final class CounterSnapshotParser implements Function1<JSONObject, CounterSnapshot> {
    public static final CounterSnapshotParser INSTANCE = new CounterSnapshotParser();

    @Override
    public CounterSnapshot invoke(JSONObject json) {
        LinkedHashMap<String, Long> counts = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            Object value = json.opt(name);
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException("Count is not a number: " + name);
            }
            counts.put(name, ((Number) value).longValue());
        }
        return new CounterSnapshot(counts);
    }
}
