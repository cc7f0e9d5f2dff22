package androidx.browser.browseractions;

public final class a_2 {
    /**
     * Joins five parts in order. Example: d("a", "_", "b", "_", "c") gives "a_b_c".
     */
    public static String d(Object first, String second, Object third, String fourth, Object fifth) {
        return String.valueOf(first) + second + third + fourth + fifth;
    }

    /**
     * A builder holding the text and the separator, for the caller to go on appending.
     */
    public static StringBuilder e(String text, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(separator);
        return builder;
    }
}
