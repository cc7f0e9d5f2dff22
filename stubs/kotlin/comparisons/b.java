// Stands in for the minified name (b) of the Kotlin standard library's comparisons
// (ComparisonsKt).
package kotlin.comparisons;

public final class b {
    private b() {
    }

    /** compareValues: nulls first, else natural order */
    public static <T extends Comparable<?>> int b(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
