package com.alvotia.internal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Writes a CounterSnapshot as one JSON object of name to count.
 */
public final class CounterSnapshotSerializer implements Function1<CounterSnapshot, JSONObject> {
    public static final CounterSnapshotSerializer INSTANCE = new CounterSnapshotSerializer();

    @Override
    public JSONObject invoke(CounterSnapshot snapshot) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Long> entry : snapshot.counts.entrySet()) {
                json.put(entry.getKey(), entry.getValue().longValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
