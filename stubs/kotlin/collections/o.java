// Stands in for the minified name (o) of the Kotlin standard library's list builders
// (CollectionsKt).
package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

public final class o {
    private o() {
    }

    /** arrayListOf(elements) */
    public static <T> ArrayList<T> a(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** mutableListOf(elements) */
    public static <T> List<T> o(T[] elements) {
        return CollectionsKt.mutableListOf(elements);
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
