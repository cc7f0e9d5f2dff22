/*
 * Renders a nullable Long as text; a null value yields the four-letter text "null".
 */
package com.alvotia.internal

internal object LongToStringMapper : (Long?) -> String {
    override fun invoke(value: Long?): String = value.toString()
}
