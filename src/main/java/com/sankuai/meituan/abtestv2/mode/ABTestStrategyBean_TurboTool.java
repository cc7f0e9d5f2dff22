package com.sankuai.meituan.abtestv2.mode;

import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.turbo.TurboJson;
import com.meituan.android.turbo.TurboTypes;
import com.meituan.android.turbo.converter.JsonElementConverter;
import com.meituan.android.turbo.converter.TurboConverter;
import com.meituan.android.turbo.exceptions.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The generated converter that TurboJson looks up by name for ABTestStrategyBean: a JSON object
 * with the bean's fields under their own names. Values of type Object are read as Gson trees.
 */
public final class ABTestStrategyBean_TurboTool implements TurboConverter<ABTestStrategyBean> {

    private static final Type PARAMS_TYPE = new TurboTypes.ParameterizedTypeImpl(HashMap.class,
            new Type[]{String.class, JsonElement.class});

    @Override
    public ABTestStrategyBean read(JsonReader reader, Type type) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        ABTestStrategyBean bean = new ABTestStrategyBean();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case "canUpdateCache":
                    bean.canUpdateCache = reader.nextBoolean();
                    break;
                case "flowKey":
                    bean.flowKey = reader.nextString();
                    break;
                case "identification":
                    bean.identification = reader.nextString();
                    break;
                case "layerKey":
                    bean.layerKey = reader.nextString();
                    break;
                case "linkId":
                    bean.linkId = reader.nextString();
                    break;
                case "params":
                    bean.params = (HashMap<String, Object>) convert(HashMap.class).read(reader, PARAMS_TYPE);
                    break;
                case "strategyInfo":
                    bean.strategyInfo = JsonElementConverter.INSTANCE.read(reader, JsonElement.class);
                    break;
                case "strategyKey":
                    bean.strategyKey = reader.nextString();
                    break;
                case "testKey":
                    bean.testKey = reader.nextString();
                    break;
                case "uploadContent":
                    bean.uploadContent = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return bean;
    }

    @Override
    public void write(JsonWriter writer, ABTestStrategyBean value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("canUpdateCache").value(value.canUpdateCache);
        writer.name("flowKey").value(value.flowKey);
        writer.name("identification").value(value.identification);
        writer.name("layerKey").value(value.layerKey);
        writer.name("linkId").value(value.linkId);
        writer.name("params");
        writeValue(writer, value.params);
        writer.name("strategyInfo");
        writeValue(writer, value.strategyInfo);
        writer.name("strategyKey").value(value.strategyKey);
        writer.name("testKey").value(value.testKey);
        writer.name("uploadContent").value(value.uploadContent);
        writer.endObject();
    }

    private static void writeValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        convert(value.getClass()).write(writer, value);
    }

    private static TurboConverter convert(Class cls) throws IOException {
        try {
            return TurboJson.getConverter(cls);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
