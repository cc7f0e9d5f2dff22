/*
 * Supplies the object-valued steps of the shared sparse-array conversion: SparseConverter drives
 * the JSON object and its int keys, while this class makes the array and reads and writes each
 * value.
 */
package com.meituan.android.turbo.converter;

import android.util.SparseArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseArray as a JSON object whose names are the int keys; the values are read as the
 * declared element type.
 */
public final class SparseArrayConverter extends SparseConverter<SparseArray> {

    public static final SparseArrayConverter INSTANCE = new SparseArrayConverter();

    private SparseArrayConverter() {
    }

    @Override
    SparseArray create() {
        return new SparseArray();
    }

    @Override
    void readValue(SparseArray array, int key, JsonReader reader, Type type) throws IOException {
        // The element type is the first type argument of the declared type, or Object for a raw
        // SparseArray.
        array.put(key, Values.read(reader, Values.typeArgument(type, 0)));
    }

    @Override
    int size(SparseArray array) {
        return array.size();
    }

    @Override
    int keyAt(SparseArray array, int index) {
        return array.keyAt(index);
    }

    @Override
    void writeValueAt(JsonWriter writer, SparseArray array, int index) throws IOException {
        // Each value is written by the converter of its own class.
        Values.write(writer, array.valueAt(index));
    }
}
