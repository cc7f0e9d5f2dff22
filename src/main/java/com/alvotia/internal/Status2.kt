package com.alvotia.internal

internal sealed class Status2 {

    // Every status except Blocked counts as active.
    fun isActive(): Boolean = this !is Blocked

    object Success : Status2()
    internal object Timeout : Status2()
    object Retry : Status2()
    internal object Blocked : Status2()

    companion object {
        /**
         * The list order puts Timeout first, which differs from the declaration order above.
         */
        val values by lazy(StatusValuesProvider)
    }
}
