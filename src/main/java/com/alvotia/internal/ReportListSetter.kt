package com.alvotia.internal

class ReportListSetter(
    val values: List<String>,
) : (MutableEvent) -> Unit {

    /**
     * Replaces the event's values with the list fixed at construction.
     */
    override fun invoke(event: MutableEvent) {
        event.values = values
    }
}
