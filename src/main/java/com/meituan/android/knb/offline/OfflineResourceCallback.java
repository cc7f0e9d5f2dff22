/*
 * Reduces a load result to a boolean for loadBundleWithCallback: a non-null resource is reported
 * as true and null as false. The bundle is not parsed, so a bundle whose rules cannot be read
 * still counts as loaded.
 */
package com.meituan.android.knb.offline;

import com.meituan.met.mercury.load.core.DDResource;

/**
 * 离线资源加载回调实现类
 * <p>
 * 作为离线包管理器的回调，接收DDResource，
 * 将结果转换为boolean成功状态并通知委托对象
 */
public final class OfflineResourceCallback
        implements OfflineBundleManager.ResourceCallback<DDResource> {

    /**
     * 加载结果的通知对象
     */
    public final OfflineBundleManager.LoadResultCallback delegate;

    /**
     * 构造函数
     *
     * @param delegate 加载结果的通知对象
     */
    public OfflineResourceCallback(OfflineBundleManager.LoadResultCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * 离线包加载结果处理方法
     *
     * @param resources 离线包资源，可能为null
     */
    @Override
    public void onResult(DDResource resources) {
        // 检查是否成功：resources非null
        boolean success = resources != null;
        // 通知加载结果
        delegate.onResult(success);
    }
}
