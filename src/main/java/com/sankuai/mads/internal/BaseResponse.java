/*
 * Models a response envelope made of an integer code, a message and a typed data payload, and
 * supplies a Gson deserializer that fills these from a JSON object. The deserializer reads code
 * and msg only when they are primitives. It reads data according to the generic type argument Gson
 * passes in, so the same class serves string payloads as well as object or array payloads.
 */
package com.sankuai.mads.internal;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressLint("SerializableCheck")
@Keep
public class BaseResponse<D> implements Serializable {

    public int code;
    /**
     * 响应信息
     */
    public String msg;
    public D data;

    /**
     * True only when data was parsed and code is 100; a code of 100 with null data gives false.
     */
    public boolean isForbiddenLimited() {
        return data != null && code == 100;
    }

    /**
     * Success needs both code 0 and non-null data, so a bare {"code":0} counts as a failure.
     */
    public boolean isSuccess() {
        return data != null && code == 0;
    }

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static class BaseResponseDeserializer implements JsonDeserializer<BaseResponse<?>> {

        @Override
        public final BaseResponse<?> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // A non-object root, such as an array or a primitive, yields null rather than an empty
            // response.
            if (!json.isJsonObject()) {
                return null;
            }
            BaseResponse<Object> response = new BaseResponse<>();
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("code") && jsonObject.get("code").isJsonPrimitive()) {
                response.code = jsonObject.get("code").getAsInt();
            }
            if (jsonObject.has("msg") && jsonObject.get("msg").isJsonPrimitive()) {
                response.msg = jsonObject.get("msg").getAsString();
            }
            if (jsonObject.has("data")) {
                JsonElement dataJson = jsonObject.get("data");
                // Without a parameterized type the payload type is unknown, so data is skipped and
                // stays null.
                if (type instanceof ParameterizedType) {
                    Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // For String data a JSON string is unwrapped, e.g. "abc" gives abc, while any
                    // other element keeps its JSON text, e.g. {"a":1} gives the string {"a":1}.
                    if (dataType.equals(String.class)) {
                        // 倘若请求数据是String，直接返回json原本内容
                        if (dataJson instanceof JsonPrimitive && ((JsonPrimitive) dataJson).isString()) {
                            response.data = dataJson.getAsString();
                        } else {
                            response.data = dataJson.toString();
                        }
                    } else {
                        if (!dataJson.isJsonNull()) {
                            // For other types only objects and arrays reach Gson; a primitive such
                            // as 5 leaves data null.
                            if (dataJson.isJsonObject() || dataJson.isJsonArray()) {
                                response.data = context.deserialize(dataJson, dataType);
                            }
                        }
                    }
                }
            }
            return response;
        }
    }
}
