// Stands in for the minified name (v) of the Kotlin standard library's collection functions
// (CollectionsKt).
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class v {
    private v() {
    }

    /** firstOrNull */
    public static <T> T c0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** toList */
    public static <T> List<T> G0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList, which the stdlib makes as an ArrayList copy */
    public static <T> ArrayList<T> H0(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /** plus(elements): the collection's elements followed by the others', as a new list */
    public static <T> List<T> r0(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }
}
