package com.meituan.android.internationalBase.retrofit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The "error" member of a pay response: its code, its level (how the cashier shows it) and its
 * message. A checked request exception, so the response converters can throw it.
 */
public class PayException extends PayBaseRequestException {
    private final int code;
    private final int level;
    private final String message;

    public PayException(JsonElement error) {
        JsonObject errorObject = error != null && error.isJsonObject() ? error.getAsJsonObject() : new JsonObject();
        this.code = readInt(errorObject, "code");
        this.level = readInt(errorObject, "level");
        JsonElement messageElement = errorObject.get("message");
        this.message = messageElement != null && !messageElement.isJsonNull() ? messageElement.getAsString() : null;
    }

    private static int readInt(JsonObject errorObject, String key) {
        JsonElement element = errorObject.get(key);
        return element != null && !element.isJsonNull() ? element.getAsInt() : 0;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
