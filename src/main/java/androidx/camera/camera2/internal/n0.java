package androidx.camera.camera2.internal;

public final class n0 {
    /**
     * Appends the throwable's message to the builder. Example: a(new Exception("x"),
     * new StringBuilder("err: ")) gives "err: x".
     */
    public static String a(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }
}
