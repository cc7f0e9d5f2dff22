package androidx.camera.core.impl;

public final class g {
    /**
     * Joins the parts in the order prefix, first, middle, second, suffix. Example:
     * d(1, "UID: [", "] PID: [", 2, "] ") gives "UID: [1] PID: [2] ".
     */
    public static String d(int first, String prefix, String middle, int second, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
        return builder.toString();
    }
}
