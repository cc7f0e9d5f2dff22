package androidx.camera.camera2.internal;

public final class d3 {
    /**
     * The prefix followed by the number. Example: d(5, "") gives "5".
     */
    public static String d(int value, String prefix) {
        return prefix + value;
    }
}
