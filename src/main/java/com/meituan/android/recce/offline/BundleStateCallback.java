package com.meituan.android.recce.offline;

/**
 * Bundle状态回调接口
 */
public interface BundleStateCallback {
    
    /**
     * @param bundle Bundle信息
     * @param success 是否成功
     */
    void onComplete(RecceOfflineBundle bundle, boolean success);
}
