package com.alvotia.internal

/**
 * Makes the status that a ResultLoader keeps for one collector, from the collector's name, the
 * comparator of its values and its cache factory.
 */
interface ResponseStatusFactory {
    fun <T> create(name: String, cache: Comparator2<T>, store: CacheFactory<T>): ResponseStatus
}
