package com.meituan.android.turbo.converter;

import android.util.SparseLongArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseLongArray as a JSON object whose names are the int keys.
 */
public final class SparseLongArrayConverter implements TurboConverter<SparseLongArray> {

    public static final SparseLongArrayConverter INSTANCE = new SparseLongArrayConverter();

    private SparseLongArrayConverter() {
    }

    @Override
    public SparseLongArray read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        SparseLongArray array = new SparseLongArray();
        reader.beginObject();
        while (reader.hasNext()) {
            int key = Integer.parseInt(reader.nextName());
            array.put(key, reader.nextLong());
        }
        reader.endObject();
        return array;
    }

    @Override
    public void write(JsonWriter writer, SparseLongArray value) throws IOException {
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
