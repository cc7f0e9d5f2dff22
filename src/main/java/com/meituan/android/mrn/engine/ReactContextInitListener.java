/*
 * Runs when a ReactContext finishes initializing: it unregisters itself, promotes the instance to
 * READY, reports the init time with an isFirst tag, then notifies every waiting callback of
 * success.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.container.callback.MRNInstanceCallback;
import com.meituan.android.mrn.monitor.MRNInstanceMonitor;
import com.meituan.android.mrn.utils.LoganLogUtils;

import java.util.ArrayList;

/**
 * ReactContext 初始化完成后更新实例状态、上报耗时并通知等待中的回调。
 */
public final class ReactContextInitListener implements ReactInstanceManager.ReactInstanceEventListener {
    public final ReactInstanceManager reactInstanceManager;
    public final MRNInstance instance;
    public final MRNInstanceManager manager;

    public ReactContextInitListener(MRNInstanceManager manager, ReactInstanceManager reactInstanceManager, MRNInstance instance) {
        this.manager = manager;
        this.reactInstanceManager = reactInstanceManager;
        this.instance = instance;
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // 首次创建成功后即注销
        reactInstanceManager.removeReactInstanceEventListener(this);
        // Only PENDING or UNKNOWN become READY; any other state is left as it is.
        if (instance.state == MRNInstanceState.PENDING || instance.state == MRNInstanceState.UNKNOWN) {
            instance.state = MRNInstanceState.READY;
        }
        LoganLogUtils.logWarn("[MRNInstanceManager@onReactContextInitialized]", "nofakeapp:" + this.instance);
        // Measured from the instance's startTime; for example, a start at 1000 ms and a callback
        // at 1350 ms report 350.
        long duration = System.currentTimeMillis() - instance.startTime;
        MRNInstanceMonitor monitor = MRNInstanceMonitor.getInstance();
        monitor.addTag("isFirst", String.valueOf(manager.isFirstInstance ? 1 : 0));
        monitor.reportInitTime(duration);
        // Cleared after the first report, so only the first instance initialized through this
        // listener is tagged isFirst 1.
        manager.isFirstInstance = false;
        LoganLogUtils.logWarn("[MRNInstance@notifyAllWhenSuccess]", instance.name + " " + instance.callbacks.size());
        // Iterated and cleared under the list's lock; null entries are skipped, and clearing keeps
        // these callbacks from being notified again.
        synchronized (instance.callbacks) {
            for (MRNInstanceCallback callback : (ArrayList<MRNInstanceCallback>) instance.callbacks) {
                if (callback != null) {
                    callback.onSuccess(instance);
                }
            }
            instance.callbacks.clear();
        }
    }
}
