/*
 * Wraps a required child component in an InsetLinearLayout. It passes the inset action, URL and
 * offset strings plus a controller to the view, then binds the child. Builders are pooled like the
 * other components here, and this one also tracks in a BitSet whether the required child was set.
 * createBuilder clears that BitSet, and i() passes it to a_2.j before releasing the Builder. c0
 * compares the child with its own c0 and the other props with equals, and i0 gives a copy
 * child.i0().
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

import java.util.BitSet;

public final class HorizontalInsetEndViewComponent extends com.facebook.litho.i {
    public static final Pools.SynchronizedPool<Builder> pool
            = new Pools.SynchronizedPool<>(2);
    /**
     * Marked non-optional; setChild is the only path that sets its bit in initializedProps.
     */
    @Prop(optional = false, resType = ResType.NONE)
    public com.facebook.litho.i child;

    @Prop(optional = true, resType = ResType.STRING)
    public String insetAction;

    @Prop(optional = true, resType = ResType.STRING)
    public String insetOffset;

    @Prop(optional = true, resType = ResType.STRING)
    public String insetUrl;

    @Prop(optional = true, resType = ResType.NONE)
    public DynamicLayoutController layoutController;

    /**
     * The same instance or the same X() value counts as equal; otherwise the class must match, the
     * child must match by its own c0, and the strings and controller by equals, with null matching
     * only null.
     */
    @Override
    public final boolean c0(com.facebook.litho.i _other) {
        if (this == _other) {
            return true;
        }
        if (_other == null || getClass() != _other.getClass()) {
            return false;
        }

        HorizontalInsetEndViewComponent _horizontalInsetEndViewComponent = (HorizontalInsetEndViewComponent) _other;
        if (X() == _horizontalInsetEndViewComponent.X()) {
            return true;
        }
        if (child != null ? !child.c0(_horizontalInsetEndViewComponent.child) : _horizontalInsetEndViewComponent.child != null) {
            return false;
        }
        if (insetAction != null ? !insetAction.equals(_horizontalInsetEndViewComponent.insetAction) : _horizontalInsetEndViewComponent.insetAction != null) {
            return false;
        }
        if (insetOffset != null ? !insetOffset.equals(_horizontalInsetEndViewComponent.insetOffset) : _horizontalInsetEndViewComponent.insetOffset != null) {
            return false;
        }
        if (insetUrl != null ? !insetUrl.equals(_horizontalInsetEndViewComponent.insetUrl) : _horizontalInsetEndViewComponent.insetUrl != null) {
            return false;
        }
        if (layoutController != null ? !layoutController.equals(_horizontalInsetEndViewComponent.layoutController) : _horizontalInsetEndViewComponent.layoutController != null) {
            return false;
        }

        return true;
    }

    @Override
    public final com.facebook.litho.i i0() {
        HorizontalInsetEndViewComponent _horizontalInsetEndViewComponent = (HorizontalInsetEndViewComponent) super.i0();
        // The copy gets child.i0() rather than the shared child reference; a null child stays
        // null.
        _horizontalInsetEndViewComponent.child = child != null ? child.i0() : null;
        return _horizontalInsetEndViewComponent;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final boolean t() {
        return true;
    }


    /**
     * The four settings are applied before bindComponent(child), so the child is bound to a layout
     * that already holds this component's controller and inset values.
     */
    @Override
    public final void C(ComponentContext _c, Object _internalObj) {
        final com.sankuai.litho.InsetLinearLayout _insetLinearLayout = (com.sankuai.litho.InsetLinearLayout) _internalObj;

        final com.facebook.litho.i child = this.child;
        final DynamicLayoutController layoutController = this.layoutController;
        final String insetAction = this.insetAction;
        final String insetUrl = this.insetUrl;
        final String insetOffset = this.insetOffset;

        _insetLinearLayout.setLayoutController(layoutController);
        _insetLinearLayout.setInsetAction(insetAction);
        _insetLinearLayout.setInsetUrl(insetUrl);
        _insetLinearLayout.setInsetOffset(insetOffset);
        _insetLinearLayout.bindComponent(child);
    }

    /**
     * Makes no call on the layout, so nothing set in C() is undone here.
     */
    @Override
    public final void G(ComponentContext _c, Object _internalObj) {
        final com.sankuai.litho.InsetLinearLayout _insetLinearLayout = (com.sankuai.litho.InsetLinearLayout) _internalObj;
    }

    @Override
    public final Object z(ComponentContext c) {
        return new com.sankuai.litho.InsetLinearLayout(c);
    }

    @Override
    public final int H() {
        return 30;
    }

    @Override
    public final String Z() {
        return "HorizontalInsetEndView";
    }

    public static Builder createBuilder(ComponentContext c) {
        Builder b = pool.acquire();
        if (b == null) {
            b = new Builder();
        }
        HorizontalInsetEndViewComponent _horizontalInsetEndViewComponent = new HorizontalInsetEndViewComponent();
        b.x(0, 0, _horizontalInsetEndViewComponent, c);
        b.component = _horizontalInsetEndViewComponent;
        // A pooled Builder may still have bit 0 set from an earlier component. Clearing it keeps a
        // child set for that earlier component from counting as set for this one.
        b.initializedProps.clear();
        return b;
    }

    public static final class Builder extends com.facebook.litho.i.a_2 {
        /**
         * Holds one name for the single required prop; i() passes it to a_2.j with the count and
         * the bitset.
         */
        public static final String[] requiredPropNames = new String[] {
                "contentProps"
        };
        private static final int REQUIRED_PROPS_COUNT = 1;
        public final BitSet initializedProps = new BitSet(1);
        public HorizontalInsetEndViewComponent component;

        @Override
        public final void K() {
            super.K();
            component = null;
            pool.release(this);
        }


        /**
         * Bit 0 is set even when child is null, so a null argument still counts as supplied.
         */
        public final void setChild(com.facebook.litho.i child) {
            this.component.child = child == null ? null : child.i0();
            this.initializedProps.set(0);
        }


        public final void setInsetAction(String insetAction) {
            this.component.insetAction = insetAction;
        }


        public final void setInsetOffset(String insetOffset) {
            this.component.insetOffset = insetOffset;
        }


        public final void setInsetUrl(String insetUrl) {
            this.component.insetUrl = insetUrl;
        }

        public final void setLayoutController(@Deprecated DynamicLayoutController layoutController) {
            this.component.layoutController = layoutController;
        }

        @Override
        public final com.facebook.litho.i i() {
            // Runs before K(), while initializedProps and component still belong to this build.
            com.facebook.litho.i.a_2.j(REQUIRED_PROPS_COUNT, initializedProps, requiredPropNames);
            HorizontalInsetEndViewComponent _horizontalInsetEndViewComponent = component;
            K();
            return _horizontalInsetEndViewComponent;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }
    }
}
