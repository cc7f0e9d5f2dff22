package androidx.camera.camera2.internal;

public final class t0 {
    /**
     * Joins five parts in order. Example: b("[", "a", "][", "b", "]") gives "[a][b]".
     */
    public static String b(String first, Object second, String third, Object fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
