/*
 * Reads a JSON number into a Long, and writes it back as a bare JSON number.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A long, also read from a numeric string. JSON null reads and writes as null.
 */
public final class LongConverter implements TurboConverter<Long> {

    public static final LongConverter INSTANCE = new LongConverter();

    private LongConverter() {
    }

    @Override
    public Long read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // nextLong also parses a quoted number such as "123"; a value with a fraction, such as
        // 2.5, or one outside the long range makes the reader throw.
        return reader.nextLong();
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.longValue());
    }
}
