package com.alvotia.internal

internal class MutableEventCallbackAdapter(
    handler: MutableEventHandler,
) : (Any?) -> Unit {
    private val callback: (MutableEvent) -> Unit = handler

    override fun invoke(event: Any?) {
        callback(event as MutableEvent)
    }
}
