/*
 * Lets a MutableEvent handler be used where an untyped callback is expected. A null or any other
 * type makes the cast throw.
 */
package com.alvotia.internal

internal class MutableEventCallbackAdapter(
    handler: (MutableEvent) -> Unit,
) : (Any?) -> Unit {
    private val callback: (MutableEvent) -> Unit = handler

    override fun invoke(event: Any?) {
        callback(event as MutableEvent)
    }
}
