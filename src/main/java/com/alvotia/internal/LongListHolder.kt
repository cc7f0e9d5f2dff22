package com.alvotia.internal

/**
 * A list of longs that may be absent, as LongListFromJsonMapper reads it.
 */
data class LongListHolder(val values: List<Long>?)
