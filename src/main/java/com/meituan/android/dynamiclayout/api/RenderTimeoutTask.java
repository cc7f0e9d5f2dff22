/*
 * Runnable that logs and reports a render that ran past its time limit, naming the position and
 * the state the context is in when the task runs.
 */
package com.meituan.android.dynamiclayout.api;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

// 渲染超时上报
public final class RenderTimeoutTask implements Runnable {

    public final DynamicControllerImpl controller;
    public final int position;

    public RenderTimeoutTask(DynamicControllerImpl controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void run() {
        int _tmpPosition = this.position;
        DynamicControllerImpl _tmpCtrl = controller;
        DynamicContext context = null;
        IRunningState.StateName stateName = null;
        try {
            context = _tmpCtrl.stateData;
            stateName = context != null ? context.stateRef.get() : null;
            // For position 3 with the context in BIND, the report reads "render timeout,
            // position=3, state=BIND"; with no context the state is null and nothing is reported.
            String msgResult = "render timeout, position=" + _tmpPosition + ", state=" + stateName;
            Logger2.j("DynamicControllerImpl", "渲染超时: position=%s, currentState=%s, timeout=%dms",
                    _tmpPosition, stateName, DynamicLayoutConfig.getRenderTimeoutMs());
            if (context != null && context.trace != null) {
                context.trace.dispatchReport("MTFTotalErrorRatio", msgResult, "MTFRenderTimeoutFail");
            }
        } catch (Throwable ex) {
            Logger2.g("DynamicControllerImpl", ex);
        }
    }
}
