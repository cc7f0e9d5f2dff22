/*
 * Gathers the web-page lifecycle observers that plugins expose and forwards canvas resize,
 * warning, error and message events to them, together with the stored activity object. Observers
 * are snapshotted once in plugin order, skipping null plugins and null observers, and release
 * empties the list. Every dispatch method then checks that the context obtained from activity.b()
 * has log utils.
 */
package com.sankuai.globalpay.service.container.neo.framework.lifecycle;

import androidx.annotation.Nullable;

import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleObserver;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebPageLifecycleDispatcher {
    public final com.meituan.msi.api.component.canvas.b activity;
    public final CopyOnWriteArrayList<WebPageLifecycleObserver> observers;

    /**
     * The activity value is passed to every observer callback and read again by checkLogUtils, so
     * it must be non-null whenever any dispatch runs, even with no observers.
     */
    public WebPageLifecycleDispatcher(com.meituan.msi.api.component.canvas.b activity, ArrayList<NeoPlugin> plugins) {
        this.activity = activity;
        observers = new CopyOnWriteArrayList<>();
        for (NeoPlugin plugin : plugins) {
            if (plugin != null) {
                WebPageLifecycleObserver observer = plugin.getWebPageLifeCycleObserver();
                if (observer != null) {
                    observers.add(observer);
                }
            }
        }
    }

    public void release() {
        if (observers != null) {
            observers.clear();
        }
    }

    /**
     * Ready, update, show and destroy make no observer call; their loops only dereference each
     * non-null observer before the log-utils check.
     */
    public void dispatchReady() {
        for (WebPageLifecycleObserver observer : observers) {
            observer.getClass();
        }
        checkLogUtils();
    }

    public void dispatchResize(int width, int height) {
        for (WebPageLifecycleObserver observer : observers) {
            // Width and height reach observers unchecked, so zero or negative sizes pass through
            // as given.
            observer.onCanvasResize(activity, width, height);
        }
        checkLogUtils();
    }

    public void dispatchWarning(int updateId, String data) {
        for (WebPageLifecycleObserver observer : observers) {
            // updateId and data pass through untouched, and every observer sees the same arguments
            // in plugin order.
            observer.onCanvasWarning(activity, updateId, data);
        }
        checkLogUtils();
    }

    public void dispatchError(int updateId, String data) {
        for (WebPageLifecycleObserver observer : observers) {
            observer.onCanvasError(activity, updateId, data);
        }
        checkLogUtils();
    }

    public void dispatchUpdate() {
        for (WebPageLifecycleObserver observer : observers) {
            observer.getClass();
        }
        checkLogUtils();
    }

    public void dispatchShow() {
        for (WebPageLifecycleObserver observer : observers) {
            observer.getClass();
        }
        checkLogUtils();
    }

    public void dispatchDestroy() {
        for (WebPageLifecycleObserver observer : observers) {
            observer.getClass();
        }
        checkLogUtils();
    }

    /**
     * Both strings go to onCanvasMessage in the same order, and a null value is forwarded without
     * checks.
     */
    public void dispatchMessage(String data, String messageId) {
        for (WebPageLifecycleObserver observer : observers) {
            observer.onCanvasMessage(activity, data, messageId);
        }
        checkLogUtils();
    }

    // Only verifies that the page context's log utils are present.
    @Nullable
    public void checkLogUtils() {
        ((NeoFrameworkContext) activity.b()).getLogUtils().getClass();
    }

}
