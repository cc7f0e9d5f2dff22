package androidx.camera.camera2.internal;

public final class n2 {
    /**
     * A builder holding the value between a prefix and a suffix, for the caller to go on
     * appending. Example: a(3, "n=", ", ") holds "n=3, ".
     */
    public static StringBuilder a(Object value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
