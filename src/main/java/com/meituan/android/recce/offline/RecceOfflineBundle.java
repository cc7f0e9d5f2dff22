package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.recce.offline.loader.AvailabilityReporter;

/**
 * Recce 离线包接口，表示一个可加载的包资源
 */
public interface RecceOfflineBundle {

    /**
     * 加载包
     *
     * @param context  应用上下文
     * @param callback 加载结果回调
     */
    void load(Context context, BundleStateCallback callback);

    /**
     * 检查包是否已准备就绪
     *
     * @param context 应用上下文
     * @return 包是否已准备就绪
     */
    boolean isReady(Context context);

    /**
     * 获取包
     *
     * @param context    应用上下文
     * @param businessId 业务ID
     * @param listener   状态监听
     */
    void fetch(Context context, String businessId, BundleStateListener listener);

    /**
     * 检查包是否可用
     *
     * @param context  应用上下文
     * @param callback 可用性检查回调
     */
    void checkAvailability(Context context, AvailabilityReporter callback);

    /**
     * 重置包状态
     */
    void reset();

    /**
     * 获取业务ID
     *
     * @return 业务ID
     */
    String getBusinessId();

    /**
     * 获取包版本
     *
     * @return 包版本
     */
    String getVersion();

    /**
     * 获取包哈希
     *
     * @param context 应用上下文
     * @return 包哈希
     */
    String getHash(Context context);

    /**
     * 获取包路径
     *
     * @param context 应用上下文
     * @return 包路径
     */
    String getPath(Context context);

    /**
     * 获取包信息
     *
     * @param context 应用上下文
     * @return 包信息
     */
    RecceOfflineInfo getInfo(Context context);

    /**
     * 检查包是否已校验可用
     *
     * @return 包是否已校验可用
     */
    boolean isAvailable();

    /**
     * 标记包正在使用，清理时保留
     */
    void markUsed();

    interface BundleLoadCallback {

        void onResult(boolean success);
    }
}
