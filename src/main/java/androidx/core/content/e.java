package androidx.core.content;

public final class e {
    /**
     * The prefix followed by the value.
     */
    public static String c(Object value, String prefix) {
        return prefix + value;
    }
}
