package com.alvotia.internal

/**
 * Tells whether a newly collected value differs from the one kept, so only a change is stored
 * and reported.
 */
interface Comparator2<T> {
    fun differs(a: T, b: T): Boolean
}
