package com.facebook.litho;

/**
 * Stands in for Litho's ComponentTree: the root component of a LithoView and the size specs it
 * is laid out with. g()/create() give a builder; D()/F() set the root and sizes.
 */
public class ComponentTree {
    final ComponentContext context;
    i root;
    int widthSpec = SizeSpec.c(0, SizeSpec.UNSPECIFIED);
    int heightSpec = SizeSpec.c(0, SizeSpec.UNSPECIFIED);
    LithoView view;

    ComponentTree(ComponentContext context, i root) {
        this.context = new ComponentContext(context, null, this);
        this.root = root;
    }

    public static c g(ComponentContext context, i root) {
        return new c(context, root);
    }

    public static Builder create(ComponentContext context, i root) {
        return new Builder(context, root);
    }

    public i getRoot() {
        return root;
    }

    public ComponentContext getContext() {
        return context;
    }

    /** Sets the root and the sizes, and lays out. */
    public void D(i component, int widthSpec, int heightSpec) {
        this.root = component;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        relayout();
    }

    /** As D(), on the calling thread. */
    public void F(i component, int widthSpec, int heightSpec) {
        D(component, widthSpec, heightSpec);
    }

    public void setRoot(i component) {
        this.root = component;
        relayout();
    }

    void relayout() {
        if (view != null) {
            view.remount();
        }
    }

    /** Builder of a tree: b() turns incremental mount off, a() builds. */
    public static class c {
        final ComponentContext context;
        final i root;
        boolean incrementalMount = true;

        c(ComponentContext context, i root) {
            this.context = context;
            this.root = root;
        }

        public c b() {
            incrementalMount = false;
            return this;
        }

        public ComponentTree a() {
            return new ComponentTree(context, root);
        }
    }

    public static class Builder extends c {
        Builder(ComponentContext context, i root) {
            super(context, root);
        }

        @Override
        public Builder b() {
            super.b();
            return this;
        }

        public ComponentTree build() {
            return a();
        }
    }
}
