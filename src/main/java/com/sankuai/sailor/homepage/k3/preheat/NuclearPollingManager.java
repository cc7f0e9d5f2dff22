/*
 * Holds one process-wide polling timer and the card delegate it works for, both in static fields.
 * getOrCreate builds the timer on its first call, with an interval read from Horn config. release
 * resets the timer and clears both references, so the next getOrCreate builds a new one.
 */
package com.sankuai.sailor.homepage.k3.preheat;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.w;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.passport.oversea.utils.NuclearPollingTask;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.NuclearRefreshAction;
import com.sankuai.sailor.homepage.k3.utils.DelayedAction;

/**
 * 轮询管理类。
 * 职责：管理全局唯一的定时器（DelayedAction）。
 */
public final class NuclearPollingManager {
    // 复用主线程 Handler
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 全局唯一的定时器
    public static DelayedAction pollingManager = null;

    // 全局唯一的 Passport 助手实例
    public static NuclearPollingTask passportHelper = null;

    // 全局卡片代理引用
    public static NuclearRefreshAction cardDelegate = null;

    /**
     * 获取或创建轮询管理器单例。
     *
     * @param delegate 业务侧卡片代理
     * @return 单例的定时器
     */
    public static DelayedAction getOrCreate(NuclearRefreshAction delegate) {
        // Only the first call's delegate is kept; later calls return the existing timer and ignore
        // their argument until release runs.
        if (pollingManager == null) {
            // 保存卡片代理引用
            cardDelegate = delegate;

            // 轮询间隔从 Horn 配置获取，默认60秒
            long interval = 60 * 1000L;
            // The config value is in seconds and defaults to 60 when absent: 30 gives 30 * 1000 =
            // 30000 ms, and a failed read keeps 60000 ms.
            try {
                // 尝试从 Horn 获取配置，若失败则保持默认
                interval = HornConfigManager.getInstance().getHornAllConfig().optLong("NuclearPollingInterval", 60) * 1000L;
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("NuclearPollingManager", "获取Horn配置失败，使用默认值", e);
            }

            // 创建定时器
            pollingManager = new DelayedAction(new w(), interval);
        }
        return pollingManager;
    }

    /**
     * 资源回收：重置并清除定时器，置空卡片代理引用。
     */
    public static void release() {
        // 重置定时器
        if (pollingManager != null) {
            // The timer is reset before its reference is cleared, which is the last point where it
            // can still be reached here.
            pollingManager.reset();
            pollingManager = null;
        }
        // 置空卡片代理引用
        cardDelegate = null;
    }
}
