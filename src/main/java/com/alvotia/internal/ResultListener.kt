package com.alvotia.internal

/**
 * What TimedCollector hands each accepted location fix to: RequestCallback calls dispatch with the
 * fix and a ResultDispatcher2, which reads the answer as the DeviceInfo3 reported beside the fix.
 * Nothing implements it: no file shows how that answer is found.
 */
interface ResultListener {
    fun dispatch(result: PrimaryResult, callback: (Result<Any?>) -> Unit)
}
