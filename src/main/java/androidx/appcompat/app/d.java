package androidx.appcompat.app;

public final class d {
    /**
     * Appends the throwable's message to the builder. Example: c(new Exception("x"),
     * new StringBuilder("err: ")) gives "err: x".
     */
    public static String c(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }
}
