package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A sparse array as a JSON object whose names are the int keys; each kind of sparse array reads,
 * puts and writes its own values.
 */
abstract class SparseConverter<T> implements TurboConverter<T> {

    @Override
    public T read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        T array = create();
        reader.beginObject();
        while (reader.hasNext()) {
            int key = Integer.parseInt(reader.nextName());
            readValue(array, key, reader, type);
        }
        reader.endObject();
        return array;
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        for (int i = 0; i < size(value); i++) {
            writer.name(String.valueOf(keyAt(value, i)));
            writeValueAt(writer, value, i);
        }
        writer.endObject();
    }

    abstract T create();

    /** Reads the next value and puts it under the key; the type is the array's declared type. */
    abstract void readValue(T array, int key, JsonReader reader, Type type) throws IOException;

    abstract int size(T array);

    abstract int keyAt(T array, int index);

    abstract void writeValueAt(JsonWriter writer, T array, int index) throws IOException;
}
