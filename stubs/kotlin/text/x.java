// Stands in for the minified name (x) of the Kotlin standard library's generated string functions
// (StringsKt's _Strings part), which the served kotlin-stdlib has under its own names: each member
// calls the stdlib function it was renamed from.
package kotlin.text;

public final class x {
    private x() {
    }

    /**
     * takeLast(6), the count being the constant that the minified build folded into the function:
     * the ISO-8601 offset ("+hh:mm") at the end of a timestamp, whose sign and hours
     * TimezoneOffsetParser reads.
     */
    public static String i0(String s) {
        return StringsKt.takeLast(s, 6);
    }
}
