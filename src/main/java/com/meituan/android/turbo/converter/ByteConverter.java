/*
 * Reads a JSON number into a Byte by way of an int, and writes it back as a plain JSON number.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A byte, also read from a numeric string. JSON null reads and writes as null.
 */
public final class ByteConverter implements TurboConverter<Byte> {

    public static final ByteConverter INSTANCE = new ByteConverter();

    private ByteConverter() {
    }

    @Override
    public Byte read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The narrowing cast keeps the low eight bits without any error, so 300 reads as 44 and
        // 128 reads as -128.
        return (byte) reader.nextInt();
    }

    @Override
    public void write(JsonWriter writer, Byte value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.byteValue());
    }
}
