package com.alvotia.internal

/**
 * A named recurring event as the config and location parts submit it: its name, its interval in
 * milliseconds and a third value that every caller leaves null.
 */
class NamedItem(val name: String, val intervalMillis: Long, val extra: Any?)
