package com.meituan.android.turbo.converter;

import android.util.SparseBooleanArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseBooleanArray as a JSON object whose names are the int keys.
 */
public final class SparseBooleanArrayConverter implements TurboConverter<SparseBooleanArray> {

    public static final SparseBooleanArrayConverter INSTANCE = new SparseBooleanArrayConverter();

    private SparseBooleanArrayConverter() {
    }

    @Override
    public SparseBooleanArray read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        SparseBooleanArray array = new SparseBooleanArray();
        reader.beginObject();
        while (reader.hasNext()) {
            int key = Integer.parseInt(reader.nextName());
            array.put(key, reader.nextBoolean());
        }
        reader.endObject();
        return array;
    }

    @Override
    public void write(JsonWriter writer, SparseBooleanArray value) throws IOException {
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
