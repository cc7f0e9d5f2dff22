package com.meituan.android.turbo.converter;

import android.util.SparseIntArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseIntArray as a JSON object whose names are the int keys.
 */
public final class SparseIntArrayConverter implements TurboConverter<SparseIntArray> {

    public static final SparseIntArrayConverter INSTANCE = new SparseIntArrayConverter();

    private SparseIntArrayConverter() {
    }

    @Override
    public SparseIntArray read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        SparseIntArray array = new SparseIntArray();
        reader.beginObject();
        while (reader.hasNext()) {
            int key = Integer.parseInt(reader.nextName());
            array.put(key, reader.nextInt());
        }
        reader.endObject();
        return array;
    }

    @Override
    public void write(JsonWriter writer, SparseIntArray value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        for (int i = 0; i < value.size(); i++) {
            writer.name(String.valueOf(value.keyAt(i)));
            writer.value(value.valueAt(i));
        }
        writer.endObject();
    }
}
