package com.alvotia.internal

/**
 * All three parts are nullable, so callers must handle missing values.
 */
internal data class KeyValueTriple(val key: String?, val value: String?, val type: String?)
