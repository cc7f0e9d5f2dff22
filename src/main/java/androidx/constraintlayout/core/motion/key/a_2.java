package androidx.constraintlayout.core.motion.key;

public final class a_2 {
    /**
     * The prefix followed by the value.
     */
    public static String d(String prefix, Object value) {
        return prefix + value;
    }
}
