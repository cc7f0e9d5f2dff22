/*
 * Clears a LocationRefreshController's refreshing flag and then calls the optional callback with
 * eventTag. Both steps are posted together through postIfEnabled.
 */
package com.alvotia.internal

internal class ResetCallbackAction(
    private val target: LocationRefreshController,
    private val callback: ((String) -> Unit)?,
) : (ResetEvent) -> Unit {

    override fun invoke(event: ResetEvent) {
        execute(event)
    }

    fun execute(event: ResetEvent) {
        val target = target
        val callback = callback
        target.postIfEnabled {
            resetAndNotify(target, event, callback)
        }
    }

    companion object {
        fun resetAndNotify(
            target: LocationRefreshController,
            event: ResetEvent,
            callback: ((String) -> Unit)?,
        ) {
            // The flag is cleared before the callback runs, so the callback already sees
            // refreshing as false.
            target.refreshing = false
            callback?.invoke(LocationRefreshController.eventTag)
        }
    }
}
