/*
 * Runnable that picks a job by kind: 0 calls onRootViewInit with a component on every plugin of a
 * PluginNotifier, and any other value calls onSuccess on a RecognitionStateHandler with a stored
 * result, the form InitOrOcrTask posts to the main handler after a bank-card task succeeds.
 */
package com.meituan.android.recce.lifecycle;

import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.globalpay.feature.bankcardocr.RecognitionStateHandler;

import java.util.List;

public final class RootViewOrCallbackTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * Argument order is target, value, kind, and the caller must match the object types to the
     * kind, or run fails with a ClassCastException.
     */
    public RootViewOrCallbackTask(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PluginNotifier pluginNotifier = (PluginNotifier) this.target;
                RecceComponent rootView = (RecceComponent) this.value;

                List<ReccePlugin> plugins = pluginNotifier.plugins;
                if (plugins != null) {
                    for (ReccePlugin plugin : plugins) {
                        plugin.onRootViewInit(rootView);
                    }
                }
                return;
            }
            default:
                RecognitionStateHandler stateHandler = (RecognitionStateHandler) this.target;
                Object result = this.value;
                stateHandler.onSuccess(result);
        }
    }
}
