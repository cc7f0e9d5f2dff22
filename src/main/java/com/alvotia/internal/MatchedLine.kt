package com.alvotia.internal

/**
 * One stack match of a log line: the captured text, and whether the second group captured anything.
 */
data class MatchedLine(val text: String, val flag: Boolean)
