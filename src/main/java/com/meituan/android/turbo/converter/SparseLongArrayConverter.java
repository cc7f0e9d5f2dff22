/*
 * Fills in the long-specific steps of SparseConverter: it makes the array, reads each entry with
 * nextLong and writes it as a number. The base class handles the JSON object and its int keys.
 */
package com.meituan.android.turbo.converter;

import android.util.SparseLongArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseLongArray as a JSON object whose names are the int keys.
 */
public final class SparseLongArrayConverter extends SparseConverter<SparseLongArray> {

    public static final SparseLongArrayConverter INSTANCE = new SparseLongArrayConverter();

    private SparseLongArrayConverter() {
    }

    @Override
    SparseLongArray create() {
        return new SparseLongArray();
    }

    @Override
    void readValue(SparseLongArray array, int key, JsonReader reader, Type type) throws IOException {
        // nextLong also accepts a quoted number, and a repeated key replaces the earlier value
        // because put overwrites it.
        array.put(key, reader.nextLong());
    }

    @Override
    int size(SparseLongArray array) {
        return array.size();
    }

    @Override
    int keyAt(SparseLongArray array, int index) {
        return array.keyAt(index);
    }

    @Override
    void writeValueAt(JsonWriter writer, SparseLongArray array, int index) throws IOException {
        writer.value(array.valueAt(index));
    }
}
