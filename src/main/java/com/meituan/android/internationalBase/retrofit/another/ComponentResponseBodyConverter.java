/*
 * Turns a response body into an object by parsing its text as JSON and unwrapping an envelope. The
 * public convert rejects a null response or empty text from f(), then hands the text to the
 * private convert, which reads the root object. When both data and status are present, data must
 * be a non-null JSON object and is deserialized with GsonProvider2's Gson into the inherited type
 * field. Otherwise an error field is thrown as PayException, and any other shape ends in an
 * IOException or JsonParseException.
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
public class ComponentResponseBodyConverter<T> extends PayBaseResponseBodyConverter<T> {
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
        // Null and zero-length text both fail here with the same message, so the parser never sees
        // an empty payload.
        if (payload == null || payload.length() == 0) {
            throw new IOException("Failed to get response's entity");
        }
        return convert(payload);
    }

    private T convert(String payload) throws IOException {
        JsonElement jsonElement = JSON_PARSER.parse(payload);
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The data branch needs status as well: a body like {"data":{},"error":{}} with no
            // status skips this branch and throws from the error branch.
            if (jsonObject.has(FIELD_DATA) && jsonObject.has(FIELD_STATUS)) {
                JsonElement data = jsonObject.get(FIELD_DATA);
                // An explicit null, or a data value that is not an object such as
                // {"status":0,"data":[]}, fails here with its own message and never reaches Gson.
                if (!data.isJsonNull()) {
                    if (data.isJsonObject()) {
                        JsonObject dataObject = data.getAsJsonObject();
                        return GsonProvider2.getGson().fromJson(dataObject, type);
                    } else {
                        throw new IOException("data is not JsonObject");
                    }
                } else {
                    throw new IOException("data is null");
                }
            } else if (jsonObject.has(FIELD_ERROR)) {
                JsonElement error = jsonObject.get(FIELD_ERROR);
                throw new PayException(error);
            } else {
                throw new IOException("Fail to get data or error");
            }
        } else {
            throw new JsonParseException("Root is not JsonObject");
        }
    }
}
