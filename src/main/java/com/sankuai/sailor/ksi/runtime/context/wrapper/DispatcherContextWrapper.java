/*
 * Adapts any d event dispatcher to the sailor DispatcherContext type without changing its
 * behaviour. wrap returns null for null, hands back an object that already is a DispatcherContext,
 * and otherwise creates a wrapper. The wrapper's four methods forward their arguments unchanged to
 * the held delegate.
 */
package com.sankuai.sailor.ksi.runtime.context.wrapper;

import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.dispather.d;
import com.sankuai.sailor.ksi.runtime.context.DispatcherContext;

/**
 * sailor的事件分发外观包装
 */
public final class DispatcherContextWrapper implements DispatcherContext {

    public final d delegate;

    public DispatcherContextWrapper(d delegate) {
        this.delegate = delegate;
    }

    /**
     * Because an existing DispatcherContext is returned as-is, wrapping the same dispatcher twice
     * never stacks a second wrapper.
     */
    public static DispatcherContext wrap(d delegate) {
        if(delegate == null) {
            return null;
        }
        if(delegate instanceof DispatcherContext) {
            return (DispatcherContext) delegate;
        }
        return new DispatcherContextWrapper(delegate);
    }

    @Override
    public final void a(BroadcastEvent broadcastEvent) {
        delegate.a(broadcastEvent);
    }

    @Override
    public final void b(Object o, String s) {
        delegate.b(o, s);
    }

    @Override
    public final void c(Object o, String s, String s1) {
        delegate.c(o, s, s1);
    }

    @Override
    public final void dispatchInner(String s, String s1) {
        delegate.dispatchInner(s, s1);
    }
}
