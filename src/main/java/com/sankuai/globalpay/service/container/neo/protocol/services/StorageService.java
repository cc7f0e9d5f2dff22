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
}
