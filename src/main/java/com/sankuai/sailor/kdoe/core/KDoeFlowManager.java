/*
 * Runs KDOE flows on one process-wide instance. Each call logs the start and is accepted or
 * refused under a lock on the shared KDoeState. It then builds a FlowContext through
 * KDoeEntryManager, derives a KDoeTaskState with StateManager2, asks RoutingManager for a task
 * queue and hands that queue to KDoeExecutor. KdoeLogger records start, chain-build and outcome
 * metrics. The callback receives (null, false) directly on refusal, on an empty chain and on any
 * Throwable; otherwise it goes to the executor. The empty-chain and failure paths both call
 * mState.j() first.
 */
package com.sankuai.sailor.kdoe.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.FlowContext;
import com.sankuai.sailor.kdoe.data.KDoeState;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.data.LinkInfo;
import com.sankuai.sailor.kdoe.entry.KDoeEntryManager;
import com.sankuai.sailor.kdoe.executor.KDoeExecutor;
import com.sankuai.sailor.kdoe.router.RoutingManager;
import com.sankuai.sailor.kdoe.state.StateManager2;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.shell.IntentBridgeActivity;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * KDOE流程管理器（单例）
 */
public final class KDoeFlowManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public volatile static KDoeFlowManager instance;

    /**
     * Shared by every flow on this instance; startFlow reads and updates it and passes it to
     * StateManager2.
     */
    public final KDoeState mState = new KDoeState();

    public static KDoeFlowManager getInstance() {
        if (instance == null) {
            synchronized (KDoeFlowManager.class) {
                if (instance == null) {
                    instance = new KDoeFlowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 预检查
     */
    public final boolean isAllowed() {
        return mState.d();
    }

    /**
     * 主入口
     *
     * @param activity Activity
     * @param params   流程参数（可为 null）
     * @param callback 流程结束回调
     */
    public final void startFlow(@NonNull FragmentActivity activity,
                          @Nullable HashMap params,
                          @Nullable FlowCallback callback) {
        // 0. 日志上报（埋点）
        HashMap<String, String> logParams = KdoeLogger.toMap("activity", activity.getClass().getSimpleName());
        // Caller params are merged over the activity entry, so a params key "activity" replaces
        // the class name in the start log.
        if (params != null) {
            logParams.putAll(params);
        }
        KdoeLogger.logAndReport("KDOE_Start","KDOE\u6d41\u7a0b\u542f\u52a8", logParams);

        // 1. 快速拒绝检查（拒绝后立即返回，不进入后续流程）
        synchronized (this) {
            // The check and the h("") call share one synchronized block, so concurrent startFlow
            // calls on this instance cannot interleave between them; a refused call logs
            // mState.c() and never builds a chain.
            if (!mState.b()) {
                KdoeLogger.logAndReport("KDOE_Refuse","KDOE\u6d41\u7a0b\u88ab\u62d2\u7edd\uff1a\u5f53\u524d\u72b6\u6001\u4e3a" + mState.c(), logParams);
                if (callback != null) {
                    callback.onResult(null, false);
                }
                return;
            }

            // 2. 标记流程开始（防止重入）
            mState.h("");
        }

        // 3. 执行Task链
        long startTime = System.currentTimeMillis();
        // Declared before the try so the catch block can still report whatever uri and entry id
        // were gathered, with "" for anything never set.
        FlowContext flowContext = null;
        String uri = null;
        try {
            flowContext = KDoeEntryManager.create(activity, params);
            LinkInfo linkInfo = flowContext.getLinkInfo();
            // uri stays null without a LinkInfo, becomes "" when the LinkInfo has no Uri, and is
            // otherwise the Uri's string form.
            uri = linkInfo != null ? (linkInfo.uri != null ? linkInfo.uri.toString() : "") : null;

            // 3.1 基于流程上下文和进入时流程状态构建任务状态
            KDoeTaskState initialState = new StateManager2(mState).buildState(flowContext);
            // 3.2 使用 RoutingManager 构建任务链
            ConcurrentLinkedQueue chain = new RoutingManager().route(initialState);
            // An empty queue ends the flow: mState.j() runs and the callback gets (null, false)
            // before any task metric is sent.
            if (chain.isEmpty()) {
                KdoeLogger.logInfo("KDOE: \u65e0\u4efb\u52a1\u751f\u6210\uff0c\u6d41\u7a0b\u7ed3\u675f");
                mState.j();
                if (callback != null) {
                    callback.onResult(null, false);
                }
                return;
            }

            // 3.3 计算任务链构建时长
            long taskChainDuration = System.currentTimeMillis() - startTime;

            // 3.4 上报任务链构建指标
            StringBuilder taskNames = new StringBuilder();
            // Names are joined in queue order, e.g. tasks A and B give "A,B"; the unchecked cast
            // assumes every element is a BaseKDoeTask.
            for (BaseKDoeTask task : (ConcurrentLinkedQueue<BaseKDoeTask>) chain) {
                if (taskNames.length() > 0) {
                    taskNames.append(",");
                }
                taskNames.append(task.getTaskName());
            }

            // A null uri and an empty uri both report has_uri "0".
            String uriStr = uri != null ? uri : "";
            KdoeLogger.reportMetric(
                    1,
                    "KDOE_TaskStart",
                    KdoeLogger.toMap(
                            "duration_ms", String.valueOf(taskChainDuration),
                            "task_count", String.valueOf(chain.size()),
                            "task_name", taskNames.toString(),
                            "uri", uriStr,
                            "has_uri", TextUtils.isEmpty(uriStr) ? "0" : "1",
                            "deeplink_task",
                            "entry_id", flowContext.getEntryId()
                    )
            );

            // 3.5 执行Task链
            KDoeExecutor executor = new KDoeExecutor();
            // On this path the callback is handed to the executor, and startFlow does not call it
            // itself.
            executor.execute(activity, chain, initialState, callback);

            // 3.6 上报流程成功事件
            String taskNamesStr = taskNames.toString();
            // The value is 0 when the joined names are at most one character long, e.g. a single
            // task named "X", and 1 for "X,Y".
            KdoeLogger.reportMetric(
                    taskNamesStr.length() <= 1 ? 0 : 1,
                    "KDOE_FlowSuccess",
                    KdoeLogger.toMap(
                            "duration_ms", String.valueOf(taskChainDuration),
                            "task_count", String.valueOf(chain.size()),
                            "task_name", taskNamesStr,
                            "uri", uri != null ? uri : "",
                            "has_uri", TextUtils.isEmpty(uriStr) ? "0" : "1",
                            "entry_id", flowContext.getEntryId()
                    )
            );

        } catch (Throwable e) {
            // 5. 流程异常也要清理状态并返回空回调
            mState.j();

            // Failures reuse the KDOE_FlowSuccess metric with value 0; a null message becomes
            // "Unknown error", and entry_id is "" if create threw before a FlowContext existed.
            String errorMsg = e.getMessage() != null ? e.getMessage() : "Unknown error";
            KdoeLogger.reportMetric(
                    0,
                    "KDOE_FlowSuccess",
                    KdoeLogger.toMap(
                            "error", errorMsg,
                            "error_type", e.getClass().getSimpleName(),
                            "uri", uri != null ? uri : "",
                            "entry_id", flowContext != null ? flowContext.getEntryId() : ""
                    )
            );

            KdoeLogger.logInfo(("KDOE\u6d41\u7a0b\u5f02\u5e38: " + errorMsg));
            if (callback != null) {
                callback.onResult(null, false);
            }
        }
    }

    /**
     * IntentBridgeActivity 入口
     */
    public final void startFlowFromIntent(@NonNull IntentBridgeActivity activity, @Nullable FlowCallback callback) {
        // Passes null params, so the start log carries only the activity name.
        startFlow(activity, null, callback);
    }

    /**
     * Flow执行完成回调
     */
    public interface FlowCallback {
        /**
         * Every call made directly by startFlow passes null and false.
         */
        void onResult(String url, boolean isJumpDeeply);
    }
}
