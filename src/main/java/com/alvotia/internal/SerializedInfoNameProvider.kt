/*
 * Returns the value held by LazyStrings.serializedInfoName each time it is invoked.
 */
package com.alvotia.internal

internal object SerializedInfoNameProvider : Function0<String> {
    override fun invoke(): String {
        return LazyStrings.serializedInfoName.value
    }
}
