/*
 * Converts objects to and from JSON by choosing a TurboConverter per class and handing it the
 * reading or writing. CONVERTERS starts with converters for primitives and their wrappers, String,
 * Android sparse arrays and Gson tree types. For other classes, getConverter falls back to generic
 * converters for arrays, maps, collections and enums, or else to a generated class named after the
 * target with a _TurboTool suffix. Each result is cached. toJson and fromJson are the entry points
 * and wrap failures in JsonParseException.
 */
package com.meituan.android.turbo;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.converter.ArrayConverter;
import com.meituan.android.turbo.converter.BooleanConverter;
import com.meituan.android.turbo.converter.ByteConverter;
import com.meituan.android.turbo.converter.CharacterConverter;
import com.meituan.android.turbo.converter.CollectionConverter;
import com.meituan.android.turbo.converter.DoubleConverter;
import com.meituan.android.turbo.converter.EnumConverter;
import com.meituan.android.turbo.converter.FloatConverter;
import com.meituan.android.turbo.converter.IntegerConverter;
import com.meituan.android.turbo.converter.JsonElementConverter;
import com.meituan.android.turbo.converter.LongConverter;
import com.meituan.android.turbo.converter.MapConverter;
import com.meituan.android.turbo.converter.ShortConverter;
import com.meituan.android.turbo.converter.SparseArrayConverter;
import com.meituan.android.turbo.converter.SparseBooleanArrayConverter;
import com.meituan.android.turbo.converter.SparseIntArrayConverter;
import com.meituan.android.turbo.converter.SparseLongArrayConverter;
import com.meituan.android.turbo.converter.StringConverter;
import com.meituan.android.turbo.converter.TurboConverter;
import com.meituan.android.turbo.exceptions.JsonParseException;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TurboJson {
    /**
     * Keyed by Class, with TurboConverter values, and several keys share one singleton. A
     * ConcurrentHashMap lets lookups and the cache inserts in getConverter run from several
     * threads at once.
     */
    public static final ConcurrentHashMap CONVERTERS;

    static {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        CONVERTERS = concurrentHashMap;
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Primitive Class objects such as Boolean.TYPE and their wrapper classes are distinct
        // keys, so both are registered to the same converter.
        concurrentHashMap.put(Boolean.TYPE, booleanConverter);
        concurrentHashMap.put(Boolean.class, booleanConverter);
        ByteConverter byteConverter = ByteConverter.INSTANCE;
        concurrentHashMap.put(Byte.TYPE, byteConverter);
        concurrentHashMap.put(Byte.class, byteConverter);
        ShortConverter shortConverter = ShortConverter.INSTANCE;
        concurrentHashMap.put(Short.TYPE, shortConverter);
        concurrentHashMap.put(Short.class, shortConverter);
        IntegerConverter integerConverter = IntegerConverter.INSTANCE;
        concurrentHashMap.put(Integer.TYPE, integerConverter);
        concurrentHashMap.put(Integer.class, integerConverter);
        LongConverter longConverter = LongConverter.INSTANCE;
        concurrentHashMap.put(Long.TYPE, longConverter);
        concurrentHashMap.put(Long.class, longConverter);
        FloatConverter floatConverter = FloatConverter.INSTANCE;
        concurrentHashMap.put(Float.TYPE, floatConverter);
        concurrentHashMap.put(Float.class, floatConverter);
        DoubleConverter doubleConverter = DoubleConverter.INSTANCE;
        concurrentHashMap.put(Double.TYPE, doubleConverter);
        concurrentHashMap.put(Double.class, doubleConverter);
        CharacterConverter characterConverter = CharacterConverter.INSTANCE;
        concurrentHashMap.put(Character.TYPE, characterConverter);
        concurrentHashMap.put(Character.class, characterConverter);
        concurrentHashMap.put(String.class, StringConverter.INSTANCE);
        concurrentHashMap.put(SparseArray.class, SparseArrayConverter.INSTANCE);
        concurrentHashMap.put(SparseIntArray.class, SparseIntArrayConverter.INSTANCE);
        concurrentHashMap.put(SparseBooleanArray.class, SparseBooleanArrayConverter.INSTANCE);
        JsonElementConverter jsonElementConverter = JsonElementConverter.INSTANCE;
        // Each Gson tree type gets its own key because lookup matches the exact class, not
        // subtypes.
        concurrentHashMap.put(JsonElement.class, jsonElementConverter);
        concurrentHashMap.put(JsonObject.class, jsonElementConverter);
        concurrentHashMap.put(JsonArray.class, jsonElementConverter);
        concurrentHashMap.put(JsonPrimitive.class, jsonElementConverter);
        concurrentHashMap.put(SparseLongArray.class, SparseLongArrayConverter.INSTANCE);
    }

    /**
     * Tries an exact-class lookup first. On a miss the checks run in a fixed order and the match
     * is cached under cls, so later calls for that class take the fast path. For example,
     * ArrayList misses the map and is neither an array nor a Map, but it is a Collection, so
     * CollectionConverter is stored for ArrayList.
     */
    public static TurboConverter getConverter(Class cls) throws JsonParseException {
        ConcurrentHashMap concurrentHashMap = CONVERTERS;
        TurboConverter turboConverter = (TurboConverter) concurrentHashMap.get(cls);
        if (turboConverter != null) {
            return turboConverter;
        }
        // Arrays are checked first, so every array class, whether of primitives or objects, gets
        // ArrayConverter.
        if (cls.isArray()) {
            ArrayConverter arrayConverter = ArrayConverter.INSTANCE;
            concurrentHashMap.put(cls, arrayConverter);
            return arrayConverter;
        } else if (Map.class.isAssignableFrom(cls)) {
            MapConverter mapConverter = MapConverter.INSTANCE;
            concurrentHashMap.put(cls, mapConverter);
            return mapConverter;
        } else if (Collection.class.isAssignableFrom(cls)) {
            CollectionConverter collectionConverter = CollectionConverter.INSTANCE;
            concurrentHashMap.put(cls, collectionConverter);
            return collectionConverter;
        } else if (Enum.class.isAssignableFrom(cls)) {
            EnumConverter enumConverter = EnumConverter.INSTANCE;
            concurrentHashMap.put(cls, enumConverter);
            return enumConverter;
        } else {
            try {
                // generated converter class looked up by naming convention
                TurboConverter turboConverter2 = (TurboConverter) Class.forName(cls.getName() + "_TurboTool").newInstance();
                concurrentHashMap.put(cls, turboConverter2);
                return turboConverter2;
            } catch (Throwable unused) {
                throw new JsonParseException("no turbo tool found for " + cls.getName() + ".");
            }
        }
    }

    /**
     * Only the raw class picks the converter, so List<String> maps to List and then to
     * CollectionConverter. The full type is still passed to read, so the element type is not lost.
     */
    public static TurboConverter getConverterForType(Type type) throws JsonParseException {
        return getConverter(TurboTypes.getRawType(type));
    }

    public static <T> String toJson(T t) throws JsonParseException {
        try {
            StringWriter stringWriter = new StringWriter();
            // The converter is chosen from the runtime class of t, not its declared type. A null t
            // throws inside the try and comes out as a JsonParseException.
            getConverter(t.getClass()).write(new JsonWriter(Streams.writerForAppendable(stringWriter)), t);
            return stringWriter.toString();
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    public static Object fromJson(String str, Type type) throws JsonParseException {
        try {
            // Reads the whole string through a Gson JsonReader, and any exception from the lookup
            // or the parsing is wrapped in JsonParseException.
            return getConverterForType(type).read(new JsonReader(new StringReader(str)), type);
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }
}
