package androidx.camera.core.processing.util;

public final class b {
    /**
     * Appends four more parts to the builder. Example: c(new StringBuilder("a"), "b", "c", "d",
     * "e") gives "abcde".
     */
    public static String c(StringBuilder builder, Object first, String second, Object third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }
}
