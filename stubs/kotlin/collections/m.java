// Stands in for the minified name (m) of the Kotlin standard library's array-to-list function.
package kotlin.collections;

import java.util.List;

public final class m {
    private m() {
    }

    /** toList */
    public static <T> List<T> P0(T[] array) {
        return ArraysKt.toList(array);
    }
}
