package com.facebook.litho;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;

import com.facebook.yoga.YogaEdge;

/**
 * Stands in for Litho's ComponentContext: the Android context that components are built in, the
 * component that a scoped context belongs to (d) and the tree it is laid out in.
 */
public class ComponentContext extends ContextWrapper {
    // The layout attributes a style may give a node, in ascending order as obtainStyledAttributes wants.
    private static final int[] STYLE_ATTRS = {
            android.R.attr.background,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
    };
    private static final YogaEdge[] PADDING_EDGES = {YogaEdge.LEFT, YogaEdge.TOP, YogaEdge.RIGHT, YogaEdge.BOTTOM};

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

    /**
     * Applies the layout attributes of a style (background, paddings, minimum size) to the node;
     * with neither a style attribute nor a style resource there is nothing to apply.
     */
    public void a(w0 node, int defStyleAttr, int defStyleRes) {
        if (defStyleAttr == 0 && defStyleRes == 0) {
            return;
        }
        TypedArray attributes = obtainStyledAttributes(null, STYLE_ATTRS, defStyleAttr, defStyleRes);
        try {
            if (attributes.hasValue(0)) {
                node.style.background = attributes.getDrawable(0);
            }
            if (attributes.hasValue(1)) {
                node.Z0(YogaEdge.ALL, attributes.getDimensionPixelOffset(1, 0));
            }
            for (int index = 0; index < PADDING_EDGES.length; index++) {
                if (attributes.hasValue(2 + index)) {
                    node.Z0(PADDING_EDGES[index], attributes.getDimensionPixelOffset(2 + index, 0));
                }
            }
            if (attributes.hasValue(6)) {
                node.T0(attributes.getDimensionPixelSize(6, 0));
            }
            if (attributes.hasValue(7)) {
                node.R0(attributes.getDimensionPixelSize(7, 0));
            }
        } finally {
            attributes.recycle();
        }
    }

    /** A new layout node for the component this context is scoped to. */
    public w0 l() {
        return new w0(component);
    }
}
