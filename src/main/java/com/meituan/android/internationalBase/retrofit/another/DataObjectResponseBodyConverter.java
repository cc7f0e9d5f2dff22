/*
 * Unwraps a JSON response envelope but does not check what kind of value data holds. After
 * rejecting a null response or empty text, it parses the root object. When data and status are
 * both present, data is read as a JSON object and deserialized with GsonProvider2's Gson into the
 * inherited type field. Otherwise an error field is thrown as PayException, and anything else as
 * an IOException.
 */
package com.meituan.android.internationalBase.retrofit.another;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meituan.android.internationalBase.retrofit.PayException;
import com.meituan.android.internationalBase.serialize.GsonProvider2;
import com.sankuai.meituan.retrofit2.l0;

import java.io.IOException;
import java.lang.reflect.Type;

@Keep
public class DataObjectResponseBodyConverter<T> extends PayBaseResponseBodyConverter<T> {
    private static final JsonParser JSON_PARSER = new JsonParser();

    private final String FIELD_DATA = "data";
    private final String FIELD_STATUS = "status";
    private final String FIELD_ERROR = "error";

    @Override
    public void setResponseType(final Type type) {
        super.setResponseType(type);
    }

    @Override
    public T convert(final l0 response) throws IOException {
        if (response == null) {
            throw new IOException("Failed to get response's entity");
        }
        String payload = response.f();
        if (payload == null || payload.length() == 0) {
            throw new IOException("Failed to get response's entity");
        }
        return convert(payload);
    }

    private T convert(String payload) throws IOException {
        JsonElement jsonElement = JSON_PARSER.parse(payload);
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has(FIELD_DATA) && jsonObject.has(FIELD_STATUS)) {
                // getAsJsonObject throws Gson's IllegalStateException rather than an IOException
                // when data is JSON null or not an object, for example "data":[1].
                return GsonProvider2.getGson().fromJson(jsonObject.get(FIELD_DATA).getAsJsonObject(), type);
            } else if (jsonObject.has(FIELD_ERROR)) {
                JsonElement error = jsonObject.get(FIELD_ERROR);
                throw new PayException(error);
            } else {
                throw new IOException("Fail to get data or error");
            }
        } else {
            // A root that is an array or a primitive, such as [1,2], ends here with an unchecked
            // exception.
            throw new JsonParseException("Root is not JsonObject");
        }
    }
}
