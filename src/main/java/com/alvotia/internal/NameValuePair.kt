package com.alvotia.internal

/**
 * Either part may be null.
 */
internal data class NameValuePair(val key: String?, val value: String?)
