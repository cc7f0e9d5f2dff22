/*
 * Ignores the new flag value and, while the monitor's state is active, dispatches each pending
 * callback.
 */
package com.alvotia.internal

internal class FlagChangeListener(private val tracker: NetworkMonitor) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean){
        if (tracker.state.isActive()) tracker.pendingCallbacks.forEach { callback -> callback.dispatch() }
    }
}
