// Stands in for the minified name (l) of the Kotlin standard library's array functions
// (ArraysKt).
package kotlin.collections;

public final class l {
    private l() {
    }

    /** copyOfRange(fromIndex, toIndex), the array given last */
    public static byte[] u(int fromIndex, int toIndex, byte[] array) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /** plus(elements) */
    public static byte[] E(byte[] array, byte[] elements) {
        return ArraysKt.plus(array, elements);
    }
}
