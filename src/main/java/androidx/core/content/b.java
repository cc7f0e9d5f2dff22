package androidx.core.content;

public final class b {
    /**
     * The prefix followed by the value. Example: a(new File("/x"), "bad: ") gives "bad: /x".
     */
    public static String a(Object value, String prefix) {
        return prefix + value;
    }
}
