package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.TurboJson;
import com.meituan.android.turbo.exceptions.JsonParseException;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * The elements of containers: each is read by the converter of its declared type and written by
 * the converter of its own class.
 */
final class Values {

    private Values() {
    }

    static Object read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            return TurboJson.getConverterForType(type).read(reader, type);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    /**
     * A map key or sparse-array key, which JSON holds as a name, read as the declared key type.
     */
    static Object readName(String name, Type type) throws IOException {
        if (type == null || type == String.class || type == Object.class) {
            return name;
        }
        JsonReader nameReader = new JsonReader(new StringReader(name));
        nameReader.setLenient(true);
        return read(nameReader, type);
    }

    static void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        try {
            TurboJson.getConverter(value.getClass()).write(writer, value);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    /**
     * The n-th type argument of a generic type; Object when the type gives none.
     */
    static Type typeArgument(Type type, int index) {
        Type[] arguments = com.meituan.android.turbo.TurboTypes.getTypeArguments(type);
        return arguments != null && arguments.length > index ? arguments[index] : Object.class;
    }
}
