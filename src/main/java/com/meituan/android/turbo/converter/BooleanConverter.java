/*
 * Reads one JSON boolean or boolean-like string into a Boolean, and always writes a Boolean back
 * as a bare JSON literal, never as a string.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A boolean, also read from the strings "true" and "false". JSON null reads and writes as null.
 */
public final class BooleanConverter implements TurboConverter<Boolean> {

    public static final BooleanConverter INSTANCE = new BooleanConverter();

    private BooleanConverter() {
    }

    @Override
    public Boolean read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // nextBoolean rejects a string token, so strings go through Boolean.valueOf, which ignores
        // case and turns any other text, such as "yes" or "1", into false.
        return reader.peek() == JsonToken.STRING ? Boolean.valueOf(reader.nextString()) : reader.nextBoolean();
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.booleanValue());
    }
}
