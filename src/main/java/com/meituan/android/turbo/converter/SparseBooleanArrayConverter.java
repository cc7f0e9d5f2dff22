/*
 * Fills in the boolean-specific steps of SparseConverter: it makes the array, reads each entry as
 * a JSON boolean and writes it back as one. The base class handles the object and its int keys.
 */
package com.meituan.android.turbo.converter;

import android.util.SparseBooleanArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseBooleanArray as a JSON object whose names are the int keys.
 */
public final class SparseBooleanArrayConverter extends SparseConverter<SparseBooleanArray> {

    public static final SparseBooleanArrayConverter INSTANCE = new SparseBooleanArrayConverter();

    private SparseBooleanArrayConverter() {
    }

    @Override
    SparseBooleanArray create() {
        return new SparseBooleanArray();
    }

    @Override
    void readValue(SparseBooleanArray array, int key, JsonReader reader, Type type) throws IOException {
        // nextBoolean takes only a true or false literal, so a null or quoted entry makes the
        // reader throw.
        array.put(key, reader.nextBoolean());
    }

    @Override
    int size(SparseBooleanArray array) {
        return array.size();
    }

    @Override
    int keyAt(SparseBooleanArray array, int index) {
        return array.keyAt(index);
    }

    @Override
    void writeValueAt(JsonWriter writer, SparseBooleanArray array, int index) throws IOException {
        writer.value(array.valueAt(index));
    }
}
