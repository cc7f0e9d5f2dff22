// Stands in for the minified name (s) of the Kotlin standard library's number parsing.
package kotlin.text;

public final class s {
    private s() {
    }

    /** toIntOrNull */
    public static Integer g(String value) {
        return StringsKt.toIntOrNull(value);
    }
}
