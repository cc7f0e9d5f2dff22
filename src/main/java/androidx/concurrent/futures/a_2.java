package androidx.concurrent.futures;

import java.util.HashMap;

public final class a_2 {
    /**
     * A map of the given keys and values, alternating. Example: a("a", 1, "b", 2) gives
     * {a=1, b=2}.
     */
    public static HashMap a(Object... keysAndValues) {
        HashMap map = new HashMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Appends three parts to the builder.
     */
    public static StringBuilder b(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
