/*
 * Contract for one node of the layout state machine: an implementation names itself and its
 * successor, says whether it may start, must defer or may run during prefetch, and performs its
 * work in execute. StateName treats DONE and FAIL as terminal, and for prefetch RENDER counts as
 * finished too.
 */
package com.meituan.android.dynamiclayout.api;

import androidx.annotation.Keep;

/**
 * 运行时状态处理，将整个过程拆分状态节点来处理
 */
public interface IRunningState {

    // 状态流转的枚举
    @Keep
    enum StateName {
        INIT,
        REFRESH,
        LOAD,
        PARSE,
        BIND,
        CREATE,
        PRE_RENDER,
        RENDER,
        DONE,
        EMPTY,
        FAIL;

        // 是否处理完成
        public boolean finished() {
            return this == DONE || this == FAIL;
        }

        // 预取是否处理完成
        public boolean prefetchFinished() {
            // EMPTY counts as finished under neither check.
            return this == DONE || this == FAIL || this == RENDER;
        }
    }

    /**
     * 当前状态名
     */
    StateName getStateName();

    /**
     * 下一个状态
     */
    StateName next();

    /**
     * 状态机处理
     */
    void execute(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext);

    /**
     * 是否需要延后执行
     */
    boolean shouldDefer(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext);

    boolean canStart(DynamicContext context, DynamicControllerImpl.ControllerContext controllerContext);

    boolean canPrefetch(DynamicContext context);

    interface IRunningStateFactory {
        IRunningState create();
    }
}
