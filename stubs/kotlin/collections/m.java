// Stands in for the minified name (m) of the Kotlin standard library's array functions (ArraysKt).
package kotlin.collections;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class m {
    private m() {
    }

    /** toList */
    public static <T> List<T> P0(T[] array) {
        return ArraysKt.toList(array);
    }

    /**
     * joinToString(separator = "", transform), the empty separator being the constant that the
     * minified build folded into the function: the bytes as one string, as a hex digest reads.
     */
    public static String t0(byte[] array, Function1<? super Byte, ? extends CharSequence> transform) {
        return ArraysKt.joinToString(array, "", "", "", -1, "...", transform);
    }
}
