/*
 * Reads a JSON number into an Integer, and writes it back as a bare JSON number.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * An int, also read from a numeric string. JSON null reads and writes as null.
 */
public final class IntegerConverter implements TurboConverter<Integer> {

    public static final IntegerConverter INSTANCE = new IntegerConverter();

    private IntegerConverter() {
    }

    @Override
    public Integer read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // nextInt also parses a quoted number such as "42", and the reader throws when the value
        // does not fit an int exactly, such as 1.5 or 3000000000.
        return reader.nextInt();
    }

    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.intValue());
    }
}
