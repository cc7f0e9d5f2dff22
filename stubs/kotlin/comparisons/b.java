// Stands in for the minified name (b) of the Kotlin standard library's comparisons
// (ComparisonsKt); only its name is kept (the first commit's ManifestInfoComparator, not compiled,
// imports it).
package kotlin.comparisons;

public final class b {
    private b() {
    }
}
