package android.support.v4.media;

public final class a_2 {
    /**
     * The prefix followed by the number. Example: b(3, "thread-") gives "thread-3".
     */
    public static String b(int number, String prefix) {
        return prefix + number;
    }

    /**
     * Ends the builder's text with the value and then the character. Example: a('}', "B1", sb) on
     * "{num=" gives "{num=B1}".
     */
    public static String a(char last, String value, StringBuilder builder) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }
}
