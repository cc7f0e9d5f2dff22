// Stands in for the minified name (l0) of the Kotlin standard library's set builders (SetsKt),
// the steps that buildSet and emptySet compile to.
package kotlin.collections;

import java.util.Set;

import kotlin.collections.builders.SetBuilder;

public final class l0 {
    private l0() {
    }

    /** build(builder) */
    public static <E> Set<E> a(Set<E> builder) {
        return SetsKt.build(builder);
    }

    /** createSetBuilder */
    public static <E> SetBuilder<E> b() {
        return (SetBuilder<E>) SetsKt.<E>createSetBuilder();
    }

    /** emptySet */
    public static <E> Set<E> d() {
        return SetsKt.emptySet();
    }
}
