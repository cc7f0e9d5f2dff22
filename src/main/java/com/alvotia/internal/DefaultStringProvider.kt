/*
 * Returns the value held by LazyStrings.defaultString each time it is invoked.
 */
package com.alvotia.internal

internal object DefaultStringProvider : Function0<String> {
    override fun invoke(): String {
        return LazyStrings.defaultString.value
    }
}
