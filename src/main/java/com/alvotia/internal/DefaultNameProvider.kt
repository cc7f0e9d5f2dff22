package com.alvotia.internal

/**
 * Initializer for PendingResultProvider's lazy name; reads LazyStrings.defaultName on each call.
 */
object DefaultNameProvider : () -> String {
    override fun invoke(): String = LazyStrings.defaultName.value
}
