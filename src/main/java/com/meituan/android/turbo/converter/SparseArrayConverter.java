package com.meituan.android.turbo.converter;

import android.util.SparseArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A SparseArray as a JSON object whose names are the int keys; the values are read as the
 * declared element type.
 */
public final class SparseArrayConverter implements TurboConverter<SparseArray> {

    public static final SparseArrayConverter INSTANCE = new SparseArrayConverter();

    private SparseArrayConverter() {
    }

    @Override
    public SparseArray read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        SparseArray array = new SparseArray();
        Type valueType = Values.typeArgument(type, 0);
        reader.beginObject();
        while (reader.hasNext()) {
            int key = Integer.parseInt(reader.nextName());
            array.put(key, Values.read(reader, valueType));
        }
        reader.endObject();
        return array;
    }

    @Override
    public void write(JsonWriter writer, SparseArray value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        for (int i = 0; i < value.size(); i++) {
            writer.name(String.valueOf(value.keyAt(i)));
            Values.write(writer, value.valueAt(i));
        }
        writer.endObject();
    }
}
