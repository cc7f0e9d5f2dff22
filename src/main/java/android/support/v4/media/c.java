package android.support.v4.media;

import java.util.HashMap;

public final class c {
    /**
     * Appends the value and the suffix to the builder. Example: a(new StringBuilder("a="), 1,
     * "}") gives "a=1}".
     */
    public static String a(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A map holding the two entries.
     */
    public static HashMap b(String firstKey, Object firstValue, String secondKey, Object secondValue) {
        HashMap map = new HashMap();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }
}
