// Stands in for the minified name (o) of the Kotlin standard library's list builders
// (CollectionsKt).
package kotlin.collections;

import java.util.List;

public final class o {
    private o() {
    }

    /** listOf(elements) */
    public static <T> List<T> a(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOf(elements) */
    public static <T> List<T> n(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOf(element) */
    public static <T> List<T> m(T element) {
        return CollectionsKt.listOf(element);
    }

    /** emptyList */
    public static <T> List<T> j() {
        return CollectionsKt.emptyList();
    }
}
