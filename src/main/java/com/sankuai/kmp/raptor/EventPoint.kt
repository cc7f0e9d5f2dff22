package com.sankuai.kmp.raptor

/**
 * One step of a page load and its time since the page started, in ms.
 */
data class EventPoint(
    val controlId: String,
    val duration: Long,
)
