package com.alvotia.internal

/**
 * One value the SDK collects: the collector that reads it, the cache factory that keeps it,
 * whether collecting it is enabled, and the comparator that tells a new value from the kept one.
 */
interface Collectable<T> {
    val cacheFactory: CacheFactory<T>

    val collector: Collector<T>

    val isEnabled: Boolean

    val comparator: Comparator2<T>
}
