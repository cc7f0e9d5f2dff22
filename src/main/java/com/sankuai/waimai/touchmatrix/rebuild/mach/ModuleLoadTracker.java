/*
 * Tracks per-module load outcomes for one SingleModuleItemViewNew. onModuleLoaded and
 * onModuleFailed each bump a counter and call checkComplete, which acts once the number of
 * successes plus failures equals expectedCount. If any module succeeded, it notifies render
 * success and posts the view's modules-ready listeners. Otherwise it notifies render failure and
 * reports failure counts by type. In both cases the content-load callback then runs.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import com.meituan.android.recce.offline.OfflineUtils;
import com.sankuai.sailor.ContainerBinder;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.touchmatrix.TMatrixManager;
import com.sankuai.waimai.touchmatrix.dialog.DialogCallback;
import com.sankuai.waimai.touchmatrix.monitor.ModuleLoadMonitor;
import com.sankuai.waimai.touchmatrix.monitor.MonitorReporter;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

/**
 * 统计弹窗各模块的加载结果，全部模块返回后通知回调
 */
public final class ModuleLoadTracker {

    /**
     * successCount is incremented only in onModuleLoaded and completedCount only in
     * onModuleFailed; their sum is compared with expectedCount.
     */
    public int successCount;
    public int completedCount;
    /**
     * Per-type failure counters for types 0 to 3; a failure of any other type is counted only in
     * completedCount.
     */
    public int type2Count;
    public int type1Count;
    public int type0Count;
    public int type3Count;
    public final SingleModuleItemViewNew view;
    public final int expectedCount;
    public final DialogCallback callback;

    public ModuleLoadTracker(SingleModuleItemViewNew view, int expectedCount, DialogCallback  callback) {
        this.view = view;
        this.expectedCount = expectedCount;
        this.callback = callback;
    }

    public final void checkComplete() {
        // Equality means the block runs only on the call that reaches expectedCount. For example,
        // with expectedCount 3, two loads and one failure give 2 + 1 = 3 and take the success
        // branch because successCount is 2.
        if (completedCount + successCount == expectedCount) {
            if (successCount > 0) {
                view.getDialogContext().notifyRenderSuccess();

                // Listeners are posted to the view's message queue rather than called inline, so
                // they run after the current callback returns.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DialogModuleViewNew.ModulesReadyListener listener : view.readyListeners) {
                            listener.onModulesReady();
                        }
                    }
                });
            } else {
                view.getDialogContext().notifyRenderFailed();
                OfflineUtils.reportMonitor18903();
                ModuleLoadMonitor.reportFailures(type2Count, type1Count, type0Count, type3Count);
            }
            // Runs on both the success and failure paths; the cast requires the callback to be a
            // DynamicDialogNew.ContentLoadCallback.
            if (callback != null) {
                ((DynamicDialogNew.ContentLoadCallback) callback).onContentLoaded();
            }
        }
    }

    /**
     * Mach 模板加载失败回调
     */
    public final void onModuleFailed(int type) {
        completedCount++;

        if (type == 2) {
            type2Count++;
        } else if (type == 1) {
            type1Count++;
        } else if (type == 0) {
            type0Count++;
        } else if (type == 3) {
            type3Count++;
        }

        // Completion is checked before the monitor and business reports below, so on the last
        // module the content-load callback fires first.
        checkComplete();
        // 上报mv 错误信息
        if(view.tMatrixMessage != null){
            MonitorReporter.getInstance().report(MonitorReporter.buildErrorParams(view.tMatrixMessage, 13004, "模板加载失败"), view.tMatrixMessage);
            LogUtils2.log("灵犀上报  bid: b_waimai_ln1wcevo_mv , 错误信息： Mach模板加载失败");
        }
        // The business listener is notified only when the message has a non-empty bizId with a
        // registered config and listener; it receives the message and the code 6.
        if (view.tMatrixMessage != null && view.tMatrixMessage.showInfo != null
                && !TMatrixUtils.isEmptyOrNullString(view.tMatrixMessage.showInfo.bizId)) {
            TMatrixManager.BizConfig bizConfig = TMatrixManager.getInstance().getBiz(view.tMatrixMessage.showInfo.bizId);
            if (bizConfig != null && bizConfig.bizListener != null) {
                bizConfig.bizListener.reportShowFailed(view.tMatrixMessage, 6);
            }
        }

    }

    /**
     * Mach 模板加载成功回调
     */
    public final void onModuleLoaded() {
        successCount++;
        checkComplete();
        // After each success, every node under the container's root render node gets a
        // ContainerBinder for this view; this is skipped when machContainer is null.
        if (view.machContainer != null) {
            RenderNode.forEachNode(view.machContainer.getRootNode(), new ContainerBinder(view));
        }
    }
}
