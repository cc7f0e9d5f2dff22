package com.alvotia.internal

/**
 * Returns true when the values are unequal, using equals().
 */
internal class NotEqualComparator<T> : Comparator2<T> {
    override fun differs(a: T, b: T): Boolean {
        return a != b
    }
}
