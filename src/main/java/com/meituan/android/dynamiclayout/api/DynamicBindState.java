/*
 * This is the bind step of the layout state machine. It feeds the context's JSON data into the
 * controller, then picks CREATE when a root node comes back and FAIL otherwise. Along the way it
 * times the bind on the trace and reports bind failures.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.BindEvent;
import com.meituan.android.dynamiclayout.trace.TraceManager.TraceContext;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

/**
 * 动态化：数据绑定
 */
public final class DynamicBindState extends AbsDynamicState {

    /**
     * Starts as FAIL, so next() yields FAIL until onExecute has seen a bound root node.
     */
    public IRunningState.StateName nextState = IRunningState.StateName.FAIL;

    @Override
    public final IRunningState.StateName getStateName() {
        return IRunningState.StateName.BIND;
    }

    @Override
    public final IRunningState.StateName next() {
        return nextState;
    }

    @Override
    public final boolean canStart(final DynamicContext state, DynamicControllerImpl.ControllerContext context) {
        // Binding needs a controller, the controller context's Android context, data and a trace. If any is null, the state
        // does not start.
        return state.controller != null && context.context != null && state.data != null && state.trace != null;
    }

    @Override
    public final void onExecute(DynamicContext state, DynamicControllerImpl.ControllerContext context) {
        Logger2.j(tag, "DynamicBindState onRun start, %s", commonFullInfo(state));
        // Takes the controller out of the context's queue before binding starts.
        if (state.callback != null) {
            state.callback.remove(state.controllerImpl);
        }
        DynamicLayoutController controller = state.controller;
        String refreshType = controller.getListenerHolder().lastInput;
        // Count-down and refresh-tag updates do not time the bind; for example a lastInput of
        // "COUNT_DOWN" gives hasBindData false and leaves the bind timer untouched.
        boolean hasBindData = !TextUtils.equals("COUNT_DOWN", refreshType)
                && !TextUtils.equals("REFRESH_TAG", refreshType);
        boolean payData = state.reloading;
        // The image pre-render ready flag is set only when the config option is on and the context
        // is reloading.
        controller.setReady(DynamicLayoutConfig.getEnableImgPreRenderFlag() && payData);
        if (hasBindData && !payData) {
            state.trace.bindDataTimer.startTime = SystemClock.uptimeMillis();
        }
        VirtualNodeBase rootNode = controller.bindData(state.data.getJsonData());
        // The BindEvent is sent only while the controller is not locked, and the controller is
        // locked right after sending it.
        if (controller.isNotLocked()) {
            controller.dispatchEvent(new BindEvent(context.context));
            controller.lock();
        }
        if (rootNode != null) {
            nextState = IRunningState.StateName.CREATE;
            // reloading is read again here; when differs reports it against the value read before
            // binding, the bind start is moved back to the total timer's start.
            boolean postData = differs(state.reloading, payData);
            if (postData) {
                TraceContext trace = state.trace;
                trace.bindDataTimer.startTime = trace.totalTimer.startTime;
            }
            if (hasBindData && !state.reloading) {
                state.trace.bindDataTimer.endTime = SystemClock.uptimeMillis();
            }
        } else {
            // 数据绑定失败
            nextState = IRunningState.StateName.FAIL;
            String errorMessage = controller.getErrorMessage();
            state.errorMessage = commonBasicInfo(state) + " 数据绑定失败, bindErrorMessage=" + (TextUtils.isEmpty(errorMessage) ? "unknown" : errorMessage);
            Logger2.j(tag, state.errorMessage);
            // Failures are reported on the trace only when the context holds a state.
            if (state.hasState()) {
                state.trace.reportCreateViewResult("bind_fail", state.errorMessage);
                state.trace.dispatchReport("MTFTotalSuccessRatio", state.errorMessage, "MTFCreateViewBindDataFail");
            }
        }
    }
}
