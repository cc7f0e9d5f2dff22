package androidx.versionedparcelable;

public final class a_2 {
    /**
     * Joins four parts in order. Example: b("ns", "/", "en", "/s.json") gives "ns/en/s.json".
     */
    public static String b(Object first, String second, Object third, String fourth) {
        return String.valueOf(first) + second + third + fourth;
    }
}
