/*
 * Converts a Java array of any component type, object or primitive, to and from a JSON array. read
 * gathers the elements into a list first, because the length is unknown until the closing bracket,
 * then builds an array of the component's raw class and copies them in. write walks the array
 * reflectively and hands each element to Values, which picks a converter by the element's own
 * class.
 */
package com.meituan.android.turbo.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.TurboTypes;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A Java array (of objects or primitives) as a JSON array.
 */
public final class ArrayConverter implements TurboConverter<Object> {

    public static final ArrayConverter INSTANCE = new ArrayConverter();

    private ArrayConverter() {
    }

    @Override
    public Object read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        Type componentType = TurboTypes.getArrayComponentType(type);
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(Values.read(reader, componentType));
        }
        reader.endArray();
        // Array.newInstance with a primitive class such as int.class gives an int[], and Array.set
        // unboxes each Integer into it, so [1,2] becomes an int[] holding 1 and 2.
        Object array = Array.newInstance(TurboTypes.getRawType(componentType), items.size());
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // A null cannot go into a primitive array; the slot keeps its zero.
            if (item != null || !array.getClass().getComponentType().isPrimitive()) {
                Array.set(array, i, item);
            }
        }
        return array;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            Values.write(writer, Array.get(value, i));
        }
        writer.endArray();
    }
}
