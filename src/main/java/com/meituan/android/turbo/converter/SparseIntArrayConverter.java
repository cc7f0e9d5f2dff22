/*
 * Fills in the int-specific steps of SparseConverter: it makes the array, reads each entry with
 * nextInt and writes it as a number. The base class handles the JSON object and its int keys.
 */
package com.meituan.android.turbo.converter;

import android.util.SparseIntArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseIntArray as a JSON object whose names are the int keys.
 */
public final class SparseIntArrayConverter extends SparseConverter<SparseIntArray> {

    public static final SparseIntArrayConverter INSTANCE = new SparseIntArrayConverter();

    private SparseIntArrayConverter() {
    }

    @Override
    SparseIntArray create() {
        return new SparseIntArray();
    }

    @Override
    void readValue(SparseIntArray array, int key, JsonReader reader, Type type) throws IOException {
        array.put(key, reader.nextInt());
    }

    @Override
    int size(SparseIntArray array) {
        return array.size();
    }

    @Override
    int keyAt(SparseIntArray array, int index) {
        // Android keeps sparse-array keys in ascending order, so the base class's index loop
        // writes the names sorted by key.
        return array.keyAt(index);
    }

    @Override
    void writeValueAt(JsonWriter writer, SparseIntArray array, int index) throws IOException {
        writer.value(array.valueAt(index));
    }
}
