package com.alvotia.internal

/**
 * Values rise with importance: low 0, medium 1, high 2.
 */
sealed class Priority(val value: Int) {
    companion object {
        private val all by lazy {
            listOf(
                LowPriority,
                MediumPriority,
                HighPriority
            )
        }
    }

    object LowPriority : Priority(0)
    object MediumPriority : Priority(1)
    object HighPriority : Priority(2)
}
