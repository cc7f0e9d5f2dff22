/*
 * Parses decimal text into a Long. A null, blank, non-numeric or out-of-range input gives null;
 * for example, "12a" gives null.
 */
package com.alvotia.internal

internal object StringToLongMapper : (String?) -> Long? {
    override fun invoke(value: String?): Long? = value?.toLongOrNull()
}
