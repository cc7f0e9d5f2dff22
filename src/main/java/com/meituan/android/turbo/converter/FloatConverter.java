/*
 * Reads a JSON number into a Float through a double, and writes a Float back as a JSON number.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A float, also read from a numeric string. JSON null reads and writes as null.
 */
public final class FloatConverter implements TurboConverter<Float> {

    public static final FloatConverter INSTANCE = new FloatConverter();

    private FloatConverter() {
    }

    @Override
    public Float read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Rounding the double to a float loses digits beyond float precision, and a value above
        // Float.MAX_VALUE, such as 1e39, becomes Infinity.
        return (float) reader.nextDouble();
    }

    @Override
    public void write(JsonWriter writer, Float value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value.floatValue());
    }
}
