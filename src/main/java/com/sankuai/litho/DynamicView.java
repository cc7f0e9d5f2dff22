/*
 * Shows a dynamic-layout node tree as a Litho component. create wires a DynamicLayoutController to
 * a callback that holds the view only weakly, and makes the view the root node's listener. Each
 * node that reports ready raises a counter. When all children are inflated, or when the callback's
 * onInput or onCancel runs, renderComponent builds a component from rootNode and installs it
 * through setComponent. remeasure later lays that component out again against the screen width.
 */
package com.sankuai.litho;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.i;
import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;
import com.meituan.android.dynamiclayout.widget.LegacyDotWidget;
import com.meituan.android.mrn.utils.thread.ThreadUtils;

import java.lang.ref.WeakReference;

public class DynamicView extends LithoView implements LegacyDotWidget, ChildViewContainer {
    /**
     * Set only by create; renderComponent dereferences it, so a view built by a constructor alone
     * needs it assigned before rendering.
     */
    public LoaderBinder controller;
    /**
     * Counts nodes reported ready since the last successful render; allChildInflated renders only
     * when this count is above zero.
     */
    public int inflatedChildCount;
    /**
     * Holds the last component passed to setComponent; remeasure lays out this one again and does
     * nothing while it is null.
     */
    public i component;
    public VirtualNodeBase rootNode;

    public DynamicView(Context context) {
        super(context);
    }

    public DynamicView(ComponentContext context) {
        super(context);
    }

    public static DynamicView create(Context context, DynamicLayoutController controller, VirtualNodeBase rootNode) {
        ComponentContext componentContext = new ComponentContext(context);
        DynamicView view = new DynamicView(componentContext);
        DynamicView.DynamicViewCallback callback = new DynamicView.DynamicViewCallback(0);
        // The callback reaches the view only through a WeakReference, so the controller keeping
        // the callback as its listener does not keep the view alive.
        callback.viewRef = new WeakReference<>(view);
        controller.setListener(callback);
        view.controller = new LoaderBinder(controller);
        view.rootNode = rootNode;
        if (rootNode != null) {
            rootNode.setListener(view);
        }

        return view;
    }

    public final void remeasure(boolean isSync) {
        int width = 0;

        // If reading the display width fails, the error is logged and width stays 0.
        try {
            width = this.getContext().getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            Logger2.error("processAttributes", e);
        }

        ComponentTree componentTree = this.getComponentTree();
        if (componentTree != null) {
            i localComponent = this.component;
            if (localComponent != null) {
                // isSync picks componentTree.F, otherwise D; both get the same width-based and
                // zero-based arguments.
                if (isSync) {
                    componentTree.F(localComponent, SizeSpec.c(width, 1073741824), SizeSpec.c(0, 0));
                } else {
                    componentTree.D(localComponent, SizeSpec.c(width, 1073741824), SizeSpec.c(0, 0));
                }

            }
        }
    }

    public final boolean renderComponent() {
        // Throws NullPointerException when controller, or the controller it wraps, is null.
        this.controller.getController().getClass();
        i localComponent = null;
        // Without a root node nothing is built and the method returns false.
        if (this.rootNode != null) {
            ThreadUtils.recordUptime();
            this.controller.getClass();
            DynamicView.DynamicViewCallback callback = new DynamicView.DynamicViewCallback(0);
            localComponent = LithoUtils.createBuilderForView(this.rootNode, this.controller, callback).createComponent(this.getComponentContext());
            // viewRef is set only after createComponent returns, so any callback made during
            // creation finds no view and does nothing.
            callback.viewRef = new WeakReference<>(this);
            this.controller.getController().setLifecycleState("CREATE");
        }

        if (localComponent != null) {
            this.setComponent(localComponent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onNodeReady(VirtualNodeBase node) {
        ++this.inflatedChildCount;
    }

    /**
     * Children are not added as Android views; the content shown is the component built by
     * renderComponent.
     */
    @Override
    public final void addChildView(View child) {
    }

    public int getChildViewCount() {
        return 0;
    }

    @Override
    public final void allChildInflated() {
        // A failed render leaves the count unchanged, so the next call retries. For example, three
        // ready nodes followed by a successful render reset the count to 0, and a repeat call with
        // no new nodes renders nothing.
        if (this.inflatedChildCount > 0 && this.renderComponent()) {
            this.inflatedChildCount = 0;
        }

    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams(VirtualNodeBase node, VirtualNodeBase container) {
        return null;
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setComponent(i component) {
        this.component = component;
        ComponentTree tree = this.getComponentTree();
        // With no tree yet, a new ComponentTree is built around the component; otherwise LithoView
        // swaps the component into the existing tree.
        if (tree == null) {
            ComponentTree.Builder builder = ComponentTree.create(this.getComponentContext(), component);
            builder.b();
            this.setComponentTree(builder.build());
        } else {
            super.setComponent(component);
        }

        // Logs the tree as read before the update, so the value is null the first time.
        Logger2.debug("DynamicView", "setComponent, tree: ", tree);
    }

    /**
     * Relays controller input and node readiness to a weakly held DynamicView.
     */
    public static final class DynamicViewCallback implements NodeListener, DynamicLayoutController.InputListener {
        public WeakReference<DynamicView> viewRef;
        /**
         * Optional context whose render state is cleared after every onInput, whether or not a
         * view was rendered.
         */
        public DynamicContext listener;

        public DynamicViewCallback() {
        }

        @Override
        public final void onNodeReady(VirtualNodeBase node) {
            WeakReference<DynamicView> localRef = this.viewRef;
            DynamicView view = localRef != null ? localRef.get() : null;
            if (view != null) {
                view.onNodeReady(node);
            }

        }

        @Override
        public final void onCancel() {
            // Cancel is handled like input, so the view is rendered again.
            this.onInput(null);
        }

        /**
         * listenId is ignored; returns false when the view has been collected or the render builds
         * nothing.
         */
        @Override
        public final boolean onInput(String listenId) {
            WeakReference<DynamicView> localRef = this.viewRef;
            DynamicView view = localRef != null ? localRef.get() : null;
            boolean success = false;
            if (view != null) {
                success = view.renderComponent();
            }

            DynamicContext localListener = this.listener;
            if (localListener != null) {
                localListener.clearRenderState();
            }

            return success;
        }

        public final void setListener(DynamicContext listener) {
            this.listener = listener;
        }

        // The argument is ignored; behaves like the no-arg constructor.
        public DynamicViewCallback(int unused) {
        }
    }
}
