/*
 * Generic envelope for JSON replies with an integer code, a message and a typed data payload, plus
 * a Gson deserializer that fills it by hand. The deserializer reads the first type argument of the
 * requested type to choose how data is decoded: String payloads become text, object or array
 * payloads go through Gson's context, and anything else leaves data null. Success checks need both
 * the code and non-null data.
 */
package com.sankuai.sailor.network.retrofit;

import android.support.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Keep
public class BaseResponse<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Example: {"code":0,"data":5} for a non-String type leaves data null, so this returns false
     * even though the code is 0.
     */
    public boolean isSuccess() {
        return data != null && code == 0;
    }

    /**
     * Code 100 likewise counts only when data is non-null.
     */
    public boolean isForbiddenLimited() {
        return data != null && code == 100;
    }

    public static final class ResponseDeserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext) throws JsonParseException {
            return parseResponse(paramJsonElement, paramType, paramJsonDeserializationContext);
        }

        public final BaseResponse parseResponse(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext) throws JsonParseException {
            BaseResponse response = null;
            try {
                // A non-object element, such as a JSON array or null, returns a null response
                // instead of throwing.
                if (!(paramJsonElement.isJsonObject())) {
                } else {
                    response = new BaseResponse();
                    JsonObject jsonObject = (JsonObject) paramJsonElement;
                    // A missing or non-primitive code leaves 0; a primitive that is not a number
                    // throws from getAsInt and reaches the catch below.
                    if ((jsonObject.has("code")) && (jsonObject.get("code").isJsonPrimitive())) {
                        response.code = jsonObject.get("code").getAsInt();
                    }
                    // msg takes precedence over message when both are primitives.
                    if ((jsonObject.has("msg")) && (jsonObject.get("msg").isJsonPrimitive())) {
                        response.msg = jsonObject.get("msg").getAsString();
                    } else if ((jsonObject.has("message")) && (jsonObject.get("message").isJsonPrimitive())) {
                        response.msg = jsonObject.get("message").getAsString();
                    }
                    if (jsonObject.has("data")) {
                        JsonElement jsonData = jsonObject.get("data");
                        // A raw BaseResponse type carries no type argument, so data stays null.
                        if (paramType instanceof ParameterizedType) {
                            Type type = ((ParameterizedType) paramType).getActualTypeArguments()[0];
                            // Example: "data":"ok" gives ok, while "data":{"a":1} gives the JSON
                            // text {"a":1}.
                            if (type.equals(String.class)) {
                                if ((jsonData instanceof JsonPrimitive) && ((JsonPrimitive) jsonData).isString()) {
                                    response.data = jsonData.getAsString();
                                } else {
                                    response.data = jsonData.toString();
                                }
                            } else if ((!jsonData.isJsonNull()) && ((jsonData.isJsonObject()) || (jsonData.isJsonArray()))) {
                                response.data = paramJsonDeserializationContext.deserialize(jsonData, type);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is reported and then rethrown, so Gson still sees the parse
                // failure.
                com.sankuai.waimai.foundation.utils.log.CrashLogger.reportException(e);
                throw e;
            }
            return response;
        }
    }

}
