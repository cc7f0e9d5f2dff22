/*
 * Replaces any pending TunnelSwitchTask with a new one, cancelling the old task first. Closing the
 * tunnel is delayed by the configured switch delay unless delaying is disabled, while opening runs
 * at once on the caller's thread. The task itself writes closeTunnelFlag, which isCloseTunnel
 * reports.
 */
package com.dianping.nvnetwork;

import com.dianping.nvtunnelkit.core.ScheduledTaskManager;
import com.dianping.nvtunnelkit.logger.NetUtils;

import java.util.ArrayList;

/**
 * 统一管理隧道状态切换任务的延迟执行。
 */
public final class DelaySwitchHelper {

    public static final String TAG = NetUtils.withTunnelKitPrefix("NVDelaySwitchChangeHelper");
    public static volatile TunnelSwitchTask pendingTask;
    public static volatile boolean closeTunnelFlag;

    /**
     * 获取当前是否应关闭隧道。
     *
     * @return {@code true} 表示关闭，{@code false} 表示启用隧道。
     */
    public static boolean isCloseTunnel() {
        return closeTunnelFlag;
    }

    /**
     * 调度一个切换任务，关闭隧道时按配置延迟执行，否则立即执行。
     *
     * @param listeners   待通知的监听器列表。
     * @param closeTunnel 目标状态，{@code true} 表示关闭隧道。
     */
    public static void schedule(ArrayList listeners, boolean closeTunnel) {
        long delayMs = NVConfig.getInstance().getSwitchDelayMillis();

        // 取消旧任务
        if (pendingTask != null) {
            ScheduledTaskManager.getInstance().cancel(pendingTask);
        }

        pendingTask = new TunnelSwitchTask(listeners, closeTunnel);

        if (closeTunnel && !NVConfig.getInstance().isDelaySwitchDisabled()) {
            // A zero or negative configured delay becomes 0; for example -5 ms is scheduled with
            // 0.
            long toDelay = (delayMs <= 0) ? 0 : delayMs;
            ScheduledTaskManager.getInstance().executeDelayed(pendingTask, toDelay);
        } else {
            // Runs synchronously, so the listeners are notified before schedule returns.
            pendingTask.run();
        }
    }
}
