/*
 * Mounts at most one component, the root of its ComponentTree, and links the view and the tree
 * both ways so that root changes reach the view. Each change ends in remount: it unbinds and
 * clears the old content, and if z returns content it binds that with C and w and adds it as a
 * child view or a drawable. In onMeasure a self-measuring mounted component picks the size;
 * otherwise the host's largest-child measure applies.
 */
package com.facebook.litho;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for Litho's LithoView. Litho's layout engine is not rebuilt: the view mounts its
 * tree's root component when that component mounts content of its own (a view or a drawable),
 * binds it (C), lets it measure itself (B) within the view's size, and unbinds it (G) when the
 * tree changes. Components made of others (K) are not laid out here.
 */
public class LithoView extends ComponentHost {
    private final ComponentContext componentContext;
    private ComponentTree componentTree;
    private i mounted;
    private Object mountedContent;

    public LithoView(Context context) {
        this(context, null);
    }

    public LithoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ComponentContext that is passed in is reused as is; any other context is wrapped in a
        // new one.
        this.componentContext = context instanceof ComponentContext ? (ComponentContext) context : new ComponentContext(context);
    }

    public ComponentContext getComponentContext() {
        return componentContext;
    }

    public ComponentTree getComponentTree() {
        return componentTree;
    }

    public void setComponentTree(ComponentTree tree) {
        // The old tree is detached only if it still points here, so a tree that has moved to
        // another view keeps that link.
        if (componentTree != null && componentTree.view == this) {
            componentTree.view = null;
        }
        componentTree = tree;
        if (tree != null) {
            // A tree shows in one view at a time, so the view that held it drops its tree and
            // unmounts before this view takes it.
            if (tree.view != null && tree.view != this) {
                tree.view.setComponentTree(null);
            }
            tree.view = this;
        }
        remount();
    }

    public void setComponent(i component) {
        if (componentTree == null) {
            // The first component builds a tree with the builder's defaults; later components
            // replace that tree's root, which leads back to remount.
            setComponentTree(ComponentTree.g(componentContext, component).a());
        } else {
            componentTree.setRoot(component);
        }
    }

    public void setComponent(Component component) {
        setComponent((i) component);
    }

    /** Unmounts everything and drops the tree. */
    public void t() {
        setComponentTree(null);
    }

    void remount() {
        // Because of this, remounting the same root unbinds it and binds content newly made by z.
        unmount();
        i root = componentTree == null ? null : componentTree.root;
        // With no root, or a root that mounts nothing, the host stays empty but still asks for
        // layout so its size can change.
        if (root == null || root.n() == ComponentLifecycle.MountType.NONE) {
            requestLayout();
            return;
        }
        // The scoped context carries this tree, so a state update made through it re-lays out this
        // tree.
        ComponentContext scoped = componentTree.context.c(root);
        Object content = root.z(scoped);
        if (content == null) {
            requestLayout();
            return;
        }
        root.C(scoped, content);
        root.w(content);
        // Content that is neither a View nor a Drawable is still bound and remembered, but it is
        // never shown.
        if (content instanceof View) {
            addView((View) content);
        } else if (content instanceof Drawable) {
            mountDrawable((Drawable) content);
        }
        mounted = root;
        mountedContent = content;
        requestLayout();
        invalidate();
    }

    private void unmount() {
        if (mounted != null) {
            // When setComponentTree has just replaced the tree, this uses the new tree's context;
            // with no tree left it uses the view's own context.
            mounted.G(componentTree == null ? componentContext : componentTree.context.c(mounted), mountedContent);
        }
        mounted = null;
        mountedContent = null;
        unmountAll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mounted != null && mounted.f()) {
            int widthSpec = componentTree.widthSpec;
            int heightSpec = componentTree.heightSpec;
            // The view's own spec is used unless it is UNSPECIFIED and SizeSpec.b of the tree's
            // stored spec is nonzero, as with a spec stored through D.
            if (SizeSpec.a(widthMeasureSpec) != SizeSpec.UNSPECIFIED || SizeSpec.b(widthSpec) == 0) {
                widthSpec = widthMeasureSpec;
            }
            if (SizeSpec.a(heightMeasureSpec) != SizeSpec.UNSPECIFIED || SizeSpec.b(heightSpec) == 0) {
                heightSpec = heightMeasureSpec;
            }
            t1 size = new t1();
            mounted.B(componentTree.context.c(mounted), null, widthSpec, heightSpec, size);
            for (int index = 0; index < getChildCount(); index++) {
                // Each child is forced to exactly the size the component reported, with size.a as
                // width and size.b as height.
                getChildAt(index).measure(SizeSpec.c(size.a, SizeSpec.EXACTLY), SizeSpec.c(size.b, SizeSpec.EXACTLY));
            }
            // resolveSize still keeps the reported size within the parent's constraints.
            setMeasuredDimension(resolveSize(size.a, widthMeasureSpec), resolveSize(size.b, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
