package androidx.core.content;

public final class a_2 {
    /**
     * The text without the given number of characters at its start and end. Example:
     * a(1, 1, "\"ssid\"") gives "ssid".
     */
    public static String a(int fromStart, int fromEnd, String text) {
        return text.substring(fromStart, text.length() - fromEnd);
    }
}
