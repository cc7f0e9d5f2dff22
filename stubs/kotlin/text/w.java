// Stands in for the minified name (w) of the Kotlin standard library's string functions
// (StringsKt), which the served kotlin-stdlib has under its own names: each member calls the
// stdlib function it was renamed from.
package kotlin.text;

import java.util.List;

public final class w {
    private w() {
    }

    /** trim */
    public static CharSequence a0(CharSequence s) {
        return StringsKt.trim(s);
    }

    /** isBlank */
    public static boolean H(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** split(delimiters, ignoreCase = false, limit), the last argument being the defaults mask */
    public static List<String> S(CharSequence s, String[] delimiters, int limit, int defaultsMask) {
        return StringsKt.split(s, delimiters, false, (defaultsMask & 4) != 0 ? 0 : limit);
    }

    /** contains(other) */
    public static boolean y(CharSequence s, CharSequence other) {
        return StringsKt.contains(s, other, false);
    }
}
