package androidx.core.content;

public final class a_2 {
    /**
     * The text without the given number of characters at its end and start. Example:
     * a(1, 1, "\"ssid\"") gives "ssid"; a(1, 0, "a=1&") gives "a=1".
     */
    public static String a(int fromEnd, int fromStart, String text) {
        return text.substring(fromStart, text.length() - fromEnd);
    }
}
