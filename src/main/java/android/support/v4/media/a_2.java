package android.support.v4.media;

public final class a_2 {
    /**
     * The prefix followed by the number. Example: b(3, "thread-") gives "thread-3".
     */
    public static String b(int number, String prefix) {
        return prefix + number;
    }
}
