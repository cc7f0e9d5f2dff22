package com.alvotia.internal

import androidx.lifecycle.viewmodel.compose.d

object CallbackQueue : (String) -> Unit {
    override fun invoke(name: String) {
        post(name)
    }

    fun post(name: String) {
        val item = d(name)
        EventRegistry.dispatcher.submitEvent(item)
    }

    // Runs and drops the pending callbacks once no active event remains
    fun removeAndRun(name: String) {
        // Removes every active event with this name, not only the first.
        EventRegistry.activeEvents.removeAll { it.name == name }

        if (EventRegistry.activeEvents.isEmpty()) {
            EventRegistry.pendingCallbacks.forEach {
                try {
                    // An exception from one callback is swallowed so the remaining callbacks still
                    // run.
                    it()
                } catch (_: Exception) {
                }
            }

            // Only reached when no active event remains. Otherwise the callbacks wait for a later
            // call.
            EventRegistry.pendingCallbacks.clear()
        }
    }
}
