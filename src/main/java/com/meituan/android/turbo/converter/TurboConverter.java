package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads and writes one kind of value as JSON. TurboJson picks the converter by the value's class;
 * the type given to read carries the generic arguments (element, key and value types).
 */
public interface TurboConverter<T> {

    T read(JsonReader reader, Type type) throws IOException;

    void write(JsonWriter writer, T value) throws IOException;
}
