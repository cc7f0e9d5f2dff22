/*
 * Reads a JSON array into a Collection and writes any Collection as a JSON array. read makes an
 * empty collection for the declared raw type, then reads each element through Values with the
 * converter of the declared element type. write ignores the declared type and lets each element's
 * own class choose its converter. Elements are added in array order, so a Set drops repeats.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.TurboTypes;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A collection as a JSON array. A concrete class is made as declared; an interface becomes an
 * ArrayList, a LinkedHashSet for a Set, or a TreeSet for a SortedSet.
 */
public final class CollectionConverter implements TurboConverter<Collection> {

    public static final CollectionConverter INSTANCE = new CollectionConverter();

    private CollectionConverter() {
    }

    @Override
    public Collection read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        Collection collection = newCollection(TurboTypes.getRawType(type));
        // A raw Collection gives no type argument, so the element type falls back to Object.
        Type elementType = Values.typeArgument(type, 0);
        reader.beginArray();
        while (reader.hasNext()) {
            collection.add(Values.read(reader, elementType));
        }
        reader.endArray();
        return collection;
    }

    @Override
    public void write(JsonWriter writer, Collection value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        for (Object item : value) {
            Values.write(writer, item);
        }
        writer.endArray();
    }

    private static Collection newCollection(Class rawType) throws IOException {
        // Only a concrete class is instantiated, through its no-argument constructor; a failure
        // there surfaces as an IOException that names the class.
        if (!rawType.isInterface() && !Modifier.isAbstract(rawType.getModifiers())) {
            try {
                return (Collection) rawType.newInstance();
            } catch (Exception e) {
                throw new IOException("cannot make " + rawType.getName(), e);
            }
        }
        // SortedSet is tested before Set because every SortedSet is also a Set; a TreeSet needs
        // elements that can be compared with each other.
        if (SortedSet.class.isAssignableFrom(rawType)) {
            return new TreeSet();
        }
        if (Set.class.isAssignableFrom(rawType)) {
            return new LinkedHashSet();
        }
        return new ArrayList();
    }
}
