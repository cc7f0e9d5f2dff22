package com.meituan.dio.easy.cache;

/**
 * A value of dio's entry cache: {@link com.meituan.dio.utils.LruCache2} keeps the last five under
 * their key. No file reads one back, so it shows no fields.
 */
public class CacheEntry {
}
