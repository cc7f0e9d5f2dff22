package androidx.appcompat.widget;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class a_2 {
    /**
     * Appends the throwable's message to the builder.
     */
    public static String c(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }

    /**
     * A new map holding the status under the key.
     */
    public static HashMap d(int status, String key, HashMap result) {
        HashMap data = new HashMap();
        data.put(key, status);
        return data;
    }

    /**
     * Answers the call with a map holding the value under the key.
     */
    public static void d(String key, Object value, KsiApiContext context) {
        HashMap result = new HashMap();
        result.put(key, value);
        context.onSuccess(result);
    }
}
