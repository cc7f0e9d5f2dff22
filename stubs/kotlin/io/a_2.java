// Stands in for the minified name (a) of the Kotlin standard library's stream reading; only its
// name is kept (the first commit's HttpPoster, not compiled, imports it).
package kotlin.io;

public final class a_2 {
    private a_2() {
    }
}
