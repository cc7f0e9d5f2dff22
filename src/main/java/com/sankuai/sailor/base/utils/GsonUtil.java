/*
 * Provides a Gson instance, shared or fresh depending on a home-page startup flag, plus a
 * hand-written TypeAdapter for the puzzle Component model. ComponentAdapter.read walks a component
 * object field by field, handing nested layout_info, component_properties, log_info and grid_info
 * to helper readers and skipping unknown names; write emits the same snake_case names back.
 * grid_info may be an array, object or scalar. On read, containers are rebuilt as JSON text by
 * appendJsonValue and parsed into a Gson tree; on write, writeGridInfo and writeJsonElement turn
 * values back into JsonWriter calls.
 */
package com.sankuai.sailor.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ComponentProperties;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.flash.puzzle.LogInfo;

import java.io.IOException;
import java.util.List;

/**
 * 根据开关决定是否复用单例 Gson
 */
public final class GsonUtil {

    /**
     * Lazily created shared instance; volatile makes the double-checked locking in getGson publish
     * a fully built Gson to other threads.
     */
    public static volatile Gson gsonInstance;

    public static Gson getGson() {
        // The flag is read on every call and decides per call: when on, callers share one Gson;
        // when off, each call builds a new plain instance and gsonInstance is left untouched.
        if (HomePageOptFlags.isHomePageStartupOptEnabled(SecurityHelper.getContext())) {
            if (gsonInstance == null) {
                synchronized (GsonUtil.class) {
                    // The second null check, inside the lock, stops two threads that both saw null
                    // from each creating an instance.
                    if (gsonInstance == null) {
                        // 创建 Gson 实例
                        gsonInstance = new GsonBuilder().create();
                    }
                }
            }
            return gsonInstance;
        } else {
            return new GsonBuilder().create();
        }
    }

    /**
     * Streaming adapter for Component. read consumes exactly one JSON object, and every helper
     * works on the same JsonReader position, so each case must read or skip exactly one value.
     */
    public static class ComponentAdapter extends TypeAdapter<Component> {
        @Override
        public Component read(JsonReader in) throws IOException {
            Component component = new Component();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // Names are matched exactly. String fields use nextString, which also accepts a
                // number as text but throws on null or on a nested value.
                switch (name) {
                    case "data_id":
                        component.dataId = in.nextString();
                        break;
                    case "builder_id":
                        component.builderId = in.nextString();
                        break;
                    case "component_id":
                        component.componentId = in.nextString();
                        break;
                    case "layout_info":
                        component.layoutInfo = readLayoutInfo(in);
                        break;
                    case "component_properties":
                        component.componentProperties = readComponentProperties(in);
                        break;
                    case "log_info":
                        component.logInfo = readLogInfo(in);
                        break;
                    case "component_code":
                        component.componentCode = in.nextString();
                        break;
                    case "json_data":
                        // json_data is parsed into a tree and must be a JSON object; an array or
                        // primitive makes getAsJsonObject throw.
                        component.jsonData = JsonParser.parseReader(in).getAsJsonObject();
                        break;
                    default:
                        // Unknown names are skipped with skipValue so that the reader stays
                        // aligned on the next name.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return component;
        }

        @Override
        public void write(JsonWriter out, Component component) throws IOException {
            // The scalar string fields are always passed to the writer; whether a null one appears
            // as null or is dropped depends on the writer's serializeNulls setting.
            out.beginObject();
            out.name("data_id").value(component.dataId);
            out.name("builder_id").value(component.builderId);
            out.name("component_id").value(component.componentId);

            // Nested objects are written only when present, so a null layoutInfo,
            // componentProperties or logInfo omits the key rather than writing null.
            if (component.layoutInfo != null) {
                out.name("layout_info").beginObject();
                out.name("margin_top").value(component.layoutInfo.marginTop);
                out.name("margin_bottom").value(component.layoutInfo.marginBottom);
                out.name("margin_left").value(component.layoutInfo.marginLeft);
                out.name("margin_right").value(component.layoutInfo.marginRight);
                out.name("padding_top").value(component.layoutInfo.paddingTop);
                out.name("padding_bottom").value(component.layoutInfo.paddingBottom);
                out.name("padding_left").value(component.layoutInfo.paddingLeft);
                out.name("padding_right").value(component.layoutInfo.paddingRight);
                out.endObject();
            }

            if (component.componentProperties != null) {
                out.name("component_properties").beginObject();
                out.name("stick_type").value(component.componentProperties.stickType);
                out.name("render_type").value(component.componentProperties.renderType);
                out.name("top_type").value(component.componentProperties.topType);
                out.name("footer_type").value(component.componentProperties.footerType);

                // grid_info can hold any shape that readGridInfo produces, so it goes through
                // writeGridInfo's type dispatch rather than a fixed structure.
                if (component.componentProperties.gridInfo != null) {
                    out.name("grid_info");
                    writeGridInfo(out, component.componentProperties.gridInfo);
                }

                out.endObject();
            }

            if (component.logInfo != null) {
                out.name("log_info").beginObject();
                out.name("cid").value(component.logInfo.cid);
                out.endObject();
            }

            out.name("component_code").value(component.componentCode);

            if (component.jsonData != null) {
                out.name("json_data");
                writeJsonElement(out, component.jsonData);
            }

            out.endObject();
        }

        /**
         * Missing margin or padding keys leave LayoutInfo's default values; nextInt throws if a
         * value is non-integral or a non-numeric string.
         */
        private LayoutInfo readLayoutInfo(JsonReader in) throws IOException {
            LayoutInfo info = new LayoutInfo();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "margin_top":
                        info.marginTop = in.nextInt();
                        break;
                    case "margin_bottom":
                        info.marginBottom = in.nextInt();
                        break;
                    case "margin_left":
                        info.marginLeft = in.nextInt();
                        break;
                    case "margin_right":
                        info.marginRight = in.nextInt();
                        break;
                    case "padding_top":
                        info.paddingTop = in.nextInt();
                        break;
                    case "padding_bottom":
                        info.paddingBottom = in.nextInt();
                        break;
                    case "padding_left":
                        info.paddingLeft = in.nextInt();
                        break;
                    case "padding_right":
                        info.paddingRight = in.nextInt();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return info;
        }

        /**
         * render_type is read as a string, while stick_type, top_type and footer_type are read as
         * ints.
         */
        private ComponentProperties readComponentProperties(JsonReader in) throws IOException {
            ComponentProperties props = new ComponentProperties();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "stick_type":
                        props.stickType = in.nextInt();
                        break;
                    case "render_type":
                        props.renderType = in.nextString();
                        break;
                    case "top_type":
                        props.topType = in.nextInt();
                        break;
                    case "footer_type":
                        props.footerType = in.nextInt();
                        break;
                    case "grid_info":
                        props.gridInfo = readGridInfo(in);
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return props;
        }

        /**
         * Returns a Gson tree (JsonArray or JsonObject) for containers and a plain String, Double,
         * Boolean or null for scalars, so gridInfo's runtime type depends on the payload.
         */
        private Object readGridInfo(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BEGIN_ARRAY:
                    // Containers are rebuilt as JSON text one element at a time and then parsed;
                    // for example [1,"a"] becomes the text [1.0,"a"] and parses to a JsonArray
                    // holding 1.0 and "a".
                    StringBuilder arrayBuilder = new StringBuilder();
                    in.beginArray();
                    arrayBuilder.append("[");
                    boolean firstArrayElement = true;
                    while (in.hasNext()) {
                        if (!firstArrayElement) {
                            arrayBuilder.append(",");
                        }
                        appendJsonValue(arrayBuilder, in);
                        firstArrayElement = false;
                    }
                    in.endArray();
                    arrayBuilder.append("]");
                    return JsonParser.parseString(arrayBuilder.toString());
                case BEGIN_OBJECT:
                    StringBuilder objectBuilder = new StringBuilder();
                    in.beginObject();
                    objectBuilder.append("{");
                    boolean firstObjectElement = true;
                    while (in.hasNext()) {
                        if (!firstObjectElement) {
                            objectBuilder.append(",");
                        }
                        String name = in.nextName();
                        // 转义键名，避免特殊字符破坏 JSON
                        objectBuilder.append(new JsonPrimitive(name).toString()).append(":");
                        appendJsonValue(objectBuilder, in);
                        firstObjectElement = false;
                    }
                    in.endObject();
                    objectBuilder.append("}");
                    return JsonParser.parseString(objectBuilder.toString());
                case STRING:
                    return in.nextString();
                case NUMBER:
                    // Every number is read as a double, so an integer such as 3 comes back as 3.0,
                    // and very large longs can lose precision.
                    return in.nextDouble();
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                // Any other token is skipped and yields null.
                default:
                    in.skipValue();
                    return null;
            }
        }

        /**
         * Recursive helper that appends the next value's JSON text to sb, placing commas with the
         * same first-element flag as readGridInfo; each call consumes exactly one value from the
         * reader.
         */
        private void appendJsonValue(StringBuilder sb, JsonReader in) throws IOException {
            switch (in.peek()) {
                case BEGIN_ARRAY:
                    in.beginArray();
                    sb.append("[");
                    boolean firstArrayElement = true;
                    while (in.hasNext()) {
                        if (!firstArrayElement) {
                            sb.append(",");
                        }
                        appendJsonValue(sb, in);
                        firstArrayElement = false;
                    }
                    in.endArray();
                    sb.append("]");
                    break;
                case BEGIN_OBJECT:
                    in.beginObject();
                    sb.append("{");
                    boolean firstObjectElement = true;
                    while (in.hasNext()) {
                        if (!firstObjectElement) {
                            sb.append(",");
                        }
                        String name = in.nextName();
                        // 转义键名，避免特殊字符破坏 JSON
                        sb.append(new JsonPrimitive(name).toString()).append(":");
                        appendJsonValue(sb, in);
                        firstObjectElement = false;
                    }
                    in.endObject();
                    sb.append("}");
                    break;
                case STRING:
                    // 转义字符串值，避免引号等字符破坏 JSON
                    sb.append(new JsonPrimitive(in.nextString()).toString());
                    break;
                case NUMBER:
                    // StringBuilder.append(double) uses Java's form, so 2 becomes 2.0 and 1e10
                    // becomes 1.0E10, which the parser still reads as a number.
                    sb.append(in.nextDouble());
                    break;
                case BOOLEAN:
                    sb.append(in.nextBoolean());
                    break;
                case NULL:
                    in.nextNull();
                    sb.append("null");
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        /**
         * Only cid is kept; every other log_info field is dropped on read and so never written
         * back.
         */
        private LogInfo readLogInfo(JsonReader in) throws IOException {
            LogInfo logInfo = new LogInfo();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if ("cid".equals(name)) {
                    logInfo.cid = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return logInfo;
        }

        /**
         * Mirrors readGridInfo's output: a JsonObject has its entries written through
         * writeJsonElement; Strings, Numbers, Booleans and null map to the matching writer calls;
         * any other object is written as its toString() text.
         */
        private void writeGridInfo(JsonWriter out, Object gridInfo) throws IOException {
            if (gridInfo instanceof JsonObject) {
                JsonObject obj = (JsonObject) gridInfo;
                out.beginObject();
                for (String key : obj.keySet()) {
                    out.name(key);
                    writeJsonElement(out, obj.get(key));
                }
                out.endObject();
            } else if (gridInfo instanceof List) {
                List<?> list = (List<?>) gridInfo;
                out.beginArray();
                for (Object item : list) {
                    writeGridInfo(out, item);
                }
                out.endArray();
            } else if (gridInfo instanceof String) {
                out.value((String) gridInfo);
            } else if (gridInfo instanceof Number) {
                out.value((Number) gridInfo);
            } else if (gridInfo instanceof Boolean) {
                out.value((Boolean) gridInfo);
            } else if (gridInfo == null) {
                out.nullValue();
            } else {
                out.value(gridInfo.toString());
            }
        }

        /**
         * Recursively copies a Gson tree into the writer, keeping the key order that keySet
         * reports.
         */
        private void writeJsonElement(JsonWriter out, JsonElement element) throws IOException {
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                out.beginObject();
                for (String key : obj.keySet()) {
                    out.name(key);
                    writeJsonElement(out, obj.get(key));
                }
                out.endObject();
            } else if (element.isJsonArray()) {
                JsonArray arr = element.getAsJsonArray();
                out.beginArray();
                for (JsonElement item : arr) {
                    writeJsonElement(out, item);
                }
                out.endArray();
            } else if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                // Strings, numbers and booleans each use the matching JsonWriter overload, so
                // their JSON type is preserved.
                if (primitive.isString()) {
                    out.value(primitive.getAsString());
                } else if (primitive.isNumber()) {
                    out.value(primitive.getAsNumber());
                } else if (primitive.isBoolean()) {
                    out.value(primitive.getAsBoolean());
                }
            } else if (element.isJsonNull()) {
                out.nullValue();
            }
        }
    }
}
