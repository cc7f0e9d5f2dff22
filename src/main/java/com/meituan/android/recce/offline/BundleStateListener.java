package com.meituan.android.recce.offline;

/**
 * Bundle状态监听器接口
 */
public interface BundleStateListener {
    
    /**
     * @param bundle Bundle信息
     * @param success 是否成功
     */
    void onComplete(RecceOfflineBundle bundle, boolean success);
}
