/*
 * Describes countdown text shown in a CountDownTextView. z() creates that view, and C() configures
 * it either from a bound TextNode or from individual text props. Builders come from a two-slot
 * pool, write props directly into a fresh component, and are released by i() after it takes the
 * component. c0 compares all eight props.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.viewnode.TextNode;

public final class CountDownExpandComponent extends com.facebook.litho.i {
    /**
     * At most two idle Builders are kept; K() returns a Builder here, so it must not be reused by
     * the caller after i().
     */
    public static final Pools.SynchronizedPool<Builder> pool
            = new Pools.SynchronizedPool<>(2);
    @Prop(optional = true, resType = ResType.STRING)
    public String label;

    @Prop(optional = true, resType = ResType.BOOL)
    public boolean bold;

    @Prop(optional = true, resType = ResType.STRING)
    public String fontColor;

    @Prop(optional = true, resType = ResType.STRING)
    public String countDownExpireTime;

    @Prop(optional = true, resType = ResType.BOOL)
    public boolean adjustMeasureWidth;

    @Prop(optional = true, resType = ResType.NONE)
    public DynamicLayoutController snapShot;

    @Prop(optional = true, resType = ResType.NONE)
    public TextNode observable;

    @Prop(optional = true, resType = ResType.NONE)
    public DispatcherHolder layoutController;

    /**
     * The same instance, or the same X() value, counts as equal. Otherwise an object of a
     * different class is unequal and all eight props are compared: strings and objects by equals,
     * with null matching only null, and booleans directly.
     */
    @Override
    public final boolean c0(com.facebook.litho.i _other) {
        if (this == _other) {
            return true;
        }
        if (_other == null || getClass() != _other.getClass()) {
            return false;
        }

        CountDownExpandComponent _countDownExpandComponent = (CountDownExpandComponent) _other;
        if (X() == _countDownExpandComponent.X()) {
            return true;
        }
        if (adjustMeasureWidth != _countDownExpandComponent.adjustMeasureWidth) {
            return false;
        }
        if (countDownExpireTime != null ? !countDownExpireTime.equals(_countDownExpandComponent.countDownExpireTime) : _countDownExpandComponent.countDownExpireTime != null) {
            return false;
        }
        if (fontColor != null ? !fontColor.equals(_countDownExpandComponent.fontColor) : _countDownExpandComponent.fontColor != null) {
            return false;
        }
        if (label != null ? !label.equals(_countDownExpandComponent.label) : _countDownExpandComponent.label != null) {
            return false;
        }
        if (bold != _countDownExpandComponent.bold) {
            return false;
        }

        if (snapShot != null ? !snapShot.equals(_countDownExpandComponent.snapShot) : _countDownExpandComponent.snapShot != null) {
            return false;
        }
        if (observable != null ? !observable.equals(_countDownExpandComponent.observable) : _countDownExpandComponent.observable != null) {
            return false;
        }
        if (layoutController != null ? !layoutController.equals(_countDownExpandComponent.layoutController) : _countDownExpandComponent.layoutController != null) {
            return false;
        }

        return true;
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
     * The cast relies on z() returning a CountDownTextView.
     */
    @Override
    public final void C(ComponentContext _c, Object _internalObj) {
        final com.sankuai.litho.CountDownTextView _countDownTextView = (com.sankuai.litho.CountDownTextView) _internalObj;

        final TextNode observable = this.observable;
        final DynamicLayoutController snapShot = this.snapShot;
        final String label = this.label;
        final boolean bold = this.bold;
        final String fontColor = this.fontColor;
        final String countDownExpireTime = this.countDownExpireTime;
        final boolean adjustMeasureWidth = this.adjustMeasureWidth;
        final DispatcherHolder layoutController = this.layoutController;

        // The attach snapshot is taken from the controller only when one was set; with a null
        // snapShot no snapshot setter is called.
        if (snapShot != null) {
            _countDownTextView.setAttachSnapShot(snapShot.getAttachSnapShot());
        }

        // A non-null observable takes priority: bindNode receives the node and the controller, and
        // label, bold, fontColor, countDownExpireTime and adjustMeasureWidth are then not applied
        // at all.
        if (observable != null) {
            _countDownTextView.bindNode(observable, layoutController);
        } else {
            // Without a node the props are pushed one by one, and label goes through applyFontSize
            // together with layoutController.
            _countDownTextView.applyFontSize(label, layoutController);
            _countDownTextView.setFontStyle(bold);
            _countDownTextView.setFontColor(fontColor);
            _countDownTextView.setCountDownExpireTime(countDownExpireTime);
            _countDownTextView.setAdjustMeasureWidth(adjustMeasureWidth);
        }

        // Runs after either branch, so with the config flag on, resetText() is called on every C()
        // call no matter which path configured the view.
        if (DynamicLayoutConfig.getSnapshotEnabled()) {
            _countDownTextView.resetText();
        }


    }

    @Override
    public final Object z(ComponentContext c) {
        return new com.sankuai.litho.CountDownTextView(c);
    }

    @Override
    public final int H() {
        return 30;
    }

    @Override
    public final String Z() {
        return "CountDownExpand";
    }

    /**
     * A new component is created per call; the pooled Builder only carries it until i().
     */
    public static Builder createBuilder(ComponentContext c) {
        Builder b = pool.acquire();
        if (b == null) {
            b = new Builder();
        }
        CountDownExpandComponent _countDownExpandComponent = new CountDownExpandComponent();
        b.x(0, 0, _countDownExpandComponent, c);
        b.component = _countDownExpandComponent;
        return b;
    }

    public static final class Builder extends com.facebook.litho.i.a_2 {
        public CountDownExpandComponent component;

        /**
         * Clearing component before release means the pooled Builder keeps no reference to a built
         * component.
         */
        @Override
        public final void K() {
            super.K();
            component = null;
            pool.release(this);
        }


        public final void setAdjustMeasureWidth(boolean adjustMeasureWidth) {
            this.component.adjustMeasureWidth = adjustMeasureWidth;
        }


        public final void setCountDownExpireTime(String countDownExpireTime) {
            this.component.countDownExpireTime = countDownExpireTime;
        }


        public final void setFontColor(String fontColor) {
            this.component.fontColor = fontColor;
        }


        public final void setLabel(String label) {
            this.component.label = label;
        }


        public final void setBold(boolean bold) {
            this.component.bold = bold;
        }

        public final void setSnapShot(@Deprecated DynamicLayoutController snapShot) {
            this.component.snapShot = snapShot;
        }

        public final void setObservable(@Deprecated TextNode observable) {
            this.component.observable = observable;
        }


        public final void setLayoutController(DispatcherHolder layoutController) {
            this.component.layoutController = layoutController;
        }

        /**
         * Takes the component before K() clears the field and releases the Builder.
         */
        @Override
        public final com.facebook.litho.i i() {
            CountDownExpandComponent _countDownExpandComponent = component;
            K();
            return _countDownExpandComponent;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }
    }
}
