package com.alvotia.internal

/**
 * Turns a collected value into the string that is cached and back; a missing entry reads as null.
 */
interface CacheFactory<T> {
    fun encode(data: T): String?

    fun decode(input: String?): T?
}
