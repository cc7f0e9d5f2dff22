package androidx.appcompat.view;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    /**
     * A new set that threads may change while another reads it (ConcurrentHashMap.newKeySet, whose
     * backport the minified build put here): Google Pay's card networks, which its check tasks fill.
     */
    public static <T> Set<T> c() {
        return ConcurrentHashMap.newKeySet();
    }

    /**
     * A builder holding the three parts joined. Example: a("compress_", "low", "_") holds "compress_low_".
     */
    public static StringBuilder a(String prefix, String value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
