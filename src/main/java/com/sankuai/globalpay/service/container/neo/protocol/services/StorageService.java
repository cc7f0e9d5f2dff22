package com.sankuai.globalpay.service.container.neo.protocol.services;

/**
 * 数据存储与读取服务
 */
public interface StorageService {

    /**
     * Storage levels as int constants: 0 is memory and 1 is disk.
     */
    @interface Level {
        int MEMORY = 0;
        int DISK = 1;
    }

    /**
     * The value kept under key, from memory first and then from disk; null when there is none.
     */
    <T> T getValue(String key);

    /**
     * Keeps value under key at the given {@link Level}.
     */
    void putValue(int storageScope, String key, Object value);

    /**
     * Drops the key from every level.
     */
    void removeValue(String key);
}
