package com.sankuai.kmp.raptor

import com.meituan.android.common.babel.Babel

/**
 * Sends a Kotlin page's load steps as one RT metric per step, tagged with the page.
 */
object PageLoadReporter {
    fun report(pageName: String, events: List<EventPoint>) {
        events.forEach { event ->
            Babel.logRT(pageName, event.duration.toString(), mapOf<String, Any>("controlId" to event.controlId))
        }
    }
}
