/*
 * Connects the loader's DDLoadCallback to the manager's request queue. loadOfflineBundle creates
 * one listener for each loader request it starts, and whichever of onFail or onSuccess the loader
 * calls hands the outcome to notifyLoadResult under the same key, which releases every callback
 * waiting on that key. A failure is logged, reported as an offline load error when a context
 * exists, and forwarded as a null resource.
 */
package com.meituan.android.knb.offline;

import androidx.annotation.Nullable;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.met.mercury.load.core.DDLoadCallback;
import com.meituan.met.mercury.load.core.DDResource;

/**
 * 离线包加载监听器实现类
 * <p>
 * 将加载结果（成功/失败）转交给离线包管理器，由其通知所有等待的回调
 */
public final class BundleLoadListener
        implements DDLoadCallback {
    /** 离线包管理器：负责管理离线包的加载和回调分发 */
    public final OfflineBundleManager manager;
    /** KNB上下文 */
    public final KnbContextImpl context;
    /** 离线包加载组合key */
    public final String bundleName;

    /**
     * 构造函数
     * @param manager 离线包管理器实例
     * @param context KNB运行时上下文
     * @param bundleName 离线包加载组合key
     */
    public BundleLoadListener(OfflineBundleManager manager,
                       KnbContextImpl context,
                       String bundleName) {
        this.manager = manager;
        this.context = context;
        // bundleName holds the composite key built by loadOfflineBundle (bundle name, a dash, then
        // the strategy), not the bare bundle name, so that notifyLoadResult can find the matching
        // queue entry.
        this.bundleName = bundleName;
    }

    /**
     * 离线包加载失败回调
     * <p>
     * 工作流程：
     * 1. 记录加载失败的错误信息
     * 2. 通知管理器加载失败（resources = null）
     */
    @Override
    public void onFail(Exception exception) {
        KnbLog.warnWithException(context, "knb_offline", "OfflineBundleManager", "loadOfflineBundle onFail: ", exception);
        // 记录离线包加载失败
        if (context != null) {
            // loadBundleWithCallback passes a null context, so for those loads reporting is
            // skipped while the waiting callbacks are still notified.
            context.getRaptor().reportError("offlineError", KnbError.OFFLINE_RESOURCE_LOAD_ERROR);
        }
        // 通知管理器加载失败
        manager.notifyLoadResult(null, bundleName);
    }

    /**
     * 离线包加载成功回调
     * <p>
     * 工作流程：
     * 1. 记录加载成功的离线包路径
     * 2. 通知管理器加载结果
     *
     * @param resources 离线包资源，包含本地存储路径和版本信息
     */
    @Override
    public void onSuccess(@Nullable DDResource resources) {
        // A null resource on success is forwarded unchanged, and the waiting callbacks treat it
        // the same as a failure.
        if (resources != null) {
            KnbLog.info(context, "knb_offline", "OfflineBundleManager", "loadOfflineBundle onSuccess: " + resources.getLocalPath());
        }
        // 通知管理器加载结果
        manager.notifyLoadResult(resources, bundleName);
    }
}
