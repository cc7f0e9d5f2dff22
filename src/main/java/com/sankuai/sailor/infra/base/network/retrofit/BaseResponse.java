/*
 * Envelope for API replies with a code, a message and typed data, plus a Gson deserializer that
 * fills it field by field. The deserializer reads code and msg leniently, then uses the declared
 * generic argument to decide how to read data: as text for String, through the Gson context for
 * objects and arrays, and not at all otherwise. Parse failures are logged and rethrown.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public final boolean isSuccess() {
        // Any nonzero code counts as success, e.g. 1 or -1; only 0 gives false.
        return code != 0;
    }

    @Override
    @NonNull
    public final String toString() {
        return "BaseResponse:(code="+code+", msg='"+msg+"', data="+data+")";
    }

    public static class BaseResponseDeserializer implements JsonDeserializer {

        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Errors from parse, such as a non-numeric code string rejected by getAsInt, go to the
            // crash logger and are rethrown, so Gson still sees the failure.
            try {
                return parse(json, typeOfT, context);
            }catch (Exception e){
                com.sankuai.waimai.foundation.utils.log.CrashLogger.reportException(e);
                throw e;
            }
        }

        public static BaseResponse parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (!json.isJsonObject()) {
                // A top-level array, primitive or JSON null gives a null response object, not an
                // empty one.
                return null;
            }
            BaseResponse<Object> entity = new BaseResponse<>();

            JsonObject jsonObj = (JsonObject) json;
            if (jsonObj.has("code") && jsonObj.get("code").isJsonPrimitive()) {
                entity.code = jsonObj.get("code").getAsInt();
            }
            if (jsonObj.has("msg") && jsonObj.get("msg").isJsonPrimitive()) {
                entity.msg = jsonObj.get("msg").getAsString();
            } else if (jsonObj.has("message") && jsonObj.get("message").isJsonPrimitive()) {
                entity.msg = jsonObj.get("message").getAsString();
            }

            if (!jsonObj.has("data")) {
                return entity;
            }
            JsonElement dataElement = jsonObj.get("data");

            if (!(typeOfT instanceof ParameterizedType)) {
                // A raw BaseResponse type carries no type argument, so data is left null.
                return entity;
            }
            Type inner = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

            // String类型的字段可以接收String和基本数据类型
            if (inner.equals(String.class)) {
                // 如果已经是String，则直接返回String类型数据
                if (dataElement instanceof JsonPrimitive && ((JsonPrimitive) dataElement).isString()) {
                    entity.data = dataElement.getAsString();
                } else {
                    // Non-string JSON is kept as its JSON text: 42 becomes "42", {"a":1} becomes
                    // that text, and JSON null becomes "null".
                    entity.data = dataElement.toString();
                }
            } else if (!dataElement.isJsonNull() && (dataElement.isJsonObject() || dataElement.isJsonArray())) {
                // Reached only for object or array data; for any type argument other than String,
                // a primitive or JSON null leaves data null.
                entity.data = context.deserialize(dataElement, inner);
            }
            return entity;
        }
    }
}
