// Stands in for the minified name (l) of the Kotlin standard library's array functions
// (ArraysKt).
package kotlin.collections;

import java.util.List;

public final class l {
    private l() {
    }

    /** asList */
    public static <T> List<T> b(T[] array) {
        return ArraysKt.asList(array);
    }

    /** copyOfRange(fromIndex, toIndex), the array given last */
    public static byte[] u(int fromIndex, int toIndex, byte[] array) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }
}
