package androidx.camera.camera2.internal;

public final class h4 {
    /**
     * Appends the rest of the text from the index to the builder. Example: b(new
     * StringBuilder("ab.dio"), "abcd", 2) gives "ab.diocd".
     */
    public static String b(StringBuilder builder, String text, int index) {
        builder.append(text.substring(index));
        return builder.toString();
    }
}
