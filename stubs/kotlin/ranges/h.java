// Stands in for the minified name (h) of the Kotlin standard library's range functions (RangesKt).
package kotlin.ranges;

public final class h {
    private h() {
    }

    /** until */
    public static IntRange u(int from, int to) {
        return RangesKt.until(from, to);
    }
}
