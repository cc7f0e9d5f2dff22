/*
 * Holds the payload of a server response and supplies a Gson deserializer that fills only its data
 * field. The deserializer handles only a JSON object root and returns null for anything else. It
 * chooses the conversion of "data" from the first generic argument of the requested type: string
 * text when that argument is String, otherwise context deserialization of an object or array.
 */
package com.sankuai.sailor.abtest.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ABBaseResponse<T> implements Serializable {

    public T data;

    public static class BaseResponseDeserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ABBaseResponse baseResp = null;
            if (json.isJsonObject()) {
                baseResp = new ABBaseResponse<>();
                JsonObject rootJsonObject = json.getAsJsonObject();
                //解析错误码
                if (rootJsonObject.has("code") && rootJsonObject.get("code").isJsonPrimitive()) {
                    rootJsonObject.get("code").getAsInt();
                }
                //解析错误信息
                if (rootJsonObject.has("msg") && rootJsonObject.get("msg").isJsonPrimitive()) {
                    rootJsonObject.get("msg").getAsString();
                } else if (rootJsonObject.has("message") && rootJsonObject.get("message").isJsonPrimitive()) {
                    rootJsonObject.get("message").getAsString();
                }
                if (rootJsonObject.has("data")) {
                    JsonElement data = rootJsonObject.get("data");
                    // Only a parameterized target such as ABBaseResponse<Foo> yields a type
                    // argument; with a raw ABBaseResponse type, data stays null.
                    if (typeOfT instanceof ParameterizedType) {
                        final Type tClazz = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                        if (tClazz.equals(String.class)) {
                            //data 可能为 json 对象或 array
                            if (data instanceof JsonPrimitive && ((JsonPrimitive) data).isString()) {
                                baseResp.data = data.getAsString();
                            } else {
                                baseResp.data = data.toString();
                            }
                        } else {
                            //请求 data 为对象或数组
                            if (!data.isJsonNull() && (data.isJsonObject() || data.isJsonArray())) {
                                baseResp.data = context.deserialize(data, tClazz);
                            }
                        }
                    }
                }
            }
            // Null when the root was not a JSON object.
            return baseResp;
        }
    }
}
