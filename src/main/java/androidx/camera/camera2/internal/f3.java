package androidx.camera.camera2.internal;

public final class f3 {
    /**
     * The value between a prefix and a suffix. Example: c(2, "list[", "]") gives "list[2]".
     */
    public static String c(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
