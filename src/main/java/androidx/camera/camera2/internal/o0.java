package androidx.camera.camera2.internal;

public final class o0 {
    /**
     * Joins three parts. Example: a("a", " - ", "b") gives "a - b".
     */
    public static String a(Object first, String separator, Object second) {
        return first + separator + second;
    }

    /**
     * Joins four parts. Example: b("[", tag, "] ", msg) gives "[tag] msg".
     */
    public static String b(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }
}
