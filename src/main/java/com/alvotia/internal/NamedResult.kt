package com.alvotia.internal

/**
 * A value a collector read, under the collector's name, for collectors whose value writes no
 * field of the event.
 */
class NamedResult<T>(
    val key: String,
    val data: T?,
) : Payload2<T>
