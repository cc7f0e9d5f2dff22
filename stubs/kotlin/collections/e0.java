// Stands in for the minified name (e0) of the Kotlin standard library's map sizing.
package kotlin.collections;

public final class e0 {
    private e0() {
    }

    /** mapCapacity: a HashMap capacity that holds the count without rehashing */
    public static int e(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
