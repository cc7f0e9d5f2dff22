package com.meituan.metrics;

import java.util.List;
import java.util.Map;

/**
 * Metrics Cache 层适配 CIP Cache 协议实现
 */
public interface CIPCacheProtocol {

    String PROTOCOL_KEY = "metrics_horn_cache_protocol";

    String KEY_HORN_KEY = "type";

    String KEY_HORN_FROM = "from";

    String KEY_HORN_VERSION = "version";

    /**
     * 注册 Cache 层 Lock List 监听实现
     *
     * @param callback 监听回调
     */
    default void registerLockList(LockListCallback callback){}

    /**
     * 分发 Horn 文件内容
     *
     * @param infoMap Horn 文件内容
     */
    void provideHornInfo(Map<String, String> infoMap);

    /**
     * 接收 Lock List 的回调
     */
    interface LockListCallback {

        /**
         * Called only by implementations that override registerLockList. The default
         * registerLockList does nothing.
         */
        void onLockListReceived(List<String> list);

    }
}
