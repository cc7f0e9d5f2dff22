/*
 * Reads a JSON number into a Short by way of an int, and writes it back as a plain JSON number.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A short, also read from a numeric string. JSON null reads and writes as null.
 */
public final class ShortConverter implements TurboConverter<Short> {

    public static final ShortConverter INSTANCE = new ShortConverter();

    private ShortConverter() {
    }

    @Override
    public Short read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The narrowing cast keeps the low sixteen bits without any error, so 70000 reads as 4464
        // and 32768 reads as -32768.
        return (short) reader.nextInt();
    }

    @Override
    public void write(JsonWriter writer, Short value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.shortValue());
    }
}
