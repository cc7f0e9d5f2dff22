// Stands in for the minified name (t) of the Kotlin standard library's string replacing.
package kotlin.text;

public final class t {
    private t() {
    }

    /** replace(oldValue, newValue) */
    public static String r(String s, String oldValue, String newValue) {
        return StringsKt.replace(s, oldValue, newValue, false);
    }
}
