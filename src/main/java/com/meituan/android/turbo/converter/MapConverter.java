/*
 * Reads a JSON object into a Map and writes any Map as a JSON object. read makes an empty map for
 * the declared raw type, turns each name into a key of the declared key type through
 * Values.readName, and reads each value as the declared value type. write names each entry with
 * String.valueOf of its key and lets the value's own class pick its converter.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.TurboTypes;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A map as a JSON object whose names are the keys' text. A concrete class is made as declared; an
 * interface becomes a LinkedHashMap, a TreeMap for a SortedMap, or a ConcurrentHashMap for a
 * ConcurrentMap.
 */
public final class MapConverter implements TurboConverter<Map> {

    public static final MapConverter INSTANCE = new MapConverter();

    private MapConverter() {
    }

    @Override
    public Map read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        Map map = newMap(TurboTypes.getRawType(type));
        // A raw Map gives no type arguments, so keys stay as the name strings and values are read
        // as Object.
        Type keyType = Values.typeArgument(type, 0);
        Type valueType = Values.typeArgument(type, 1);
        reader.beginObject();
        while (reader.hasNext()) {
            // A repeated name is put twice, so the later value replaces the earlier one; a key
            // type such as Integer is parsed from its name, so "42" becomes 42.
            Object key = Values.readName(reader.nextName(), keyType);
            map.put(key, Values.read(reader, valueType));
        }
        reader.endObject();
        return map;
    }

    @Override
    public void write(JsonWriter writer, Map value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        for (Object entry : value.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // A null key is written as the name "null".
            writer.name(String.valueOf(e.getKey()));
            Values.write(writer, e.getValue());
        }
        writer.endObject();
    }

    private static Map newMap(Class rawType) throws IOException {
        if (!rawType.isInterface() && !Modifier.isAbstract(rawType.getModifiers())) {
            try {
                return (Map) rawType.newInstance();
            } catch (Exception e) {
                throw new IOException("cannot make " + rawType.getName(), e);
            }
        }
        // ConcurrentMap is tested first, so an interface that is both concurrent and sorted gets a
        // ConcurrentHashMap.
        if (ConcurrentMap.class.isAssignableFrom(rawType)) {
            return new ConcurrentHashMap();
        }
        if (SortedMap.class.isAssignableFrom(rawType)) {
            return new TreeMap();
        }
        return new LinkedHashMap();
    }
}
