/*
 * Maps an enum constant to its name() and back; the enum class comes from the raw type of the
 * declared type.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.TurboTypes;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * An enum constant, written by its name. A name the enum lacks reads as null.
 */
public final class EnumConverter implements TurboConverter<Enum> {

    public static final EnumConverter INSTANCE = new EnumConverter();

    private EnumConverter() {
    }

    @Override
    public Enum read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String name = reader.nextString();
        Class enumClass = TurboTypes.getRawType(type);
        // The lookup is a linear scan that compares name() exactly, so case matters: "red" does
        // not match RED. toString overrides play no part in this lookup.
        for (Object constant : enumClass.getEnumConstants()) {
            if (((Enum) constant).name().equals(name)) {
                return (Enum) constant;
            }
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, Enum value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Writing with name() gives exactly the text that the scan in read matches.
        writer.value(value.name());
    }
}
