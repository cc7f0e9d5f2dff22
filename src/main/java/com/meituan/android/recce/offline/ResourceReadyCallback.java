package com.meituan.android.recce.offline;

public interface ResourceReadyCallback {

    /**
     * 离线包可用
     *
     * @param path    离线包路径
     * @param version 离线包版本
     * @param source  离线包来源
     */
    void onReady(String path, String version, RecceOfflineSource source);

    /**
     * 离线包不可用
     *
     * @param message 错误信息
     */
    void onFailure(String message);

    /**
     * 离线包来源
     */
    enum RecceOfflineSource {
        /**
         * 最新版本离线包
         */
        LATEST_NET(1),
        /**
         * 网络缓存版本离线包
         */
        NET_CACHE(2),
        /**
         * 预置离线包
         */
        PRESET(3),
        /**
         * 预置缓存版本离线包
         */
        PRESET_CACHE(4),
        /**
         * 来自调试模式
         */
        DEBUG(5),
        /**
         * 网络离线包
         */
        NET(6),
        /**
         * 未知
         */
        UNKNOWN(7);
        /**
         * Codes run from 1 to 7 in declaration order and are separate from the ordinal, so keep
         * each constant's code fixed when adding or reordering constants.
         */
        public final int code;

        RecceOfflineSource(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

}
