package androidx.compose.runtime.snapshots;

public final class j {
    /**
     * A builder holding the value between a prefix and a suffix, for the caller to go on
     * appending. Example: a(5, "t=", "ms") holds "t=5ms".
     */
    public static StringBuilder a(Object value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
