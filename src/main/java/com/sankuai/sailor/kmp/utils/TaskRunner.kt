package com.sankuai.sailor.kmp.utils

/**
 * Runs a submitted task unless the last one ran less than [intervalMs] ago, so that a double tap
 * opens a page or sends a request once. The default gap is the one of the home's
 * ThrottledClickListener.
 */
class TaskRunner(private val intervalMs: Long = 500L) {
    private var lastRunTime = 0L

    fun submit(task: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastRunTime > intervalMs) {
            lastRunTime = now
            task()
        }
    }
}
