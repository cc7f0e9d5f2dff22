package android.support.v4.media;

public final class d {
    /**
     * Joins three parts in order. Example: b("a:", "b", "c") gives "a:bc".
     */
    public static String b(String first, Object second, String third) {
        return first + second + third;
    }
}
