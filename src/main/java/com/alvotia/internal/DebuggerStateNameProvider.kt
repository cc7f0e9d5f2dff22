/*
 * Returns the value held by LazyStrings.debuggerStateName each time it is invoked.
 */
package com.alvotia.internal

internal object DebuggerStateNameProvider : Function0<String> {
    override fun invoke(): String {
        return LazyStrings.debuggerStateName.value
    }
}
