package com.alvotia.internal

/**
 * The cache of a string signal, under the name the string sources give it.
 */
class StringBridge : CacheFactory<String> by StringCacheFactory()
