// Stands in for the minified name (f0) of the Kotlin standard library's map builders (MapsKt).
package kotlin.collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class f0 {
    private f0() {
    }

    /** emptyMap */
    public static <K, V> Map<K, V> h() {
        return MapsKt.emptyMap();
    }

    /** mapOf(pairs), the pairs given as an array */
    @SafeVarargs
    public static <K, V> Map<K, V> k(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** mutableMapOf(pairs): k is mapOf, and both build the same LinkedHashMap for several pairs */
    @SafeVarargs
    public static <K, V> Map<K, V> l(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    /** toMutableMap, which the stdlib makes as a LinkedHashMap copy */
    public static <K, V> LinkedHashMap<K, V> t(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<>(map);
    }
}
