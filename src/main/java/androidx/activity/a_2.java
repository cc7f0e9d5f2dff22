package androidx.activity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    /**
     * Appends the number and the closing character to the builder. Example:
     * a(new StringBuilder("h="), 5, '}') gives "h=5}".
     */
    public static String a(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /**
     * An empty set that threads may share.
     */
    public static Set b() {
        return ConcurrentHashMap.newKeySet();
    }
}
