/*
 * Converts JSON data between Gson trees, org.json objects, plain Java maps and sets,
 * MachMap/MachArray containers, Android Bundles and query strings, and raw request bodies. The
 * serialization and parsing helpers share the static gsonWithAdapters instance. Its two registered
 * adapters read Map<String, Object> as nested LinkedTreeMap/ArrayList values with Long or Double
 * numbers, and bridge org.json JSONObject to and from Gson trees. The tree converters recurse
 * depth-first through nested objects and arrays, choosing a Java or JSON type for each leaf with
 * instanceof checks. Many helpers catch exceptions, log them through Log.l under TAG, and return
 * null or an empty container instead of throwing.
 */
package com.sankuai.globalpay.service.util.json;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sankuai.globalpay.service.registry.net.RawBody;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.RequestBody2;
import com.sankuai.globalpay.service.report.type.Log;
import com.sankuai.globalpay.service.util.uri.UriHelper;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json 相关工具类
 */
public final class GlobalJsonUtils {

    /**
     * Tag passed to Log.l by every failure log in this class.
     */
    private static final String TAG = "GlobalJsonUtils";

    /**
     * Generic type Map<String, Object>. It must be declared before gsonWithAdapters, because
     * static fields initialize in textual order and the builder registers an adapter for this
     * exact type. parseJsonToMap parses with it so that MapTypeAdapter does the reading.
     */
    public static final Type mapType =  new TypeToken<Map<String, Object>>() {}.getType();
    /**
     * Plain Gson with no custom adapters. MapTypeAdapter.write delegates to it, so map values are
     * written with Gson's default handling rather than with the adapters registered on
     * gsonWithAdapters.
     */
    public static final Gson gson = new Gson();

    /**
     * 用于解析 json 的，如果需要自定义序列化行为，可以把相关的 Type adapter 加到这里
     */
    public static final Gson gsonWithAdapters = new GsonBuilder()
            .registerTypeAdapter(mapType, new MapTypeAdapter())
            .registerTypeAdapter(JSONObject.class, new JSONObjectTypeAdapter())
            .create();

    /**
     * Returns JsonNull for a null input but null when Gson throws, so callers must handle both
     * results.
     */
    public static JsonElement toJsonTree(Object object) {
        if (object == null) {
            return JsonNull.INSTANCE;
        }
        JsonElement jsonElement = null;
        try {
            jsonElement = gsonWithAdapters.toJsonTree(object);
        } catch (Exception e) {
            Log.l(TAG, "toJsonTree failed, " + e.getMessage());
        }
        return jsonElement;
    }

    /**
     * JsonObject 转 map
     */
    public static HashMap jsonToMap(JsonObject data) {
        // A null data yields an empty map. Any exception discards the entries built so far, is
        // logged, and returns a new empty map.
        try {
            HashMap map = new HashMap();
            if (data != null) {
                Set<Map.Entry<String, JsonElement>> entrys = data.entrySet();
                Iterator<Map.Entry<String, JsonElement>> iter = entrys.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iter.next();
                    JsonElement valueElement = entry.getValue();
                    // JSON null becomes an empty string, so afterwards a caller cannot tell null
                    // from "".
                    if (valueElement.isJsonNull()) {
                        map.put(entry.getKey(), "");
                    } else if (valueElement.isJsonArray()) {
                        // 数组转为 HashSet
                        map.put(entry.getKey(), toHashSet((JsonArray) valueElement));
                    } else if (valueElement.isJsonObject()) {
                        // Nested objects recurse, producing nested HashMaps.
                        map.put(entry.getKey(), jsonToMap((JsonObject) valueElement));
                    } else if (valueElement.isJsonPrimitive()) {
                        JsonPrimitive jsonPrimitive = valueElement.getAsJsonPrimitive();
                        if (jsonPrimitive.isBoolean()) {
                            map.put(entry.getKey(), jsonPrimitive.getAsBoolean());
                        } else if (jsonPrimitive.isString()) {
                            map.put(entry.getKey(), jsonPrimitive.getAsString());
                        } else if (jsonPrimitive.isNumber()) {
                            // Picks the boxed type from the runtime class of the stored Number. A
                            // Number of any class not matched below is stored as its string text,
                            // e.g. 12 becomes "12".
                            if (jsonPrimitive.getAsNumber() instanceof Integer) {
                                map.put(entry.getKey(), jsonPrimitive.getAsInt());
                            } else if (jsonPrimitive.getAsNumber() instanceof Long) {
                                map.put(entry.getKey(), jsonPrimitive.getAsLong());
                            } else if (jsonPrimitive.getAsNumber() instanceof Double) {
                                map.put(entry.getKey(), jsonPrimitive.getAsDouble());
                            } else if (jsonPrimitive.getAsNumber() instanceof Float) {
                                map.put(entry.getKey(), jsonPrimitive.getAsFloat());
                            } else if (jsonPrimitive.getAsNumber() instanceof Byte) {
                                map.put(entry.getKey(), jsonPrimitive.getAsByte());
                            } else if (jsonPrimitive.getAsNumber() instanceof Short) {
                                map.put(entry.getKey(), jsonPrimitive.getAsShort());
                            } else if (jsonPrimitive.getAsNumber() instanceof BigDecimal) {
                                map.put(entry.getKey(), jsonPrimitive.getAsBigDecimal());
                            } else if (jsonPrimitive.getAsNumber() instanceof BigInteger) {
                                map.put(entry.getKey(), jsonPrimitive.getAsBigInteger());
                            } else {
                                map.put(entry.getKey(), jsonPrimitive.getAsString());
                            }
                        } else {
                            map.put(entry.getKey(), jsonPrimitive.toString());
                        }
                    } else {
                        map.put(entry.getKey(), valueElement.toString());
                    }
                }
            }
            return map;
        } catch (Exception e) {
            Log.l(TAG, "jsonToMap failed, " + e.getMessage());
            return new HashMap();
        }
    }

    /**
     * Converts an array into an unordered set, so duplicates collapse and positions are lost: [1,
     * 1, "a"] yields two elements. A null or empty array gives an empty set.
     */
    public static HashSet toHashSet(JsonArray array) {
        HashSet hashSet = new HashSet();
        if (array != null && array.size() != 0) {
            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                // Nested objects and arrays recurse through jsonToMap and toHashSet, so the two
                // methods are mutually recursive.
                if (element.isJsonObject()) {
                    hashSet.add(jsonToMap((JsonObject) element));
                } else if (element.isJsonArray()) {
                    hashSet.add(toHashSet(((JsonArray) element)));
                } else if (element.isJsonPrimitive()) {
                    JsonPrimitive primitive = element.getAsJsonPrimitive();
                    if (primitive.isBoolean()) {
                        hashSet.add(primitive.getAsBoolean());
                    } else if (primitive.isString()) {
                        hashSet.add(primitive.getAsString());
                    } else if (primitive.isNumber()) {
                        if (primitive.getAsNumber() instanceof Integer) {
                            hashSet.add(primitive.getAsInt());
                        } else if (primitive.getAsNumber() instanceof Long) {
                            hashSet.add(primitive.getAsLong());
                        } else if (primitive.getAsNumber() instanceof Double) {
                            hashSet.add(primitive.getAsDouble());
                        } else if (primitive.getAsNumber() instanceof Float) {
                            hashSet.add(primitive.getAsFloat());
                        } else if (primitive.getAsNumber() instanceof Byte) {
                            hashSet.add(primitive.getAsByte());
                        } else if (primitive.getAsNumber() instanceof Short) {
                            hashSet.add(primitive.getAsShort());
                        } else if (primitive.getAsNumber() instanceof BigDecimal) {
                            hashSet.add(primitive.getAsBigDecimal());
                        } else if (primitive.getAsNumber() instanceof BigInteger) {
                            hashSet.add(primitive.getAsBigInteger());
                        } else {
                            hashSet.add(primitive.toString());
                        }
                    } else {
                        hashSet.add(primitive);
                    }
                } else {
                    // The only elements left here are JSON nulls, which are stored as their JSON
                    // text, the string "null", unlike jsonToMap, which stores "".
                    hashSet.add(element.toString());
                }
            }
        }

        return hashSet;
    }

    // JSONArray => 元素的字符串列表
    public static ArrayList jsonArrayToStringList(JSONArray jsonArray) {
        // A null JSONArray yields an empty list. Items that opt returns as null stay null, and
        // every other item, including nested arrays and objects, is added as its toString text.
        ArrayList result = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.opt(i);
                result.add(item == null ? null : item.toString());
            }
        }
        return result;
    }

    /*** ---------------------------------- machmap ---------------------------- ***/
    // JsonPrimitive => Object
    public static Object primitiveToObject(JsonPrimitive p) {
        // Null in, null out. Booleans stay Boolean, numbers are returned as Long via getAsLong, so
        // 7 gives 7L, and anything else is returned as its string text.
        if (p == null) {
            return null;
        }
        if (p.isBoolean()) {
            return p.getAsBoolean();
        } else if (p.isNumber()) {
            return p.getAsLong();
        } else {
            return p.getAsString();
        }
    }

    // JsonArray => MachArray
    public static MachArray jsonArrayToMachArray(JsonArray array) {
        // The array must be non-null because the for-each dereferences it. JSON nulls are added as
        // null so that indexes line up with the source array. Objects and arrays recurse through
        // jsonObjectToMachMap and this method.
        MachArray machArray = new MachArray();
        for (JsonElement element : array) {

            if (element == null || element.isJsonNull()) {
                machArray.add(null);
                continue;
            }

            if (element instanceof JsonObject) {
                machArray.add(jsonObjectToMachMap(element.getAsJsonObject()));
            } else if (element instanceof JsonArray) {
                machArray.add(jsonArrayToMachArray(element.getAsJsonArray()));
            } else if (element instanceof JsonPrimitive) {
                machArray.add(primitiveToObject(element.getAsJsonPrimitive()));
            }
        }
        return machArray;
    }

    // JsonObject => MachMap
    public static MachMap jsonObjectToMachMap(JsonObject object) {
        // Mirrors jsonArrayToMachArray for objects. The object must be non-null, JSON null values
        // are kept as null entries, nested containers recurse, and primitives pass through
        // primitiveToObject.
        MachMap machMap = new MachMap();

        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {

            String key = entry.getKey();
            JsonElement element = entry.getValue();

            if (element == null || element.isJsonNull()) {
                machMap.put(key, null);
                continue;
            }

            if (element instanceof JsonObject) {
                machMap.put(key, jsonObjectToMachMap(element.getAsJsonObject()));
            } else if (element instanceof JsonArray) {
                machMap.put(key, jsonArrayToMachArray(element.getAsJsonArray()));
            } else if (element instanceof JsonPrimitive) {
                machMap.put(key, primitiveToObject(element.getAsJsonPrimitive()));
            }

        }

        return machMap;
    }

    /**
     * MachArray => JsonArray
     */
    public static JsonArray machArrayToJsonArray(MachArray machArray) {
        // Reverse of jsonArrayToMachArray; machArray must be non-null. Null items become JsonNull.
        // Any value that is not a MachMap, MachArray, Number or Boolean is written as a JSON
        // string from String.valueOf, e.g. the Character 'x' becomes "x".
        JsonArray jsonArray = new JsonArray();

        for (int i = 0; i < machArray.size(); i++) {
            Object item = machArray.get(i);

            if (item == null) {
                jsonArray.add(JsonNull.INSTANCE);
                continue;
            }

            if (item instanceof MachMap) {
                jsonArray.add(machMapToJsonObject((MachMap) item));
            } else if (item instanceof MachArray) {
                jsonArray.add(machArrayToJsonArray((MachArray) item));
            } else if (item instanceof Number) {
                jsonArray.add(new JsonPrimitive((Number) item));
            } else if (item instanceof Boolean) {
                jsonArray.add(new JsonPrimitive((Boolean) item));
            } else {
                jsonArray.add(new JsonPrimitive(String.valueOf(item)));
            }
        }

        return jsonArray;
    }

    /**
     * MachMap => JsonObject
     */
    public static JsonObject machMapToJsonObject(MachMap machMap) {
        // A null map returns null. Otherwise the map is read through getJavaMap, and each value
        // follows the same per-type rules as machArrayToJsonArray.
        if (machMap == null) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();

        Set<Map.Entry<String, Object>> entries = machMap.getJavaMap().entrySet();

        for (Map.Entry<String, Object> entry : entries) {
            if (entry == null) {
                continue;
            }

            String key = entry.getKey();
            Object value = entry.getValue();

            // JSON null is written explicitly, so a key with a null value survives as null instead
            // of disappearing.
            if (value == null) {
                jsonObject.add(key, JsonNull.INSTANCE);
                continue;
            }

            if (value instanceof MachMap) {
                jsonObject.add(key, machMapToJsonObject((MachMap) value));
            } else if (value instanceof MachArray) {
                jsonObject.add(key, machArrayToJsonArray((MachArray) value));
            } else if (value instanceof Number) {
                jsonObject.add(key, new JsonPrimitive((Number) value));
            } else if (value instanceof Boolean) {
                jsonObject.add(key, new JsonPrimitive((Boolean) value));
            } else {
                jsonObject.add(key, new JsonPrimitive(String.valueOf(value)));
            }
        }

        return jsonObject;
    }

    /**
     * 合并两个 JsonObject
     */
    public static JsonObject mergeJsonObjects(JsonObject jsonObject1,
                                              JsonObject jsonObject2) {
        // Both inputs must be non-null. Keys from jsonObject2 are added second, and JsonObject.add
        // replaces an existing key, so the second object wins: {"a":1,"b":2} merged with {"b":3}
        // gives {"a":1,"b":3}. The merge is shallow: a nested object under a shared key is
        // replaced, not merged.
        JsonObject result = new JsonObject();

        for (String key : jsonObject1.keySet()) {
            result.add(key, jsonObject1.get(key));
        }

        for (String key : jsonObject2.keySet()) {
            result.add(key, jsonObject2.get(key));
        }

        return result;
    }

    /**
     * map 转 JSONObject
     */
    public static JSONObject mapToJSONObject(Map<?, ?> map) {
        // A null map yields an empty JSONObject. If any put throws, the loop stops, the failure is
        // logged, and the entries added so far are returned.
        JSONObject ret = new JSONObject();
        if (map == null) {
            return ret;
        }
        try {
            // For example, an Integer key 7 is stored under "7". Keys with the same text, such as
            // 7 and "7", collapse to whichever comes later in iteration.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = String.valueOf(entry.getKey()); // 防止key是非String的情况报错
                // Values go through toJsonCompatible, which calls back into this method for nested
                // maps.
                ret.put(key, toJsonCompatible(entry.getValue()));
            }
        } catch (Exception e) {
            Log.l(TAG, "mapToJSONObject failed, " + e.getMessage());
        }

        return ret;
    }

    /**
     * Collects properties into one JsonObject. Note that put takes the value before the key.
     */
    public static final class JsonBuilder {

        public final JsonObject json = new JsonObject();

        public final void put(Object value, String key) {
            // An empty or null key, or a null value, is skipped without notice, so put never
            // writes a JSON null property.
            if (TextUtils.isEmpty(key) || value == null) {
                return;
            }

            if (value instanceof JsonElement) {
                json.add(key, (JsonElement) value);
            } else if (value instanceof String) {
                json.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Character) {
                json.addProperty(key, (Character) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else {
                // Any other object is stored as its toString text. Putting the same key again
                // replaces the earlier value.
                json.addProperty(key, value.toString());
            }
        }

        public final JsonObject getJsonObject() {
            return json;
        }
    }

    /**
     * Builds a new JsonObject whose keys are in ascending String.compareTo order at every object
     * level, recursing through sortJsonElement; arrays keep their element order. Example:
     * {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}. Upper-case keys sort before
     * lower-case ones, so "B" precedes "a".
     */
    public static JsonObject sortJsonObject(JsonObject originalObject) {
        if (originalObject == null) {
            return null;
        }

        JsonObject sortedObject = new JsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = originalObject.entrySet();
        List<String> sortedKeys = new ArrayList<String>();

        for (Map.Entry<String, JsonElement> entry : entrySet) {
            sortedKeys.add((entry.getKey()));
        }

        Collections.sort(sortedKeys);
        for (String sortedKey : sortedKeys) {
            JsonElement value = originalObject.get(sortedKey);
            sortedObject.add(sortedKey, sortJsonElement(value));
        }

        return sortedObject;
    }

    public static JsonElement sortJsonElement(JsonElement jsonElement) {
        // Java null and JsonNull both map to JsonNull, so the caller always receives a non-null
        // element.
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return JsonNull.INSTANCE;
        }

        if (jsonElement.isJsonObject()) {
            return sortJsonObject(jsonElement.getAsJsonObject());
        } else if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            JsonArray resultArray = new JsonArray();
            for (JsonElement element : jsonArray) {
                resultArray.add(sortJsonElement(element));
            }
            return resultArray;
        } else {
            // Primitives have no order to fix and are returned unchanged.
            return jsonElement;
        }
    }

    /***--------------------------- json string 相关  ----------------------***/

    public static JsonObject stringToJsonObject(String string) {
        // Null or empty input gives an empty JsonObject rather than null.
        if (TextUtils.isEmpty(string)) {
            return new JsonObject();
        }

        JsonObject result = null;
        try {
            result = fromJson(string, JsonObject.class);
        } catch (Exception e) {
            // 解析失败时返回带错误信息的 JsonObject
            Log.l(TAG, "stringToJsonObject failed, " + e.getMessage());
            result = new JsonObject();
            result.addProperty("error", e.toString());
        }
        return result;
    }

    /**
     * Returns the response's "data" member only when it is a JSON object. A missing key, JSON
     * null, array or primitive all yield fallback, e.g. {"data":[1]} returns fallback.
     */
    public static JsonObject getDataObject(JsonObject response, JsonObject fallback) {
        boolean isDataObj = response != null
                && response.has("data")
                && response.get("data") != null
                && response.get("data").isJsonObject();

        return isDataObj ? response.getAsJsonObject("data") : fallback;
    }

    /**
     * Falls back when the object is null, the key is absent, or the value is JSON null. A present
     * value is converted by getAsInt, so the string "12" gives 12, while a value that cannot be
     * converted throws instead of falling back.
     */
    public static int getInt(JsonObject josnObj, String key, int fallback) {
        return josnObj != null && josnObj.has(key) && josnObj.get(key) != null && !josnObj.get(key).isJsonNull() ? josnObj.get(key).getAsInt() : fallback;
    }

    /**
     * Same fallback rules as getInt. getAsString turns a number or boolean into its text, e.g. 5
     * gives "5".
     */
    public static String getString(JsonObject josnObj, String key, String fallback) {
        return josnObj != null && josnObj.has(key) && josnObj.get(key) != null && !josnObj.get(key).isJsonNull() ? josnObj.get(key).getAsString() : fallback;
    }

    /**
     * Returns null when jsonObject is null or serialization fails, since toJson then yields null
     * and getBytes throws inside the try.
     */
    public static RawBody toRequestBody(JsonObject jsonObject) {
        try {
            String jsonStr = GlobalJsonUtils.toJson(jsonObject);
            // The declared charset and the getBytes encoding are both UTF-8, so the header matches
            // the bytes.
            return new RawBody("application/json; charset=UTF-8", jsonStr.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.l(TAG, "jsonToRequestBody failed, " + e.getMessage());
            return null;
        }
    }

    /**
     * A null body yields an empty JsonObject. The bytes are decoded as UTF-8 whatever the body's
     * content type says. An IOException from toBytes is not caught here and propagates to the
     * caller.
     */
    public static JsonElement requestBodyToJson(RequestBody2 body) throws IOException {
        if (body == null) {
            return new JsonObject();
        } else {
            String jsonStr = new String(body.toBytes(), "UTF-8");
            try {
                return fromJson(jsonStr, JsonElement.class);
            } catch (Exception e) {
                Log.l(TAG, "requestBodyToJson failed, " + e.getMessage());
                return new JsonObject();
            }
        }
    }

    /**
     * request must be non-null. The check is a case-sensitive substring match, so
     * "application/json; charset=UTF-8" passes, while a body with no content type fails.
     */
    public static boolean isJsonContentType(HttpRequest2 request) {
        RequestBody2 requestBody = request.getBody();

        if (requestBody == null) {
            return false;
        }

        String contentType = requestBody.contentType();
        if (contentType == null || !contentType.contains("application/json")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns a value into something org.json accepts. Maps become a JSONObject via mapToJSONObject,
     * and lists and object arrays become a JSONArray with each element converted recursively.
     * Every other value becomes its toString text, so 5 becomes "5" and true becomes "true". Null
     * becomes an empty string, so JSON null never appears in the output.
     */
    public static Object toJsonCompatible(Object value) {
        if (value instanceof Map) {
            return mapToJSONObject((Map<?, ?>) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object o : (List<?>) value) {
                array.put(toJsonCompatible(o));
            }
            return array;
        }
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object o : (Object[]) value) {
                array.put(toJsonCompatible(o));
            }
            return array;
        }
        return value != null ? value.toString() : "";
    }

    /**
     * Serializes with gsonWithAdapters, so JSONObject values go through JSONObjectTypeAdapter.
     * Null input and serialization failure both return null.
     */
    public static String toJson(Object body) {
        if (body == null) {
            return null;
        }
        String jsonStr = null;
        try {
            jsonStr = gsonWithAdapters.toJson(body);
        } catch (Exception e) {
            Log.l(TAG, "toJson failed, " + e.getMessage());
        }
        return jsonStr;
    }

    /**
     * Null json returns null. A parse or type-mismatch failure is logged and also returns null, so
     * a null result does not tell the two cases apart.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        T object = null;
        try {
            object = gsonWithAdapters.fromJson(json, clazz);
        } catch (Exception e) {
            Log.l(TAG, "fromJson failed, " + e.getMessage());
        }
        return object;
    }

    /**
     * Same as fromJson(String, Class) but takes a full generic Type. T is unchecked, so a
     * mismatched result type only fails where the caller assigns it.
     */
    public static <T> T fromJsonWithType(String json, Type type) {
        if (json == null) {
            return null;
        }
        T object = null;
        try {
            object = gsonWithAdapters.fromJson(json, type);
        } catch (Exception e) {
            Log.l(TAG, "fromJson failed, " + e.getMessage());
        }
        return object;
    }

    /**
     * Tree-based variant that converts an existing JsonElement without reparsing text. It follows
     * the same rules: null input returns null, and failure returns null.
     */
    public static <T> T fromJson(JsonElement jsonElement, Type type) {
        if (jsonElement == null) {
            return null;
        }
        T object = null;
        try {
            object = gsonWithAdapters.fromJson(jsonElement, type);
        } catch (Exception e) {
            Log.l(TAG, "fromJson failed, " + e.getMessage());
        }
        return object;
    }

    /**
     * Exposes the shared adapter-configured instance; adapters registered on it affect every
     * helper here that uses it.
     */
    public static Gson getGson() {
        return gsonWithAdapters;
    }

    /**
     * Null or empty text, a null parse result, and any exception all give an empty HashMap.
     * Parsing with mapType routes through MapTypeAdapter, so {"n":3,"x":1.5,"l":[1]} yields n=3L,
     * x=1.5 and l=[1L] in a LinkedTreeMap.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            // Top-level JSON that is not an object, such as [1], comes back as an ArrayList. It
            // fails the implicit cast to Map on this assignment, and the catch below handles it.
            Map<String, Object> result = fromJsonWithType(json, mapType);
            return result != null ? result : new HashMap<>();
        } catch (Exception e) {
            Log.l(TAG, "parseJsonToMap failed, " + e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Copies every key of the Bundle into a raw HashMap, values unchanged. A null bundle gives an
     * empty map.
     */
    public static HashMap bundleToMap(Bundle bundle) {
        HashMap map = new HashMap();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    /**
     * A null or empty url returns an empty Bundle. Otherwise, the parsed Uri and the new bundle
     * are passed to UriHelper.putQueryParams, and that same bundle is returned.
     */
    public static Bundle uriToBundle(String url) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }
        Uri uri = Uri.parse(url);
        UriHelper.putQueryParams(uri, bundle);
        return bundle;
    }

    /**
     * Chooses the JSON type from each value's runtime class. Null values become empty strings
     * rather than JSON null, and nested maps recurse through an unchecked cast to Map<String, ?>.
     */
    public static JsonObject mapToJsonObject(Map<String, ?> map) {
        JsonObject json = new JsonObject();
        if (map == null || map.isEmpty()) {
            return json;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (null == entry.getValue()) {
                json.addProperty(entry.getKey(), "");
            } else if (entry.getValue() instanceof String) {
                json.addProperty(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Number) {
                if (entry.getValue() instanceof Integer) {
                    json.addProperty(entry.getKey(), (Integer) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    json.addProperty(entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    json.addProperty(entry.getKey(), (Double) entry.getValue());
                } else if (entry.getValue() instanceof Float) {
                    json.addProperty(entry.getKey(), (Float) entry.getValue());
                } else if (entry.getValue() instanceof Byte) {
                    json.addProperty(entry.getKey(), (Byte) entry.getValue());
                } else if (entry.getValue() instanceof Short) {
                    json.addProperty(entry.getKey(), (Short) entry.getValue());
                } else if (entry.getValue() instanceof BigDecimal) {
                    json.addProperty(entry.getKey(), (BigDecimal) entry.getValue());
                } else if (entry.getValue() instanceof BigInteger) {
                    json.addProperty(entry.getKey(), (BigInteger) entry.getValue());
                } else {
                    json.addProperty(entry.getKey(), entry.toString());
                }
            } else if (entry.getValue() instanceof Boolean) {
                json.addProperty(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Character) {
                json.addProperty(entry.getKey(), (Character) entry.getValue());
            } else if (entry.getValue() instanceof Map) {
                json.add(entry.getKey(), mapToJsonObject((Map<String, ?>) entry.getValue()));
            } else {
                // Other values, such as lists or plain objects, are serialized with a fresh plain
                // Gson and reparsed into a tree, so a List<String> becomes a JsonArray rather than
                // a quoted string. If reparsing fails, the raw Gson text is stored as a string; if
                // Gson itself throws, the value's toString is used.
                try {
                    Gson gson = new Gson();
                    String gsonString = gson.toJson(entry.getValue());
                    JsonElement je = null;
                    try {
                        je = new JsonParser().parse(gsonString);
                    } catch (JsonSyntaxException e) {
                        Log.l(TAG, "parseJsonElement failed, " + e.getMessage());
                    }
                    if (je != null) {
                        json.add(entry.getKey(), je);
                    } else {
                        json.addProperty(entry.getKey(), gsonString);
                    }

                } catch (Exception e) {
                    json.addProperty(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return json;
    }

    /**
     * Null or empty bundles give "". Keys with null values are skipped, and every other value is
     * added through String.valueOf and percent-encoded by Uri.Builder. With no scheme, authority
     * or path, the built string is just the query, so a bundle holding only a=1 gives "?a=1".
     */
    public static String bundleToQueryString(Bundle data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        Uri.Builder builder = new Uri.Builder();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value == null) {
                continue;
            }
            builder.appendQueryParameter(key, String.valueOf(value));
        }
        return builder.build().toString();
    }

    /**
     * Registered on gsonWithAdapters for mapType only, so it handles exactly Map<String, Object>
     * and the values nested inside it. The private constructor limits creation to this class.
     */
    public static class MapTypeAdapter extends TypeAdapter<Object> {
        private MapTypeAdapter() {

        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            TypeAdapter<Object> delegate = gson.getAdapter(Object.class);
            if (delegate != null) {
                delegate.write(out, value);
            }
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            // Recursive descent on the next token. Arrays become ArrayList and objects become
            // LinkedTreeMap, which keeps keys in document order; a repeated key keeps its last
            // value.
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    Map<String, Object> map = new LinkedTreeMap<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    // 含小数点的按 Double 解析，否则按 Long 解析
                    String token1 = in.nextString();
                    // Numbers are read as raw text and typed by whether a dot is present: "42"
                    // gives Long 42, and "3.14" gives Double 3.14.
                    if (token1.contains(".")) {
                        return Double.valueOf(token1);
                    } else {
                        return Long.valueOf(token1);
                    }


                case BOOLEAN:
                    return in.nextBoolean();

                // JSON null is consumed and returned as Java null, so the resulting maps and lists
                // may hold null values.
                case NULL:
                    in.nextNull();
                    return null;

                default:
                    // Reached for tokens that cannot start a value, such as END_DOCUMENT.
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * JSONObject 与 JsonElement 互转
     */
    public static class JSONObjectTypeAdapter implements JsonSerializer,
            JsonDeserializer {

        private JSONObjectTypeAdapter() {

        }

        /**
         * Builds an org.json JSONObject by writing the Gson tree to text and parsing that text
         * again. Any failure, such as a JSON array that JSONObject cannot parse, is logged and
         * yields null.
         */
        @Override
        public final Object deserialize(JsonElement jsonElement, Type type,
                                        JsonDeserializationContext context)
                throws JsonParseException {
            JSONObject result = null;
            try {
                result = new JSONObject(gsonWithAdapters.toJson(jsonElement));
            } catch (Exception e) {
                Log.l(TAG, "JSONObjectTypeAdapter.deserialize failed, " + e.getMessage());
            }
            return result;
        }

        /**
         * Gson passes the JSONObject being written. Its toString text is parsed back into a
         * JsonElement, and a failure is logged and gives null.
         */
        @Override
        public final JsonElement serialize(Object obj, Type type,
                                           JsonSerializationContext context) {
            JSONObject jsonObject = (JSONObject) obj;
            JsonElement result = null;
            try {
                result = gsonWithAdapters.fromJson(jsonObject.toString(), JsonElement.class);
            } catch (Exception e) {
                Log.l(TAG, "JSONObjectTypeAdapter.serialize failed, " + e.getMessage());
            }
            return result;
        }
    }
}
