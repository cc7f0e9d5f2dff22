package com.alvotia.internal

/**
 * The cache of a string signal: the string is its own cached form.
 */
class StringCacheFactory : CacheFactory<String> {
    override fun encode(data: String): String? = data

    override fun decode(input: String?): String? = input
}
