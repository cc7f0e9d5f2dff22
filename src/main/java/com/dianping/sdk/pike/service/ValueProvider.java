package com.dianping.sdk.pike.service;

/**
 * Values that the pike service keeps by key, read by dynamic layout templates before their own
 * variable store.
 */
public interface ValueProvider {
    /**
     * Null when the service holds no value for the key.
     */
    String getValue(String key);
}
