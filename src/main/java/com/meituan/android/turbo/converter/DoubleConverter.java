/*
 * Reads a JSON number into a Double and writes a Double back as a JSON number; nextDouble also
 * parses a quoted number such as "2.5".
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A double, also read from a numeric string. JSON null reads and writes as null.
 */
public final class DoubleConverter implements TurboConverter<Double> {

    public static final DoubleConverter INSTANCE = new DoubleConverter();

    private DoubleConverter() {
    }

    @Override
    public Double read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return reader.nextDouble();
    }

    @Override
    public void write(JsonWriter writer, Double value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // JsonWriter refuses NaN and the infinities unless it is lenient, so such a value fails
        // here.
        writer.value(value.doubleValue());
    }
}
