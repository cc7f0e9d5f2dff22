package com.facebook.litho;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stands in for Litho's ComponentContext: the Android context that components are built in, the
 * component that a scoped context belongs to (d) and the tree it is laid out in.
 */
public class ComponentContext extends ContextWrapper {
    private final i component;
    ComponentTree tree;

    public ComponentContext(Context context) {
        this(context, null, null);
    }

    ComponentContext(Context context, i component, ComponentTree tree) {
        super(context instanceof ComponentContext ? ((ComponentContext) context).getBaseContext() : context);
        this.component = component;
        this.tree = tree != null ? tree : context instanceof ComponentContext ? ((ComponentContext) context).tree : null;
    }

    /** The component this context is scoped to. */
    public i d() {
        return component;
    }

    /** A context scoped to the component. */
    public ComponentContext c(i scoped) {
        return new ComponentContext(this, scoped, tree);
    }

    /** Applies a state change to the scoped component, then lays the tree out again. */
    public void s(ComponentLifecycle.d stateUpdate) {
        if (component != null) {
            stateUpdate.a(component.a0(), component);
        }
        a();
    }

    /** Lays the tree of this context out again. */
    public void a() {
        if (tree != null) {
            tree.relayout();
        }
    }
}
