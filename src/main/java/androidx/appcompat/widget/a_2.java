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
     * Puts the status into the given map under the key, then returns a new map for the answer's data.
     */
    public static HashMap d(int status, String key, HashMap result) {
        result.put(key, status);
        return new HashMap();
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
