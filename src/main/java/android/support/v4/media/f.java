package android.support.v4.media;

public final class f {
    /**
     * The value between a prefix and a suffix. Example: b("x", "[", "]") gives "[x]".
     */
    public static String b(Object value, String prefix, Object suffix) {
        return prefix + value + suffix;
    }
}
