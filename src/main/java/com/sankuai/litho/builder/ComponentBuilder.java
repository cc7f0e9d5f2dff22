/*
 * Base for builders that turn a VirtualNodeBase into a component. Callers set the host, view node
 * and index first, then call build. Build asks the subclass's createComponent for the result,
 * clears those fields and then calls recycle. Recycle lets subclasses hand the builder back to a
 * pool, so a builder must not be touched after build returns.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.LoaderBinder;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ComponentBuilder {
    public LoaderBinder host;
    public VirtualNodeBase viewNode;
    public int index = 0;
    public static final AtomicInteger counter = new AtomicInteger(0);

    public void reset() {
        host = null;
        viewNode = null;
        index = 0;
    }

    public final DispatcherHolder getController() {
        // Returns null whenever no host is set, for example after reset.
        return host != null ? host.getConfig() : null;
    }

    final public void setIndex(final int indexNew) {
        index = indexNew;
    }

    final public void setHost(final LoaderBinder hostNew) {
        host = hostNew;
    }

    final public void setViewNode(final VirtualNodeBase viewNodeNew) {
        viewNode = viewNodeNew;
    }

    final public com.facebook.litho.i build(final ComponentContext context) {
        final com.facebook.litho.i newbie = createComponent(context);
        // The fields are cleared before recycle, so a pooled builder keeps no reference to the
        // last host or node.
        reset();
        recycle();
        return newbie;
    }

    public abstract com.facebook.litho.i createComponent(ComponentContext context);

    public abstract void recycle();
}
