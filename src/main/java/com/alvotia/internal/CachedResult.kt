package com.alvotia.internal

/**
 * A value a collector read, under the collector's name, with the setter that writes it into the
 * event the collected values fill.
 */
class CachedResult<T>(
    val name: String,
    val future: T,
    val callback: (MutableEvent) -> Unit,
) : Payload2<T>
