package com.meituan.android.internationCashier.preorder;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.WebTabHolder;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.meituan.android.internationalBase.neo.recce.RecceReporter;

/**
 * 支付组件页面的生命周期观察者
 */
public final class PayComponentObserver extends WebPageLifeCycleAdapter {

    /**
     * Web page对应的Holder对象，可以获取到对应的参数
     *
     * @param holder WebTabHolder的对象
     * @param state  变化的当前参数
     * @param arg    状态改变时的附带数据
     */
    @Override
    public final void onStateChanged(WebTabHolder holder, int state, String arg) {
        // The handler is looked up on each event. Events that arrive before a handler is stored
        // are dropped, not queued the way bridge data is.
        Object componentHandler = ((BridgeContext) holder.getContext()).getDataContainer().get("pay_component_handler");
        if (componentHandler instanceof PayComponentHandler) {
            PayComponentHandler handlerComponent = (PayComponentHandler) componentHandler;
            // Here the state is passed on before updatePageState. In onError the order is
            // reversed.
            handlerComponent.onPageStateChanged(state, arg);
            handlerComponent.updatePageState();
        }
    }

    /**
     * 当前Web page 发生error时回调
     *
     * @param holder    WebTabHolder 的对象
     * @param errorCode 错误Code
     * @param msg       错误时返回的msg
     */
    @Override
    public final void onError(WebTabHolder holder, int errorCode, final int msg) {
        Object componentHandler = ((BridgeContext) holder.getContext()).getDataContainer().get("pay_component_handler");
        if (componentHandler instanceof PayComponentHandler) {
            PayComponentHandler handlerComponent = (PayComponentHandler) componentHandler;
            handlerComponent.updatePageState();
            handlerComponent.onPageError();
        }
    }

    /**
     * Web page 上报当前的JS 报错
     *
     * @param holder     WebTabHolder 的对象
     * @param errMes     Error报错的日志打印
     * @param stackTrace error的堆栈
     */
    @Override
    public final void onJsError(WebTabHolder holder, final String errMes, String stackTrace) {
        // JS errors are reported even when no handler is stored. Note the argument order: the
        // stack trace comes first.
        RecceReporter.report(stackTrace, errMes);
    }

}
