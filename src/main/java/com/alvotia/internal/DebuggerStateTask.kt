/*
 * Reports whether Android's Debug sees a debugger connected and whether the probe detects an
 * emulator, and wraps both in a result named by this task before passing it to the handler.
 */
package com.alvotia.internal

import android.os.Debug

class DebuggerStateTask(private val probe: DebuggerProbe) : Collector<DebuggerState> {
    override val name: String by lazy(DebuggerStateNameProvider)

    override fun collect(context: RequestContext2, handler: ResponseHandler2) {
        // A throw from the probe or the result construction becomes a failed Result instead of
        // leaving collect.
        val result = runCatching {
            val data = DebuggerState(
                isDebuggerAttached = Debug.isDebuggerConnected(),
                isInEmulator = probe.isInEmulator()
            )
            DebuggerStateResult(
                infoName = name,
                infoData = data
            )
        }
        handler.invoke(result)
    }
}
