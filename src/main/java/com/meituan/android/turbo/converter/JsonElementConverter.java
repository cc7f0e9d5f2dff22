/*
 * Passes JSON through as a Gson JsonElement tree: read parses the whole next value with Gson's
 * Streams, and write streams a tree back out.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A Gson tree (object, array or primitive), kept as it is.
 */
public final class JsonElementConverter implements TurboConverter<JsonElement> {

    public static final JsonElementConverter INSTANCE = new JsonElementConverter();

    private JsonElementConverter() {
    }

    @Override
    public JsonElement read(JsonReader reader, Type type) throws IOException {
        JsonElement element = Streams.parse(reader);
        // Streams.parse turns JSON null into JsonNull, which becomes Java null here; write maps
        // null back to JsonNull.
        return element.isJsonNull() ? null : element;
    }

    @Override
    public void write(JsonWriter writer, JsonElement value) throws IOException {
        Streams.write(value == null ? JsonNull.INSTANCE : value, writer);
    }
}
