/*
 * Forwards view events to a wrapped DynamicLayoutController while it is still reachable, and drops
 * them silently once it has been collected.
 */
package com.sankuai.litho.builder;

import android.view.View;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.widget.ViewEventListener;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用代理，避免持有 controller 造成内存泄漏
 */
@Deprecated
public final class WeakListenerProxy implements ViewEventListener {
    public WeakReference<ViewEventListener> delegate;


    public static WeakListenerProxy wrap(DynamicLayoutController layoutController) {
        WeakListenerProxy proxy = new WeakListenerProxy();
        proxy.delegate = new WeakReference<>(layoutController);
        return proxy;
    }

    @Override
    public void onViewEvent(int componentId, View view) {
        // delegate is read without a null check, so instances should come from wrap.
        ViewEventListener listener = delegate.get();
        if (listener != null) {
            listener.onViewEvent(componentId, view);
        }
    }
}
