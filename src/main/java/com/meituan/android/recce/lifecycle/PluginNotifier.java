/*
 * Fans Recce lifecycle events out to the plugin list taken from a RecceContext at construction.
 * Each notify method wraps its event in a Runnable that holds this notifier and hands it to
 * ThreadUtils.execute, so plugin callbacks run wherever that executor puts them. Some events also
 * act directly on the calling thread: bundle-main-finished and load-bundle-end notify the host's
 * DeferredCallback, and render-finished dispatches to the component itself. The plugin list
 * reference is fixed once, and every task tolerates it being null.
 */
package com.meituan.android.recce.lifecycle;

import androidx.camera.video.internal.audio.b;
import androidx.camera.video.internal.audio.c;

import com.alvotia.internal.SwitchedTaskRunnable;
import com.meituan.android.dynamiclayout.api.MultiTaskRunnable;
import com.meituan.android.recce.RecceInstance.DeferredCallback;
import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.utils.ThreadUtils;

import java.util.List;

public final class PluginNotifier {
    public final List<ReccePlugin> plugins;

    public PluginNotifier(RecceContext context) {
        this.plugins = context.getPlugins();
    }

    public final void notifyApplicationInit(RecceContext context) {
        ThreadUtils.execute(new InitOrOcrTask(this, context, 0));
    }

    public final void notifyBundleLoaded(RecceContextHost recceContextHost) {
        ThreadUtils.execute(new MultiTaskRunnable(this, recceContextHost, 1));
    }

    public final void notifyBundleMainFinished(RecceContextHost recceContextHost) {
        // The deferred callback runs on this thread straight after the task is handed off, so
        // whether it fires before or after the plugins' onBundleMainFinished depends on
        // ThreadUtils.execute.
        ThreadUtils.execute(new ScrollOrBundleTask(this, recceContextHost, 0));
        DeferredCallback deferredCallback = recceContextHost.getDeferredCallback();
        if (deferredCallback != null) {
            deferredCallback.onComplete();
        }

    }

    public final void notifyContextReady(RecceContext recceContext) {
        ThreadUtils.execute(new b(this, recceContext, 2));
    }

    public final void notifyLoadBundleStart(RecceContext recceContext, String bundleName, String bundleVersion) {
        ThreadUtils.execute(new LoadBundleStartTask(this, recceContext, bundleName, bundleVersion));
    }

    public final void notifyLoadSoEnd(RecceContextHost recceContextHost, boolean isLoadSuccess) {
        ThreadUtils.execute(new LoadSoEndTask(this, recceContextHost, isLoadSuccess));
    }

    public final void notifyLoadSoStart(RecceContext recceContext) {
        ThreadUtils.execute(new LoadSoStartTask(this, recceContext));
    }

    public final void notifyRenderFinished(RecceComponentApi componentApi, String bundleName) {
        // Plugins get the event through the executor, while the component's own dispatch below
        // happens on the calling thread; a null componentApi still reaches the plugins.
        ThreadUtils.execute(() -> {
            if (plugins != null) {
                for (ReccePlugin plugin : plugins) {
                    plugin.onRenderFinished(componentApi, bundleName);
                }
            }
        });
        if (componentApi != null) {
            componentApi.dispatchEvent2Host("onRenderFinished", "");
            componentApi.onRenderFinished(bundleName);
        }

    }

    public final void notifyLoadBundleEnd(RecceContextHost recceContextHost, String bundleName, String bundleVersion) {
        ThreadUtils.execute(new LoadBundleEndTask(this, recceContextHost, bundleName, bundleVersion));
        // Same pattern as notifyBundleMainFinished, but the deferred callback receives onEvent
        // with the bundle name and version instead of onComplete.
        DeferredCallback deferredCallback = recceContextHost.getDeferredCallback();
        if (deferredCallback != null) {
            deferredCallback.onEvent(bundleName, bundleVersion);
        }

    }

    public final void notifyComponentAttached(RecceComponent recceComponent) {
        ThreadUtils.execute(new c(this, recceComponent, 1));
    }

    public final void notifyRootViewInit(RecceComponent recceComponent) {
        ThreadUtils.execute(new RootViewOrCallbackTask(this, recceComponent, 0));
    }

    public final void notifyRenderStart(RecceComponentApi componentApi) {
        ThreadUtils.execute(new SwitchedTaskRunnable(this, componentApi, 1));
    }
}
