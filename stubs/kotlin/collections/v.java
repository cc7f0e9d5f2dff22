// Stands in for the minified name (v) of the Kotlin standard library's collection functions
// (CollectionsKt).
package kotlin.collections;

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
}
