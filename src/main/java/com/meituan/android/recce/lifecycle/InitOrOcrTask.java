/*
 * Runnable that picks one of two unrelated jobs by the kind field: kind 0 calls onApplicationInit
 * with the context on every plugin of a PluginNotifier, and any other kind runs a BankCardTask and
 * hands its outcome back on OcrTaskExecutor's main handler. The task and callback fields are
 * untyped, so whoever builds this must pair them with the matching kind, or run fails with a
 * ClassCastException.
 */
package com.meituan.android.recce.lifecycle;

import android.os.Handler;

import androidx.camera.camera2.internal.p0;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.globalpay.feature.bankcardocr.BankCardTask;
import com.sankuai.globalpay.feature.bankcardocr.RecognitionStateHandler;
import com.sankuai.globalpay.feature.bankcardocr.task.OcrTaskExecutor;

import java.util.List;

public final class InitOrOcrTask implements Runnable {

    /**
     * 0 selects the plugin init path; every other value, not only 1, selects the bank-card path.
     */
    public final int kind;
    public final Object task;
    public final Object callback;

    public InitOrOcrTask(Object task, Object callback, int kind) {
        this.kind = kind;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PluginNotifier pluginNotifier = (PluginNotifier) this.task;
                RecceContext context = (RecceContext) this.callback;

                List<ReccePlugin> plugins = pluginNotifier.plugins;
                if (plugins != null) {
                    for (ReccePlugin plugin : plugins) {
                        plugin.onApplicationInit(context);
                    }
                }
                return;
            }
            default: {
                BankCardTask task = (BankCardTask) this.task;
                RecognitionStateHandler callback = (RecognitionStateHandler) this.callback;

                Handler mainHandler = OcrTaskExecutor.MAIN_HANDLER;

                Object result;

                // Run the task here and deliver its result or failure on the main handler
                try {
                    result = task.call();
                    mainHandler.post(new RootViewOrCallbackTask(callback, result, 1));
                } catch (Throwable t) {
                    // Any Throwable from call, Errors included, goes to the main handler together
                    // with the callback instead of escaping this runnable.
                    mainHandler.post(new p0(callback, t));
                }
            }
        }
    }
}
