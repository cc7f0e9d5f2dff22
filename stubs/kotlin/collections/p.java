// Stands in for the minified name (p) of the Kotlin standard library's collection sizing.
package kotlin.collections;

import java.util.Collection;

public final class p {
    private p() {
    }

    /** collectionSizeOrDefault */
    public static int u(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
