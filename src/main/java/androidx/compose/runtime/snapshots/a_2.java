package androidx.compose.runtime.snapshots;

public final class a_2 {
    /**
     * The character the given count from the end. Example: a(1, "abc") gives 'c'.
     */
    public static char a(int fromEnd, String text) {
        return text.charAt(text.length() - fromEnd);
    }
}
